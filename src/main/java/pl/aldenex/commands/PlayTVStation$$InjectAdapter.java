/*
 * Creates PlayTVStation commands for the Dagger 1 graph and injects their fields. attach looks up
 * one binding per injected field, plus a members-only binding for Command; the activity provider
 * uses the "current" Named key. getDependencies reports all of these as members dependencies. get
 * constructs a new command through the no-argument constructor and passes it to injectMembers,
 * which assigns each field and then lets the Command binding fill the superclass. The binding
 * fields are null until attach has run, so get and injectMembers depend on it.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;

/**
 * A {@code Binding<PlayTVStation>}. This binding injects dependencies
 * into the instance's fields.
 */
public final class PlayTVStation$$InjectAdapter extends Binding<PlayTVStation> implements Provider<PlayTVStation>, MembersInjector<PlayTVStation> {
  /**
   * One resolved binding per injected field of PlayTVStation, plus supertype for Command's own
   * members.
   */
  private Binding<SettingsManager> settingsManager;
  private Binding<Provider<PlayTVStation>> cloneProvider;
  private Binding<Provider<ResolveStream>> resolveStreamProvider;
  private Binding<Provider<Activity>> activity;
  private Binding<DataService> dataService;
  private Binding<Resources> resources;
  private Binding<Provider<RadioPlayerStop>> radioPlayerStop;
  private Binding<Command> supertype;

  public PlayTVStation$$InjectAdapter() {
    // false makes this binding non-singleton, so every get returns a separate command.
    super("pl.aldenex.commands.PlayTVStation", "members/pl.aldenex.commands.PlayTVStation", false, PlayTVStation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", PlayTVStation.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<PlayTVStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayTVStation>", PlayTVStation.class, getClass().getClassLoader());
    resolveStreamProvider = (Binding<Provider<ResolveStream>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ResolveStream>", PlayTVStation.class, getClass().getClassLoader());
    // The target field is named activity, but the key carries the "current" qualifier, matching
    // the field's Named annotation.
    activity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", PlayTVStation.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", PlayTVStation.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PlayTVStation.class, getClass().getClassLoader());
    radioPlayerStop = (Binding<Provider<RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", PlayTVStation.class, getClass().getClassLoader());
    // Requests field injection only for the superclass. The first false lets Command have no
    // injectable members of its own.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", PlayTVStation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because creating the command needs no constructor arguments.
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resolveStreamProvider);
    injectMembersBindings.add(activity);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(radioPlayerStop);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * including those of the superclass.
   *    
   * @param object
   *          The given instance to apply injections to.
   */
  @Override
  public void injectMembers(PlayTVStation object) {
    // SettingsManager, DataService and Resources are assigned as resolved instances. The other
    // dependencies arrive as providers that the command calls later.
    object.settingsManager = settingsManager.get();
    object.cloneProvider = cloneProvider.get();
    object.resolveStreamProvider = resolveStreamProvider.get();
    object.activity = activity.get();
    object.dataService = dataService.get();
    object.resources = resources.get();
    object.radioPlayerStop = radioPlayerStop.get();
    // Runs after the subclass fields are set.
    supertype.injectMembers(object);
  }

  /**
   * Returns a fully injected instance of this binding's type.
   *    
   * @return A fully injected instance of this binding's type.
   */
  @Override
  public PlayTVStation get() {
    // A fresh object is made per call, so clones obtained through cloneProvider never share dialog
    // or station state.
    PlayTVStation result = new PlayTVStation();
    injectMembers(result);
    return result;
  }
}
