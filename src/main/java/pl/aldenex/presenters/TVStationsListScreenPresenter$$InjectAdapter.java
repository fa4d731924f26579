/*
 * Builds and fills TVStationsListScreenPresenter instances for the Dagger object graph. attach
 * asks the linker for one binding per injected field, including the lifecycle controller, plus a
 * members binding for the PathNodeViewPresenter superclass. getDependencies exposes those bindings
 * to the graph. get constructs the presenter, then injectMembers assigns each resolved value and
 * finally delegates to the superclass binding. Every binding field is null until attach has run.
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
import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.model.Model;

/**
 * A per-field adapter for {@link pl.aldenex.presenters.TVStationsListScreenPresenter}. If the
 * presenter is lacking its own fields, its per-field adapter instead serves as
 * its per-class adapter.
 */
public final class TVStationsListScreenPresenter$$InjectAdapter extends Binding<TVStationsListScreenPresenter> implements Provider<TVStationsListScreenPresenter>, MembersInjector<TVStationsListScreenPresenter> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<PlayTVStation>> playTVStation;
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<Handler> handler;
  private Binding<Model> model;
  private Binding<Resources> resources;
  private Binding<PathNodeViewPresenter> supertype;

  public TVStationsListScreenPresenter$$InjectAdapter() {
    // The provide key is the plain class name and the members key carries the members/ prefix. The
    // false flag marks the binding non-singleton, so each get returns a new presenter.
    super("pl.aldenex.presenters.TVStationsListScreenPresenter", "members/pl.aldenex.presenters.TVStationsListScreenPresenter", false, pl.aldenex.presenters.TVStationsListScreenPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  public void attach(Linker linker) {
    // Each key string is the fully qualified field type, with Provider<...> for the two command
    // types. This presenter's class is passed as the requester, and this adapter's class loader is
    // used to find further adapters.
    navigateTo = (Binding<Provider<NavigateTo>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader());
    playTVStation = (Binding<Provider<PlayTVStation>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayTVStation>", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader());
    lifecycleController = (Binding<ViewPresenterLifecycleController>)linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>)linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key, so it contributes field injection for
    // PathNodeViewPresenter only and never constructs an object.
    supertype = (Binding<PathNodeViewPresenter>)linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", pl.aldenex.presenters.TVStationsListScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency here is a field dependency, so all seven bindings go into
    // injectMembersBindings and getBindings is not used.
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(playTVStation);
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(model);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  public TVStationsListScreenPresenter get() {
    TVStationsListScreenPresenter result = new TVStationsListScreenPresenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * then its superclass members.
   */
  public void injectMembers(TVStationsListScreenPresenter object) {
    object.navigateTo = navigateTo.get();
    object.playTVStation = playTVStation.get();
    object.lifecycleController = lifecycleController.get();
    object.handler = handler.get();
    object.model = model.get();
    object.resources = resources.get();
    // The presenter's own fields are assigned before the superclass members are injected into the
    // same object.
    supertype.injectMembers(object);
  }

}
