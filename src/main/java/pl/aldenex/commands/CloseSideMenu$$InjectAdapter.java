/*
 * Wires CloseSideMenu into a Dagger object graph by field injection. attach resolves a provider of
 * CloseSideMenu, the Signal<Void> qualified as closeSideMenu and the Command members binding. get
 * builds an instance with the no-argument constructor and fills its fields. attach must run before
 * get or injectMembers.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

public final class CloseSideMenu$$InjectAdapter extends Binding<CloseSideMenu> implements Provider<CloseSideMenu>, MembersInjector<CloseSideMenu> {
  private Binding<Provider<CloseSideMenu>> cloneProvider;
  private Binding<Signal<Void>> closeMenuSignal;
  private Binding<Command> supertype;

  public CloseSideMenu$$InjectAdapter() {
    super("pl.aldenex.commands.CloseSideMenu", "members/pl.aldenex.commands.CloseSideMenu", false, CloseSideMenu.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<CloseSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CloseSideMenu>", CloseSideMenu.class, getClass().getClassLoader());
    // The qualifier is part of the key string, so only a Signal bound under exactly that name
    // matches.
    closeMenuSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", CloseSideMenu.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", CloseSideMenu.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> dependencies) {
    dependencies.add(cloneProvider);
    dependencies.add(closeMenuSignal);
    dependencies.add(supertype);
  }

  @Override
  public CloseSideMenu get() {
    CloseSideMenu result = new CloseSideMenu();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CloseSideMenu object) {
    // A provider is injected rather than an instance, so clone can ask the graph for new commands
    // later.
    object.cloneProvider = cloneProvider.get();
    object.closeMenuSignal = closeMenuSignal.get();
    supertype.injectMembers(object);
  }

}
