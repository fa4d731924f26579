/*
 * Lets Dagger build and field-inject ToggleSideMenu. attach resolves a Provider of the command for
 * cloning, the signal named toggleSideMenu and the Command members binding. get calls the
 * no-argument constructor, and injectMembers sets both fields before handing the object to the
 * Command members binding. attach must run before get or injectMembers.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

/**
 * A binding for {@code ToggleSideMenu}'s injectable members.
 */
public final class ToggleSideMenu$$InjectAdapter extends Binding<ToggleSideMenu> implements Provider<ToggleSideMenu>, MembersInjector<ToggleSideMenu> {
  private Binding<Signal<Void>> toggleMenuSignal;
  private Binding<Provider<ToggleSideMenu>> cloneProvider;
  private Binding<Command> supertype;

  public ToggleSideMenu$$InjectAdapter() {
    // Each get builds a new command because the binding is not a singleton.
    super("pl.aldenex.commands.ToggleSideMenu", "members/pl.aldenex.commands.ToggleSideMenu", false, ToggleSideMenu.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<ToggleSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ToggleSideMenu>", ToggleSideMenu.class, getClass().getClassLoader());
    // Only a Signal<Void> bound under the name toggleSideMenu matches this key, so the command
    // dispatches on whatever signal that binding provides.
    toggleMenuSignal = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", ToggleSideMenu.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ToggleSideMenu.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    dependencies.add(cloneProvider);
    dependencies.add(toggleMenuSignal);
    dependencies.add(supertype);
  }

  @Override
  public ToggleSideMenu get() {
    ToggleSideMenu result = new ToggleSideMenu();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ToggleSideMenu object) {
    object.cloneProvider = cloneProvider.get();
    object.toggleMenuSignal = toggleMenuSignal.get();
    supertype.injectMembers(object);
  }
}
