/*
 * Creates and fills SetAlarmEnabled objects for the Dagger graph. attach requests a Provider of
 * SetAlarmEnabled, the AlarmSetting, and the members injector of Command. getDependencies reports
 * these as members-injection dependencies and leaves getBindings empty, because the constructor
 * takes no arguments. get constructs an instance and passes it to injectMembers, which assigns
 * both fields before the Command binding fills the inherited ones.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public final class SetAlarmEnabled$$InjectAdapter extends Binding<SetAlarmEnabled> implements Provider<SetAlarmEnabled>, MembersInjector<SetAlarmEnabled> {
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Provider<SetAlarmEnabled>> cloneProvider;
  private Binding<Command> supertype;

  public SetAlarmEnabled$$InjectAdapter() {
    // The false flag makes this a non-singleton binding, so every get() returns a fresh command.
    super("pl.aldenex.commands.SetAlarmEnabled", "members/pl.aldenex.commands.SetAlarmEnabled", false, SetAlarmEnabled.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<SetAlarmEnabled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetAlarmEnabled>", SetAlarmEnabled.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SetAlarmEnabled.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SetAlarmEnabled.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SetAlarmEnabled get() {
    SetAlarmEnabled result = new SetAlarmEnabled();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SetAlarmEnabled object) {
    object.cloneProvider = cloneProvider.get();
    object.alarmSetting = alarmSetting.get();
    supertype.injectMembers(object);
  }

}
