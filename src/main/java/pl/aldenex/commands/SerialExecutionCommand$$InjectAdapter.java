/*
 * Creates and fills SerialExecutionCommand objects for the Dagger graph. attach requests a
 * Provider of SerialExecutionCommand, which clone uses later, and the members injector of Command.
 * getDependencies lists both as members-injection dependencies. get builds the object with its
 * no-arg constructor, then injectMembers sets cloneProvider and hands the inherited fields to the
 * Command binding.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SerialExecutionCommand$$InjectAdapter extends Binding<SerialExecutionCommand> implements Provider<SerialExecutionCommand>, MembersInjector<SerialExecutionCommand> {
  private Binding<Provider<SerialExecutionCommand>> cloneProvider;
  private Binding<Command> supertype;

  public SerialExecutionCommand$$InjectAdapter() {
    super("pl.aldenex.commands.SerialExecutionCommand", "members/pl.aldenex.commands.SerialExecutionCommand", false, SerialExecutionCommand.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<SerialExecutionCommand>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SerialExecutionCommand>", SerialExecutionCommand.class, getClass().getClassLoader());
    // This is a members-only key for the superclass: it injects the fields declared in Command
    // into this object rather than creating a Command.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", SerialExecutionCommand.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SerialExecutionCommand get() {
    SerialExecutionCommand result = new SerialExecutionCommand();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SerialExecutionCommand object) {
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }

}
