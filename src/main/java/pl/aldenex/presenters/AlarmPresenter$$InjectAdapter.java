/*
 * Creates and field-injects AlarmPresenter instances for Dagger's runtime object graph. attach
 * looks up one binding for each injected field, plus a members-only binding for the
 * PathNodeViewPresenter superclass. getDependencies reports all of those bindings as
 * member-injection dependencies. get builds the presenter with its no-argument constructor and
 * hands it to injectMembers, which copies each binding's value into the matching package-visible
 * field and then runs the superclass injection. attach must run before get or injectMembers,
 * because until then every binding field is null.
 */
package pl.aldenex.presenters;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.GetAlarmTime;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.StopAlarmSound;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.VolumeController;

/**
 * One object serves as the binding, the Provider and the MembersInjector for AlarmPresenter, so it
 * can both build a new presenter and inject into one that already exists.
 */
public final class AlarmPresenter$$InjectAdapter extends Binding<AlarmPresenter> implements Provider<AlarmPresenter>, MembersInjector<AlarmPresenter> {
  private Binding<Context> context;
  private Binding<Resources> resources;
  private Binding<Provider<PlayAlarmSound>> playAlarmSound;
  private Binding<Provider<GetAlarmTime>> getAlarmTime;
  private Binding<AlarmSetting> preferences;
  private Binding<Provider<StopAlarmSound>> stopAlarmSound;
  private Binding<VolumeController> volumeController;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  /**
   * The key has the "members/" prefix, so this binding injects the superclass's own fields into
   * the presenter instead of providing a new PathNodeViewPresenter.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public AlarmPresenter$$InjectAdapter() {
    // The first key looks up the provided presenter and the second is for member injection only.
    // false marks the binding as not a singleton, so each get call builds a new presenter.
    super("pl.aldenex.presenters.AlarmPresenter", "members/pl.aldenex.presenters.AlarmPresenter", false, AlarmPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>)linker.requestBinding("android.content.Context", AlarmPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", AlarmPresenter.class, getClass().getClassLoader());
    // The key names Provider<PlayAlarmSound> rather than PlayAlarmSound, so the presenter gets a
    // provider it can ask for a command each time it needs one instead of one fixed instance.
    playAlarmSound = (Binding<Provider<PlayAlarmSound>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayAlarmSound>", AlarmPresenter.class, getClass().getClassLoader());
    getAlarmTime = (Binding<Provider<GetAlarmTime>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetAlarmTime>", AlarmPresenter.class, getClass().getClassLoader());
    preferences = (Binding<AlarmSetting>)linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmPresenter.class, getClass().getClassLoader());
    stopAlarmSound = (Binding<Provider<StopAlarmSound>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StopAlarmSound>", AlarmPresenter.class, getClass().getClassLoader());
    volumeController = (Binding<VolumeController>)linker.requestBinding("pl.aldenex.utils.VolumeController", AlarmPresenter.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", AlarmPresenter.class, getClass().getClassLoader());
    // The trailing false lets the superclass have no injectable fields without the lookup failing.
    supertype = (Binding<PathNodeViewPresenter>)linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", AlarmPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the member-injection set and none into getBindings, because the
    // presenter is built by a constructor that takes no injected arguments.
    injectMembersBindings.add(context);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(playAlarmSound);
    injectMembersBindings.add(getAlarmTime);
    injectMembersBindings.add(preferences);
    injectMembersBindings.add(stopAlarmSound);
    injectMembersBindings.add(volumeController);
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlarmPresenter get() {
    AlarmPresenter result = new AlarmPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlarmPresenter object) {
    // Subclass fields are filled first and the superclass's fields last. For Provider-typed
    // bindings, get returns the provider itself, not a command.
    object.context = context.get();
    object.resources = resources.get();
    object.playAlarmSound = playAlarmSound.get();
    object.getAlarmTime = getAlarmTime.get();
    object.preferences = preferences.get();
    object.stopAlarmSound = stopAlarmSound.get();
    object.volumeController = volumeController.get();
    object.applicationLifecycle = applicationLifecycle.get();
    // Delegates to the superclass's member binding, so fields declared in PathNodeViewPresenter
    // are also set on this presenter.
    supertype.injectMembers(object);
  }

}
