/*
 * Creates and fills RadioPlaylistPresenter instances for Dagger's object graph. The linker first
 * calls attach, which looks up one binding per injected field by its key string. getDependencies
 * then reports those bindings so the graph can be linked before use. get builds a presenter with
 * its no-argument constructor and hands it to injectMembers, which copies a value from each
 * binding into the matching field and then lets the superclass binding fill the inherited fields.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.model.Model;
import pl.aldenex.utils.StationsUpdater;

/**
 * ------- WARNING -------
 * This is a generated class and is not intended for modification!
 */
public final class RadioPlaylistPresenter$$InjectAdapter extends Binding<RadioPlaylistPresenter> implements Provider<RadioPlaylistPresenter>, MembersInjector<RadioPlaylistPresenter> {
  /**
   * Each field holds the binding for one injected member of the presenter, and each stays null
   * until attach assigns it.
   */
  private Binding<Model> model;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<ShowArtistInfo>> showArtistInfo;
  private Binding<Provider<ShowSongInfo>> showSongInfo;
  private Binding<Provider<AddItemToUserFavourites>> addItemToUserFavourites;
  private Binding<Provider<RemoveItemFromUserFavourites>> removeItemFromFavourites;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<Resources> resources;
  /**
   * Binding for the fields PathNodeViewPresenter declares. It is requested under a members/ key,
   * so it injects an existing object rather than building one.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public RadioPlaylistPresenter$$InjectAdapter() {
    // The first key is the one other bindings use to ask for a presenter, and the second is the
    // members-only key. NOT_SINGLETON makes every get call return a new instance.
    super("pl.aldenex.presenters.RadioPlaylistPresenter", "members/pl.aldenex.presenters.RadioPlaylistPresenter", NOT_SINGLETON, RadioPlaylistPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", RadioPlaylistPresenter.class, getClass().getClassLoader());
    // Provider-typed keys give the presenter a Provider rather than a command, so it can ask for a
    // command at each use instead of holding one fixed instance.
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", RadioPlaylistPresenter.class, getClass().getClassLoader());
    showArtistInfo = (Binding<Provider<ShowArtistInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowArtistInfo>", RadioPlaylistPresenter.class, getClass().getClassLoader());
    showSongInfo = (Binding<Provider<ShowSongInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowSongInfo>", RadioPlaylistPresenter.class, getClass().getClassLoader());
    addItemToUserFavourites = (Binding<Provider<AddItemToUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.AddItemToUserFavourites>", RadioPlaylistPresenter.class, getClass().getClassLoader());
    removeItemFromFavourites = (Binding<Provider<RemoveItemFromUserFavourites>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RemoveItemFromUserFavourites>", RadioPlaylistPresenter.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", RadioPlaylistPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RadioPlaylistPresenter.class, getClass().getClassLoader());
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioPlaylistPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the injectable class,
   * as well as the superclass of that class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members set and none into getBindings, because the
    // presenter's constructor takes no injected arguments.
    injectMembersBindings.add(model);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(showArtistInfo);
    injectMembersBindings.add(showSongInfo);
    injectMembersBindings.add(addItemToUserFavourites);
    injectMembersBindings.add(removeItemFromFavourites);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of the injectable class.
   */
  @Override
  public RadioPlaylistPresenter get() {
    RadioPlaylistPresenter result = new RadioPlaylistPresenter();
    // Construction and injection are separate steps, so injectMembers can also serve a presenter
    // that was created elsewhere.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(RadioPlaylistPresenter object) {
    // Each get call resolves the linked binding. For the Provider fields it yields the Provider
    // itself, not a command.
    object.model = model.get();
    object.navigateTo = navigateTo.get();
    object.showArtistInfo = showArtistInfo.get();
    object.showSongInfo = showSongInfo.get();
    object.addItemToUserFavourites = addItemToUserFavourites.get();
    object.removeItemFromFavourites = removeItemFromFavourites.get();
    object.stationsUpdater = stationsUpdater.get();
    object.resources = resources.get();
    // Inherited fields are filled last, after the presenter's own fields, by delegating to the
    // superclass's members binding.
    supertype.injectMembers(object);
  }

}
