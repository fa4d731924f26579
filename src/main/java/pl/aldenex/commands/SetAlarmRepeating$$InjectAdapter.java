/*
 * Creates and fills SetAlarmRepeating objects for the Dagger graph. attach requests a Provider of
 * SetAlarmRepeating, the AlarmSetting, and Command's members injector. getDependencies registers
 * the three as members-injection dependencies; getBindings stays empty because the no-arg
 * constructor needs nothing. get makes an instance and runs injectMembers on it, which sets
 * cloneProvider and alarmSetting and then delegates to the Command binding.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmRepeating$$InjectAdapter extends Binding<SetAlarmRepeating> implements Provider<SetAlarmRepeating>, MembersInjector<SetAlarmRepeating> {
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Provider<SetAlarmRepeating>> cloneProvider;
  private Binding<Command> supertype;

  public SetAlarmRepeating$$InjectAdapter() {
    super("pl.aldenex.commands.SetAlarmRepeating", "members/pl.aldenex.commands.SetAlarmRepeating", false, SetAlarmRepeating.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<SetAlarmRepeating>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmRepeating>", SetAlarmRepeating.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmRepeating.class, getClass().getClassLoader());
    // This is a members-only key for Command, used to fill the superclass fields of this object
    // without constructing a Command.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmRepeating.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetAlarmRepeating get() {
    SetAlarmRepeating result = new SetAlarmRepeating();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetAlarmRepeating object) {
    object.cloneProvider = cloneProvider.get();
    object.alarmSetting = alarmSetting.get();
    supertype.injectMembers(object);
  }

}
