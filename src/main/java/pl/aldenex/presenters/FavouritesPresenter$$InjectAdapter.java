/*
 * Dagger 1 binding that builds FavouritesPresenter and fills its injected fields. attach must run
 * first: it asks the Linker for one binding per dependency and one for the PathNodeViewPresenter
 * supertype. getDependencies then reports all of them as members-injection dependencies. get and
 * injectMembers use the resolved bindings to copy values into the presenter's package-visible
 * fields. The five command dependencies are keyed as javax.inject.Provider, so the presenter
 * receives factories it can call for a new command each time rather than one shared command.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;

/**
 * A binding for {@code pl.aldenex.presenters.FavouritesPresenter}'s members.
 */
public final class FavouritesPresenter$$InjectAdapter extends Binding<FavouritesPresenter> implements Provider<FavouritesPresenter>, MembersInjector<FavouritesPresenter> {
  /**
   * Each field is null until attach runs, so calling get or injectMembers before linking throws
   * NullPointerException.
   */
  private Binding<Model> model;
  private Binding<DataService> dataService;
  private Binding<Provider<RemoveItemFromUserFavourites>> removeItemFromFavourites;
  private Binding<Provider<ShowSongInfo>> showSongInfo;
  private Binding<Provider<ShowArtistInfo>> showArtistInfo;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<UpdateUserFavourites>> updateUserFavourites;
  /**
   * Resolves to the members-injection binding of the superclass, so fields declared in
   * PathNodeViewPresenter are filled without this adapter knowing them.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public FavouritesPresenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, a false singleton flag (every get builds a
    // new presenter) and the class used to report where a binding is required.
    super("pl.aldenex.presenters.FavouritesPresenter", "members/pl.aldenex.presenters.FavouritesPresenter", false, FavouritesPresenter.class);
  }

  /**
   * Keys are plain strings that must match those bound in a module exactly, type parameters
   * included; a key for Provider<X> yields a factory of X instead of an X.
   */
  @Override public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", FavouritesPresenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", FavouritesPresenter.class, getClass().getClassLoader());
    removeItemFromFavourites = (Binding<Provider<RemoveItemFromUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RemoveItemFromUserFavourites>", FavouritesPresenter.class, getClass().getClassLoader());
    showSongInfo = (Binding<Provider<ShowSongInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSongInfo>", FavouritesPresenter.class, getClass().getClassLoader());
    showArtistInfo = (Binding<Provider<ShowArtistInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowArtistInfo>", FavouritesPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", FavouritesPresenter.class, getClass().getClassLoader());
    updateUserFavourites = (Binding<Provider<UpdateUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateUserFavourites>", FavouritesPresenter.class, getClass().getClassLoader());
    // Uses the members key and extra flags because only the superclass's field injection is needed
    // here, not a way to construct it.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", FavouritesPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings stays empty because the presenter is built with its no-arg constructor; every
   * dependency is a field dependency.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(model);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(removeItemFromFavourites);
    injectMembersBindings.add(showSongInfo);
    injectMembersBindings.add(showArtistInfo);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(updateUserFavourites);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds the presenter with the default constructor, then fills it through injectMembers, so the
   * result is never returned half-injected.
   */
  @Override
  public FavouritesPresenter get() {
    FavouritesPresenter result = new FavouritesPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FavouritesPresenter object) {
    object.model = model.get();
    object.dataService = dataService.get();
    object.removeItemFromFavourites = removeItemFromFavourites.get();
    object.showSongInfo = showSongInfo.get();
    object.showArtistInfo = showArtistInfo.get();
    object.navigateTo = navigateTo.get();
    object.updateUserFavourites = updateUserFavourites.get();
    // Runs after this class's own fields are set, so superclass fields are filled last.
    supertype.injectMembers(object);
  }
}
