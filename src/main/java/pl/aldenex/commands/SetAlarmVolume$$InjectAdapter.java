/*
 * Creates and fills SetAlarmVolume objects for the Dagger graph. attach requests a Provider of
 * SetAlarmVolume, the AlarmSetting, and the members injector for Command. getDependencies records
 * all three as members-injection dependencies, with nothing in getBindings because the constructor
 * takes no arguments. get constructs the command and calls injectMembers, which assigns both
 * fields and then lets the Command binding fill the superclass fields.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmVolume$$InjectAdapter extends Binding<SetAlarmVolume> implements Provider<SetAlarmVolume>, MembersInjector<SetAlarmVolume> {
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Provider<SetAlarmVolume>> cloneProvider;
  private Binding<Command> supertype;

  public SetAlarmVolume$$InjectAdapter() {
    super("pl.aldenex.commands.SetAlarmVolume", "members/pl.aldenex.commands.SetAlarmVolume", false, SetAlarmVolume.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<SetAlarmVolume>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmVolume>", SetAlarmVolume.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmVolume.class, getClass().getClassLoader());
    // This is a members-only request for Command; it injects the inherited fields into this object
    // and does not provide a Command.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmVolume.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetAlarmVolume get() {
    SetAlarmVolume result = new SetAlarmVolume();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetAlarmVolume object) {
    object.cloneProvider = cloneProvider.get();
    object.alarmSetting = alarmSetting.get();
    supertype.injectMembers(object);
  }

}
