/*
 * Creates and field-injects AlarmSettingsPresenter instances for Dagger's runtime object graph. It
 * follows the same sequence as the other presenter adapter: attach resolves one binding per
 * injected field plus a members-only binding for the PathNodeViewPresenter superclass.
 * getDependencies then lists those bindings as member-injection dependencies, and get constructs
 * the presenter and passes it to injectMembers. injectMembers assigns each resolved value to the
 * presenter's package-visible field of the same name and finishes with the superclass injection.
 * Calling get or injectMembers before attach fails, because the binding fields start out null.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.IsAlarmPlayerPlaying;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.commands.SetAlarmVolume;
import pl.aldenex.commands.ShowAlarmSetToast;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.VolumeController;

/**
 * Acts as the binding, the Provider and the MembersInjector for AlarmSettingsPresenter, so the
 * graph can both create a presenter and inject into one it did not create.
 */
public final class AlarmSettingsPresenter$$InjectAdapter extends Binding<AlarmSettingsPresenter> implements Provider<AlarmSettingsPresenter>, MembersInjector<AlarmSettingsPresenter> {
  private Binding<AlarmPreferences> alarmPreferences;
  private Binding<AlarmSetting> alarmSetting;
  private Binding<VolumeController> volumeController;
  /**
   * Seven of the bindings here wrap a Provider of a command type, so the presenter can ask for a
   * command each time a setting changes instead of holding one instance.
   */
  private Binding<Provider<ShowAlarmSetToast>> showAlarmSetToastProvider;
  private Binding<Provider<PlayAlarmSound>> playAlarmSound;
  private Binding<Provider<IsAlarmPlayerPlaying>> isAlarmPlayerPlaying;
  private Binding<Provider<SetAlarmEnabled>> setAlarmEnabled;
  private Binding<Provider<SetAlarmRepeating>> setAlarmRepeating;
  private Binding<Provider<SetAlarmTime>> setAlarmTime;
  private Binding<Provider<SetAlarmVolume>> setAlarmVolume;
  /**
   * Bound to the Handler that the presenter uses to post its delayed sound preview.
   */
  private Binding<Handler> handler;
  /**
   * Uses the "members/" key of the superclass, so it only fills fields declared in
   * PathNodeViewPresenter and never constructs one.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public AlarmSettingsPresenter$$InjectAdapter() {
    // The first key identifies the provided presenter and the second its member injection. false
    // means not a singleton, so every get returns a new instance.
    super("pl.aldenex.presenters.AlarmSettingsPresenter", "members/pl.aldenex.presenters.AlarmSettingsPresenter", false, AlarmSettingsPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each lookup names the presenter class as the requester, so a failed lookup can be traced to
    // it.
    alarmPreferences = (Binding<AlarmPreferences>)linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", AlarmSettingsPresenter.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>)linker.requestBinding("pl.aldenex.settings.AlarmSetting", AlarmSettingsPresenter.class, getClass().getClassLoader());
    volumeController = (Binding<VolumeController>)linker.requestBinding("pl.aldenex.utils.VolumeController", AlarmSettingsPresenter.class, getClass().getClassLoader());
    // The key asks for javax.inject.Provider of the command type, so the binding yields a provider
    // rather than a ShowAlarmSetToast.
    showAlarmSetToastProvider = (Binding<Provider<ShowAlarmSetToast>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAlarmSetToast>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    playAlarmSound = (Binding<Provider<PlayAlarmSound>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayAlarmSound>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    isAlarmPlayerPlaying = (Binding<Provider<IsAlarmPlayerPlaying>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.IsAlarmPlayerPlaying>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmEnabled = (Binding<Provider<SetAlarmEnabled>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmEnabled>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmRepeating = (Binding<Provider<SetAlarmRepeating>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmRepeating>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmTime = (Binding<Provider<SetAlarmTime>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmTime>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    setAlarmVolume = (Binding<Provider<SetAlarmVolume>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmVolume>", AlarmSettingsPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", AlarmSettingsPresenter.class, getClass().getClassLoader());
    // The trailing false lets the superclass have no injectable fields without the lookup failing.
    supertype = (Binding<PathNodeViewPresenter>)linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", AlarmSettingsPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All twelve bindings are reported as member-injection dependencies and none as constructor
    // dependencies, since the presenter's constructor takes no arguments.
    injectMembersBindings.add(alarmPreferences);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(volumeController);
    injectMembersBindings.add(showAlarmSetToastProvider);
    injectMembersBindings.add(playAlarmSound);
    injectMembersBindings.add(isAlarmPlayerPlaying);
    injectMembersBindings.add(setAlarmEnabled);
    injectMembersBindings.add(setAlarmRepeating);
    injectMembersBindings.add(setAlarmTime);
    injectMembersBindings.add(setAlarmVolume);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlarmSettingsPresenter get() {
    // Builds the presenter with its no-argument constructor, then fills its fields through the
    // same path as injection into an existing instance.
    AlarmSettingsPresenter result = new AlarmSettingsPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlarmSettingsPresenter object) {
    // Subclass fields are assigned first, one from each binding, and the superclass's fields last.
    object.alarmPreferences = alarmPreferences.get();
    object.alarmSetting = alarmSetting.get();
    object.volumeController = volumeController.get();
    object.showAlarmSetToastProvider = showAlarmSetToastProvider.get();
    object.playAlarmSound = playAlarmSound.get();
    object.isAlarmPlayerPlaying = isAlarmPlayerPlaying.get();
    object.setAlarmEnabled = setAlarmEnabled.get();
    object.setAlarmRepeating = setAlarmRepeating.get();
    object.setAlarmTime = setAlarmTime.get();
    object.setAlarmVolume = setAlarmVolume.get();
    object.handler = handler.get();
    // Fields declared in PathNodeViewPresenter are set through the superclass's member binding,
    // not here.
    supertype.injectMembers(object);
  }

}
