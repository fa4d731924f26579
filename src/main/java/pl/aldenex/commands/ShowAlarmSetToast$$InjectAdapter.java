package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider} for instances of {@link pl.aldenex.commands.ShowAlarmSetToast ShowAlarmSetToast}.
 * As a constructor parameter, members with type {@link javax.inject.Provider} are typically preferred to {@link pl.aldenex.commands.ShowAlarmSetToast ShowAlarmSetToast} directly.
 */
public final class ShowAlarmSetToast$$InjectAdapter extends Binding<pl.aldenex.commands.ShowAlarmSetToast>
  implements Provider<pl.aldenex.commands.ShowAlarmSetToast>, MembersInjector<pl.aldenex.commands.ShowAlarmSetToast> {
  private Binding<Resources> resources;
  private Binding<Context> context;
  /**
   * A Provider of this same type lets clone() build injected copies without a link-time cycle.
   */
  private Binding<javax.inject.Provider<pl.aldenex.commands.ShowAlarmSetToast>> cloneProvider;
  private Binding<Command> supertype;

  public ShowAlarmSetToast$$InjectAdapter() {
    // Non-singleton, so each get() returns a separately injected toast command.
    super("pl.aldenex.commands.ShowAlarmSetToast", "members/pl.aldenex.commands.ShowAlarmSetToast", false, pl.aldenex.commands.ShowAlarmSetToast.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", pl.aldenex.commands.ShowAlarmSetToast.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", pl.aldenex.commands.ShowAlarmSetToast.class, getClass().getClassLoader());
    cloneProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.ShowAlarmSetToast>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowAlarmSetToast>", pl.aldenex.commands.ShowAlarmSetToast.class, getClass().getClassLoader());
    // The flags let Command have no injectable members of its own without failing the link.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.ShowAlarmSetToast.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Note that this method will be called even if {@link pl.aldenex.commands.ShowAlarmSetToast ShowAlarmSetToast} has
   * not been yet linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so every dependency is a member-injection target.
    injectMembersBindings.add(resources);
    injectMembersBindings.add(context);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.ShowAlarmSetToast get() {
    // Fields are null until injectMembers runs next.
    pl.aldenex.commands.ShowAlarmSetToast result = new pl.aldenex.commands.ShowAlarmSetToast();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.ShowAlarmSetToast object) {
    // Assigns the three fields, then Command's members.
    object.resources = resources.get();
    object.context = context.get();
    object.cloneProvider = cloneProvider.get();
    supertype.injectMembers(object);
  }

}
