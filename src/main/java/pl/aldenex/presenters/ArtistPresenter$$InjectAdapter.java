/*
 * Lets Dagger build and fill an ArtistPresenter. attach looks up the DataService binding and the
 * members binding of PathNodeViewPresenter, and getDependencies reports both. get constructs a
 * presenter and passes it to injectMembers, which sets dataService and then hands the object to
 * the supertype binding. attach must run before get or injectMembers, because both read the
 * bindings it stores.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.aldenex.service.DataService;

/**
 * Injection Adapter for {@link ArtistPresenter}.
 *
 */
public final class ArtistPresenter$$InjectAdapter extends Binding<ArtistPresenter> implements Provider<ArtistPresenter>, MembersInjector<ArtistPresenter> {
  private Binding<DataService> dataService;
  private Binding<PathNodeViewPresenter> supertype;

  public ArtistPresenter$$InjectAdapter() {
    // The first key lets this binding provide new instances and the second lets it inject into
    // existing ones; false marks it as not a singleton, so each get builds a new presenter.
    super("pl.aldenex.presenters.ArtistPresenter", "members/pl.aldenex.presenters.ArtistPresenter", false, ArtistPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", ArtistPresenter.class, getClass().getClassLoader());
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", ArtistPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(supertype);
  }

  @Override public ArtistPresenter get() {
    ArtistPresenter result = new ArtistPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ArtistPresenter object) {
    object.dataService = dataService.get();
    // Inherited fields are filled after this class's own field.
    supertype.injectMembers(object);
  }

}
