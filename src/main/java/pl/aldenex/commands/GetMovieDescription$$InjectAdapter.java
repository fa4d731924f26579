/*
 * Tells the Dagger linker how to build `GetMovieDescription` through field injection. `attach`
 * resolves a provider of the class itself, the data service and the members binding of `Command`.
 * All three go into the member-injection set, because construction takes no arguments. `get`
 * constructs the command and fills the fields before returning it, and `attach` must run before
 * `get` or `injectMembers`.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.service.DataService;

/**
 * A binding is a collection of information that configures the dependency
 * injection framework. This binding describes how to load {@link GetMovieDescription} instances.
 */
public final class GetMovieDescription$$InjectAdapter extends Binding<GetMovieDescription> implements Provider<GetMovieDescription>, MembersInjector<GetMovieDescription> {
  private Binding<Provider<GetMovieDescription>> cloneProvider;
  private Binding<DataService> dataService;
  private Binding<Command> supertype;

  public GetMovieDescription$$InjectAdapter() {
    super("pl.aldenex.commands.GetMovieDescription", "members/pl.aldenex.commands.GetMovieDescription", false, GetMovieDescription.class);
  }

  /**
   * Retrieves references to any other objects that needs for injection.
   */
  @SuppressWarnings("unchecked") // Imprecise injection API.
  @Override public void attach(Linker linker) {
    // Gives each command a way to obtain fresh injected copies of itself, which `clone` relies on.
    cloneProvider = (Binding<Provider<GetMovieDescription>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetMovieDescription>", GetMovieDescription.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", GetMovieDescription.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", GetMovieDescription.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the command with both fields set, so `init` and `run` can use the data service right
   * away.
   */
  @Override public GetMovieDescription get() {
    GetMovieDescription result = new GetMovieDescription();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GetMovieDescription object) {
    object.cloneProvider = cloneProvider.get();
    object.dataService = dataService.get();
    supertype.injectMembers(object);
  }
}
