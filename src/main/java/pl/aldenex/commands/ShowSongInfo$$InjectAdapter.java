package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of all of the dependencies/injected members of a
 * class. This enables the ObjectGraph to call the constructor and inject all
 * of its members in the most efficient manner possible -- one binding is used
 * to inject many objects. 
 **/
public final class ShowSongInfo$$InjectAdapter extends Binding<ShowSongInfo> implements Provider<ShowSongInfo>, MembersInjector<ShowSongInfo> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<ShowSongInfo>> cloneProvider;
  private Binding<Command> supertype;

  public ShowSongInfo$$InjectAdapter() {
    // Not a singleton, so clone() gets a new ShowSongInfo each time, and the song is set on it
    // afterwards.
    super("pl.aldenex.commands.ShowSongInfo", "members/pl.aldenex.commands.ShowSongInfo", false, ShowSongInfo.class);
  }

  /**
   * Used internally to link bindings/provides together
   */
  @Override
  public void attach(Linker linker) {
    // A Provider of NavigateTo is requested, so each run() can obtain its own navigation command
    // instead of sharing one.
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", ShowSongInfo.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<ShowSongInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSongInfo>", ShowSongInfo.class, getClass().getClassLoader());
    // Command's members are injected through this binding. The false argument lets Command have no
    // injected fields of its own.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ShowSongInfo.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are member bindings. getBindings stays empty because construction needs no
    // arguments.
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of ShowSongInfo.  new instance of this class each time a user
   * requests an instance.
   */
  @Override
  public ShowSongInfo get() {
    ShowSongInfo result = new ShowSongInfo();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of the provided instance of ShowSongInfo.
   */
  @Override
  public void injectMembers(ShowSongInfo object) {
    object.navigateTo = navigateTo.get();
    object.cloneProvider = cloneProvider.get();
    // The superclass is injected after the fields of this class.
    supertype.injectMembers(object);
  }

}
