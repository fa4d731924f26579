/*
 * Wires dependency injection for the Main activity through Dagger's runtime Binding API, without
 * reflection on Main's fields. The linker first calls attach, which resolves one binding per
 * injected field by its string key. getDependencies then reports those bindings so the graph can
 * link them. Finally, get or injectMembers reads each binding's value into the matching field of
 * Main. attach must finish before get or injectMembers, since every binding field stays null until
 * then.
 */
package pl.aldenex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.app.ActivityResult;
import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.HandleIncomingIntent;
import pl.aldenex.commands.HandleLaunchingIntent;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToDefault;
import pl.aldenex.model.Model;
import pl.aldenex.path.PathView;

/**
 * A {@code Binding<Main>} implementation which satisfies Dagger's required API.
 */
public final class Main$$InjectAdapter extends Binding<Main> implements Provider<Main>, MembersInjector<Main> {
  /**
   * Each field holds the binding for one injected member of Main, and each is null until attach
   * assigns it.
   */
  private Binding<Path<PathNode>> path;
  private Binding<PathView> pathView;
  private Binding<BackButton> backButton;
  /**
   * This binding is keyed on Provider<Exit> rather than Exit, so its get() yields a Provider and
   * Main can obtain an Exit later, when a command is needed, instead of once at injection time;
   * the five provider bindings after it work the same way.
   */
  private Binding<javax.inject.Provider<Exit>> exitProvider;
  private Binding<javax.inject.Provider<NavigateBack>> navigateBackProvider;
  private Binding<javax.inject.Provider<NavigateToDefault>> navigateToDefaultProvider;
  private Binding<javax.inject.Provider<HandleIncomingIntent>> handleIncomingIntent;
  private Binding<javax.inject.Provider<HandleLaunchingIntent>> handleLaunchingIntent;
  private Binding<javax.inject.Provider<GoToActivity>> goToActivity;
  private Binding<Model> model;
  private Binding<Signal<ActivityResult>> onActivityResult;

  public Main$$InjectAdapter() {
    // The first key is used when Main itself is requested and the second, with the members/
    // prefix, when only field injection is requested; false means the binding is not declared
    // singleton, and Main.class is recorded as the type that requires these bindings.
    super("pl.aldenex.activities.Main", "members/pl.aldenex.activities.Main", false, Main.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must match the key under which the type was bound, including the full
    // generic type; the Java compiler cannot catch a mismatch, because the key is only a string.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", Main.class, getClass().getClassLoader());
    pathView = (Binding<PathView>) linker.requestBinding("pl.aldenex.path.PathView", Main.class, getClass().getClassLoader());
    backButton = (Binding<BackButton>) linker.requestBinding("gartevo.droidLegs.extensions.backButton.BackButton", Main.class, getClass().getClassLoader());
    exitProvider = (Binding<javax.inject.Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Main.class, getClass().getClassLoader());
    navigateBackProvider = (Binding<javax.inject.Provider<NavigateBack>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", Main.class, getClass().getClassLoader());
    navigateToDefaultProvider = (Binding<javax.inject.Provider<NavigateToDefault>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToDefault>", Main.class, getClass().getClassLoader());
    handleIncomingIntent = (Binding<javax.inject.Provider<HandleIncomingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleIncomingIntent>", Main.class, getClass().getClassLoader());
    handleLaunchingIntent = (Binding<javax.inject.Provider<HandleLaunchingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>", Main.class, getClass().getClassLoader());
    goToActivity = (Binding<javax.inject.Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Main.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Main.class, getClass().getClassLoader());
    onActivityResult = (Binding<Signal<ActivityResult>>) linker.requestBinding("gartevo.signals.Signal<gartevo.app.ActivityResult>", Main.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member injectors.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eleven bindings go into injectMembersBindings and none into getBindings, because Main is
    // built with its no-argument constructor and needs nothing for construction.
    injectMembersBindings.add(path);
    injectMembersBindings.add(pathView);
    injectMembersBindings.add(backButton);
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(navigateToDefaultProvider);
    injectMembersBindings.add(handleIncomingIntent);
    injectMembersBindings.add(handleLaunchingIntent);
    injectMembersBindings.add(goToActivity);
    injectMembersBindings.add(model);
    injectMembersBindings.add(onActivityResult);
  }

  /**
   * Returns the binding's provider instance.
   */
  @Override
  public Main get() {
    // Construction and injection are separate steps: the activity is created with new Main(), then
    // injectMembers fills its fields, so the returned instance is fully injected.
    Main result = new Main();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any member fields on the given instance.
   */
  @Override
  public void injectMembers(Main object) {
    // Fields are written directly, which requires Main's injected fields to be non-private and in
    // this package; each value comes from the binding's get(), so each Provider-typed field
    // receives a Provider object, not a command.
    object.path = path.get();
    object.pathView = pathView.get();
    object.backButton = backButton.get();
    object.exitProvider = exitProvider.get();
    object.navigateBackProvider = navigateBackProvider.get();
    object.navigateToDefaultProvider = navigateToDefaultProvider.get();
    object.handleIncomingIntent = handleIncomingIntent.get();
    object.handleLaunchingIntent = handleLaunchingIntent.get();
    object.goToActivity = goToActivity.get();
    object.model = model.get();
    object.onActivityResult = onActivityResult.get();
  }
}
