package pl.aldenex.commands;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A {@code javax.inject.Provider} for instances of {@link pl.aldenex.commands.ShowAboutDialog ShowAboutDialog}.
 * As a constructor parameter, members with type {@link javax.inject.Provider} are typically preferred to {@link pl.aldenex.commands.ShowAboutDialog ShowAboutDialog} directly.
 */
public final class ShowAboutDialog$$InjectAdapter extends Binding<pl.aldenex.commands.ShowAboutDialog>
  implements Provider<pl.aldenex.commands.ShowAboutDialog>, MembersInjector<pl.aldenex.commands.ShowAboutDialog> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Resources> resources;
  /**
   * Injecting a Provider of this same type lets the instance make copies of itself without a
   * dependency cycle at link time.
   */
  private Binding<javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>> cloneProvider;
  private Binding<Command> supertype;

  public ShowAboutDialog$$InjectAdapter() {
    // Non-singleton, so cloneProvider.get() yields a new, separately injected instance.
    super("pl.aldenex.commands.ShowAboutDialog", "members/pl.aldenex.commands.ShowAboutDialog", false, pl.aldenex.commands.ShowAboutDialog.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.commands.ShowAboutDialog.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.commands.ShowAboutDialog.class, getClass().getClassLoader());
    cloneProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>", pl.aldenex.commands.ShowAboutDialog.class, getClass().getClassLoader());
    // The flags let Command have no injectable members of its own without failing the link.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.ShowAboutDialog.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Note that this method will be called even if {@link pl.aldenex.commands.ShowAboutDialog ShowAboutDialog} has
   * not been yet linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, because the constructor takes no arguments, so nothing goes
    // into the get set.
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.ShowAboutDialog get() {
    // All fields are null until injectMembers runs on the next line.
    pl.aldenex.commands.ShowAboutDialog result = new pl.aldenex.commands.ShowAboutDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.ShowAboutDialog object) {
    // Assigns the three fields, then Command's members.
    object.applicationLifecycle = applicationLifecycle.get();
    object.resources = resources.get();
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }

}
