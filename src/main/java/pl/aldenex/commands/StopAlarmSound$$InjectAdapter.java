/*
 * Lets Dagger build and field-inject StopAlarmSound. attach resolves the Provider used for
 * cloning, the named map of alarm players and the Command members binding. get calls the
 * no-argument constructor, and injectMembers sets both fields before the superclass members are
 * injected. attach must have run first.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * A binding for {@code StopAlarmSound}'s injectable members.
 */
public final class StopAlarmSound$$InjectAdapter extends Binding<StopAlarmSound> implements Provider<StopAlarmSound>, MembersInjector<StopAlarmSound> {
  private Binding<HashMap<UUID, AlarmPlayer>> _alarmPlayers;
  private Binding<Provider<StopAlarmSound>> cloneProvider;
  private Binding<Command> supertype;

  public StopAlarmSound$$InjectAdapter() {
    // Not a singleton, so each get returns a new command.
    super("pl.aldenex.commands.StopAlarmSound", "members/pl.aldenex.commands.StopAlarmSound", false, StopAlarmSound.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<StopAlarmSound>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StopAlarmSound>", StopAlarmSound.class, getClass().getClassLoader());
    // The key carries the Named qualifier AlarmPlayers, so only a map bound under that exact name
    // satisfies it. A HashMap bound without the qualifier would not match.
    _alarmPlayers = (Binding<HashMap<UUID, AlarmPlayer>>) linker.requestBinding("@javax.inject.Named(value=AlarmPlayers)/java.util.HashMap<java.util.UUID, pl.aldenex.utils.Alarm.AlarmPlayer>", StopAlarmSound.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", StopAlarmSound.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(cloneProvider);
    dependencies.add(_alarmPlayers);
    dependencies.add(supertype);
  }

  @Override
  public StopAlarmSound get() {
    StopAlarmSound result = new StopAlarmSound();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StopAlarmSound object) {
    object.cloneProvider = cloneProvider.get();
    object._alarmPlayers = _alarmPlayers.get();
    supertype.injectMembers(object);
  }
}
