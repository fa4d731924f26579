/*
 * Creates and fills SetAlarmTime objects for the Dagger graph. attach requests a Provider of
 * SetAlarmTime, the AlarmSetting, and Command's members injector. getDependencies reports them so
 * they are linked before injection. get constructs the command with its no-arg constructor and
 * passes it to injectMembers, which sets both fields and then lets the Command binding inject the
 * inherited ones.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmTime$$InjectAdapter extends Binding<SetAlarmTime> implements Provider<SetAlarmTime>, MembersInjector<SetAlarmTime> {
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Provider<SetAlarmTime>> cloneProvider;
  private Binding<Command> supertype;

  public SetAlarmTime$$InjectAdapter() {
    // Passing false marks the binding as not a singleton, so each get() yields a new command.
    super("pl.aldenex.commands.SetAlarmTime", "members/pl.aldenex.commands.SetAlarmTime", false, SetAlarmTime.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<SetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmTime>", SetAlarmTime.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmTime.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmTime.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetAlarmTime get() {
    SetAlarmTime result = new SetAlarmTime();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetAlarmTime object) {
    object.cloneProvider = cloneProvider.get();
    object.alarmSetting = alarmSetting.get();
    supertype.injectMembers(object);
  }

}
