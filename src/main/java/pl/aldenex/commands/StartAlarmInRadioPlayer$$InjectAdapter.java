/*
 * Lets Dagger build and field-inject StartAlarmInRadioPlayer. attach resolves a Provider binding
 * and the Command members binding. get calls the no-argument constructor, and injectMembers sets
 * cloneProvider before the superclass members are injected.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code StartAlarmInRadioPlayer}'s injectable members.
 */
public final class StartAlarmInRadioPlayer$$InjectAdapter extends Binding<StartAlarmInRadioPlayer> implements Provider<StartAlarmInRadioPlayer>, MembersInjector<StartAlarmInRadioPlayer> {
  private Binding<Provider<StartAlarmInRadioPlayer>> cloneProvider;
  private Binding<Command> supertype;

  public StartAlarmInRadioPlayer$$InjectAdapter() {
    super("pl.aldenex.commands.StartAlarmInRadioPlayer", "members/pl.aldenex.commands.StartAlarmInRadioPlayer", false, StartAlarmInRadioPlayer.class);
  }

  @Override
  public void attach(Linker linker) {
    // A Provider is injected rather than an instance, so the command can ask for a new object each
    // time clone is called.
    cloneProvider = (Binding<Provider<StartAlarmInRadioPlayer>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StartAlarmInRadioPlayer>", StartAlarmInRadioPlayer.class, getClass().getClassLoader());
    // The two trailing flags ask for a members-only binding of Command that need not declare any
    // injected fields of its own.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", StartAlarmInRadioPlayer.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(cloneProvider);
    dependencies.add(supertype);
  }

  @Override
  public StartAlarmInRadioPlayer get() {
    StartAlarmInRadioPlayer result = new StartAlarmInRadioPlayer();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StartAlarmInRadioPlayer object) {
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }
}
