package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;

/**
 * A {@code javax.inject.Provider} for instances of {@link pl.aldenex.commands.SetDefaultSubstation SetDefaultSubstation}.
 * Automatically created from its {@link javax.inject.Inject @Inject} annotated constructor.
 * As a constructor parameter, members with type {@link javax.inject.Provider} are typically preferred to {@link pl.aldenex.commands.SetDefaultSubstation SetDefaultSubstation} directly.
 */
public final class SetDefaultSubstation$$InjectAdapter extends Binding<pl.aldenex.commands.SetDefaultSubstation>
  implements Provider<pl.aldenex.commands.SetDefaultSubstation>, MembersInjector<pl.aldenex.commands.SetDefaultSubstation> {
  private Binding<pl.aldenex.settings.SettingsManager> settingsManager;
  /**
   * Used to inject members declared on Command.
   */
  private Binding<Command> supertype;

  public SetDefaultSubstation$$InjectAdapter() {
    // Non-singleton, so each get() returns a fresh command.
    super("pl.aldenex.commands.SetDefaultSubstation", "members/pl.aldenex.commands.SetDefaultSubstation", false, pl.aldenex.commands.SetDefaultSubstation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    settingsManager = (Binding<pl.aldenex.settings.SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", pl.aldenex.commands.SetDefaultSubstation.class, getClass().getClassLoader());
    // The flags let Command have no injectable members of its own without failing the link.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.SetDefaultSubstation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Note that this method will be called even if {@link pl.aldenex.commands.SetDefaultSubstation SetDefaultSubstation} has
   * not been yet linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The settings manager is the only constructor argument. This class has no injected fields, so
    // only Command's members are listed for member injection.
    getBindings.add(settingsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.SetDefaultSubstation get() {
    // The constructor receives the settings manager, then Command's members are injected.
    pl.aldenex.commands.SetDefaultSubstation result = new pl.aldenex.commands.SetDefaultSubstation(settingsManager.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.SetDefaultSubstation object) {
    // The subclass has no injected fields, so this delegates straight to Command.
    supertype.injectMembers(object);
  }

}
