/*
 * Builds and fills the boot-package ViewPresenterMap for the injector. attach resolves the binding
 * for the mapping type that the class needs. get creates an instance with the no-argument
 * constructor and hands it to injectMembers, which sets its one injected field. attach must run
 * before get or injectMembers, since until then the field binding is null.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject members of {@link pl.aldenex.boot.ViewPresenterMap}, as well
 * as any of its caller-allocated dependencies.
 *
 */
public final class ViewPresenterMap$$InjectAdapter extends Binding<ViewPresenterMap>
    implements Provider<ViewPresenterMap>, MembersInjector<ViewPresenterMap> {
  private Binding<gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap> viewPresenterMap;


  public ViewPresenterMap$$InjectAdapter() {
    // The third argument, false, marks this binding as not singleton, so each get call returns a
    // fresh instance.
    super("pl.aldenex.boot.ViewPresenterMap", "members/pl.aldenex.boot.ViewPresenterMap", false, ViewPresenterMap.class);
  }

  @Override
  public ViewPresenterMap get() {
    ViewPresenterMap result = new ViewPresenterMap();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewPresenterMap object) {
    object.viewPresenterMap = viewPresenterMap.get();
  }

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
	    viewPresenterMap = (Binding<gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", ViewPresenterMap.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(viewPresenterMap);
	}
}
