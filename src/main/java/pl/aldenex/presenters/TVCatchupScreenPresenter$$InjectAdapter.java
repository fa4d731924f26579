/*
 * Creates TVCatchupScreenPresenter instances and injects their fields for Dagger's runtime object
 * graph. attach looks up six bindings by key string through the Linker and must be called before
 * get or injectMembers, since the fields stay null until then. get calls the no-argument
 * constructor and then injectMembers. injectMembers assigns the five fields the presenter declares
 * and then hands the object to the PathNodeViewPresenter members binding for the inherited fields.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.service.DataService;

/**
 * An injector for TVCatchupScreenPresenter.
 */
public final class TVCatchupScreenPresenter$$InjectAdapter extends Binding<TVCatchupScreenPresenter> implements Provider<TVCatchupScreenPresenter>, MembersInjector<TVCatchupScreenPresenter> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<Handler> handler;
  private Binding<Resources> resources;
  private Binding<DataService> dataService;
  /**
   * Injects the fields declared by PathNodeViewPresenter into an existing presenter; it never
   * creates one.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public TVCatchupScreenPresenter$$InjectAdapter() {
    // NOT_SINGLETON makes every get call return a new presenter; the second key is the one used
    // for injecting an existing object.
    super("pl.aldenex.presenters.TVCatchupScreenPresenter", "members/pl.aldenex.presenters.TVCatchupScreenPresenter", NOT_SINGLETON, TVCatchupScreenPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The presenter receives a Provider, not a NavigateTo, so it can obtain a new command each
    // time it navigates.
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", TVCatchupScreenPresenter.class, getClass().getClassLoader());
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", TVCatchupScreenPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", TVCatchupScreenPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", TVCatchupScreenPresenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", TVCatchupScreenPresenter.class, getClass().getClassLoader());
    // Uses the superclass "members/" key, so only member injection of the inherited fields is
    // linked.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", TVCatchupScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the JIT Injector.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is listed for member injection and none for construction, because the
    // constructor takes no arguments.
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TVCatchupScreenPresenter get() {
    TVCatchupScreenPresenter result = new TVCatchupScreenPresenter();
    // The presenter's fields are all injected before it is returned to the caller.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TVCatchupScreenPresenter object) {
    object.navigateTo = navigateTo.get();
    object.lifecycleController = lifecycleController.get();
    object.handler = handler.get();
    object.resources = resources.get();
    object.dataService = dataService.get();
    // Inherited fields are injected after the subclass's own fields.
    supertype.injectMembers(object);
  }

}
