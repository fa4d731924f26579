/*
 * Supplies the Preloader activity with its dependencies through Dagger's runtime Binding API.
 * attach looks up one binding per injected field by string key. getDependencies reports all of
 * them as members-injection dependencies. get or injectMembers then copies each binding's value
 * into the matching Preloader field. Bindings stay null until attach has run, so injecting before
 * linking fails.
 */
package pl.aldenex.activities;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.Startup;
import pl.aldenex.model.Model;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.SmartAdUtils;

/**
 * A {@code Binding<Preloader>} implementation which satisfies Dagger's required API.
 */
public final class Preloader$$InjectAdapter extends Binding<Preloader> implements Provider<Preloader>, MembersInjector<Preloader> {
  /**
   * One binding per injected Preloader field, in the same order as the assignments in
   * injectMembers.
   */
  private Binding<SettingsManager> settingsManager;
  private Binding<Model> model;
  /**
   * The three Provider-typed bindings give Preloader a Provider rather than a command instance, so
   * it creates Startup, Exit and GoToActivity objects only when it needs them.
   */
  private Binding<javax.inject.Provider<Startup>> startupProvider;
  private Binding<javax.inject.Provider<Exit>> exitProvider;
  private Binding<javax.inject.Provider<GoToActivity>> goToActivity;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  /**
   * Handler and SmartAdUtils come from the object graph like the app's own types; the key for
   * Handler is the plain platform class name.
   */
  private Binding<Handler> handler;
  private Binding<SmartAdUtils> smartAdUtils;

  public Preloader$$InjectAdapter() {
    // The arguments are the provide key, the members key with its members/ prefix, false for a
    // binding not declared singleton, and Preloader.class as the type that requires these
    // bindings.
    super("pl.aldenex.activities.Preloader", "members/pl.aldenex.activities.Preloader", false, Preloader.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Key strings must name the full type, generics included, exactly as it was bound; the Java
    // compiler cannot check them.
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", Preloader.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Preloader.class, getClass().getClassLoader());
    startupProvider = (Binding<javax.inject.Provider<Startup>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Startup>", Preloader.class, getClass().getClassLoader());
    exitProvider = (Binding<javax.inject.Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Preloader.class, getClass().getClassLoader());
    goToActivity = (Binding<javax.inject.Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Preloader.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", Preloader.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Preloader.class, getClass().getClassLoader());
    smartAdUtils = (Binding<SmartAdUtils>) linker.requestBinding("pl.aldenex.utils.SmartAdUtils", Preloader.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member injectors.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because Preloader is created through its no-argument constructor;
    // all eight bindings are needed only for field injection.
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(model);
    injectMembersBindings.add(startupProvider);
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(goToActivity);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(smartAdUtils);
  }

  /**
   * Returns the binding's provider instance.
   */
  @Override
  public Preloader get() {
    // new Preloader() followed by injectMembers returns an instance with every injected field set.
    Preloader result = new Preloader();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(Preloader object) {
    // Direct assignment needs Preloader's injected fields to be non-private and in this package;
    // fields without @Inject, such as _startup and sasInterstitialView, are not touched.
    object.settingsManager = settingsManager.get();
    object.model = model.get();
    object.startupProvider = startupProvider.get();
    object.exitProvider = exitProvider.get();
    object.goToActivity = goToActivity.get();
    object.applicationLifecycle = applicationLifecycle.get();
    object.handler = handler.get();
    object.smartAdUtils = smartAdUtils.get();
  }
}
