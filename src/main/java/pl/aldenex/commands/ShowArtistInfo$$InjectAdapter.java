package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A {@code javax.inject.Provider} for instances of {@link pl.aldenex.commands.ShowArtistInfo ShowArtistInfo}.
 * Automatically created from its {@link javax.inject.Inject @Inject} annotated constructor.
 * As a constructor parameter, members with type {@link javax.inject.Provider} are typically preferred to {@link pl.aldenex.commands.ShowArtistInfo ShowArtistInfo} directly.
 */
public final class ShowArtistInfo$$InjectAdapter extends Binding<pl.aldenex.commands.ShowArtistInfo>
  implements Provider<pl.aldenex.commands.ShowArtistInfo>, MembersInjector<pl.aldenex.commands.ShowArtistInfo> {
  private Binding<javax.inject.Provider<pl.aldenex.commands.NavigateTo>> navigateTo;
  private Binding<ApplicationLifecycle> applicationLifecycle;
  /**
   * Used to inject members declared on Command.
   */
  private Binding<Command> supertype;

  public ShowArtistInfo$$InjectAdapter() {
    // Non-singleton, so each get() returns a fresh command in its initial state.
    super("pl.aldenex.commands.ShowArtistInfo", "members/pl.aldenex.commands.ShowArtistInfo", false, pl.aldenex.commands.ShowArtistInfo.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    navigateTo = (Binding<javax.inject.Provider<pl.aldenex.commands.NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.commands.ShowArtistInfo.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.commands.ShowArtistInfo.class, getClass().getClassLoader());
    // The flags let Command have no injectable members of its own without failing the link.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.ShowArtistInfo.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Note that this method will be called even if {@link pl.aldenex.commands.ShowArtistInfo ShowArtistInfo} has
   * not been yet linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are constructor arguments. This class has no injected fields, so only
    // Command's members are listed for member injection.
    getBindings.add(navigateTo);
    getBindings.add(applicationLifecycle);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.ShowArtistInfo get() {
    // Provider<NavigateTo> is passed rather than a NavigateTo, so a new navigation command can be
    // fetched each time an artist is chosen.
    pl.aldenex.commands.ShowArtistInfo result = new pl.aldenex.commands.ShowArtistInfo(navigateTo.get(), applicationLifecycle.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.ShowArtistInfo object) {
    // The subclass has no injected fields, so this delegates straight to Command.
    supertype.injectMembers(object);
  }

}
