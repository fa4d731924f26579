/*
 * Creates SongPresenter instances and injects their fields for Dagger's runtime object graph.
 * attach asks the Linker for one binding per dependency, looked up by its key string, and must run
 * before get or injectMembers because those bindings start out null. get builds the presenter with
 * its no-argument constructor and then calls injectMembers. injectMembers fills the presenter's
 * own four fields first and then passes the object to the PathNodeViewPresenter members binding,
 * which fills the fields the superclass declares.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.service.DataService;

/**
 * An injector for SongPresenter.
 */
public final class SongPresenter$$InjectAdapter extends Binding<SongPresenter> implements Provider<SongPresenter>, MembersInjector<SongPresenter> {
  private Binding<Handler> handler;
  private Binding<DataService> dataService;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<ShowArtistInfo>> showArtistInfo;
  /**
   * Handles injection of the fields inherited from PathNodeViewPresenter, so this adapter only
   * assigns the fields SongPresenter declares itself.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public SongPresenter$$InjectAdapter() {
    // The first key provides instances and the second injects an existing object; NOT_SINGLETON
    // means each get call builds a new presenter.
    super("pl.aldenex.presenters.SongPresenter", "members/pl.aldenex.presenters.SongPresenter", NOT_SINGLETON, SongPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", SongPresenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", SongPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", SongPresenter.class, getClass().getClassLoader());
    showArtistInfo = (Binding<Provider<ShowArtistInfo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowArtistInfo>", SongPresenter.class, getClass().getClassLoader());
    // Requested under the superclass "members/" key, so it only injects into an object that
    // already exists and never constructs a PathNodeViewPresenter.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", SongPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the JIT Injector.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into the member-injection set and none into getBindings, because
    // construction takes no arguments and every dependency arrives through a field.
    injectMembersBindings.add(handler);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(showArtistInfo);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SongPresenter get() {
    SongPresenter result = new SongPresenter();
    // Fields are filled before the presenter is returned, so callers never see it with null
    // injected fields.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SongPresenter object) {
    object.handler = handler.get();
    object.dataService = dataService.get();
    object.navigateTo = navigateTo.get();
    object.showArtistInfo = showArtistInfo.get();
    // Superclass injection runs after the subclass fields are set.
    supertype.injectMembers(object);
  }

}
