/*
 * Lets Dagger build and field-inject StartAlarmInAlarmActivity. attach looks up the bindings it
 * needs. get makes a new instance with the no-argument constructor and passes it to injectMembers,
 * which fills the cloneProvider field and then hands the object to the Command members binding.
 * attach must run before get or injectMembers, because both read the bindings it stores.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code StartAlarmInAlarmActivity}'s injectable members.
 */
public final class StartAlarmInAlarmActivity$$InjectAdapter extends Binding<StartAlarmInAlarmActivity> implements Provider<StartAlarmInAlarmActivity>, MembersInjector<StartAlarmInAlarmActivity> {
  private Binding<Provider<StartAlarmInAlarmActivity>> cloneProvider;
  private Binding<Command> supertype;

  public StartAlarmInAlarmActivity$$InjectAdapter() {
    // Registered under both the type key and the members key, and not as a singleton, so each get
    // returns a new command.
    super("pl.aldenex.commands.StartAlarmInAlarmActivity", "members/pl.aldenex.commands.StartAlarmInAlarmActivity", false, StartAlarmInAlarmActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<StartAlarmInAlarmActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.StartAlarmInAlarmActivity>", StartAlarmInAlarmActivity.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", StartAlarmInAlarmActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(cloneProvider);
    dependencies.add(supertype);
  }

  @Override
  public StartAlarmInAlarmActivity get() {
    StartAlarmInAlarmActivity result = new StartAlarmInAlarmActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StartAlarmInAlarmActivity object) {
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }
}
