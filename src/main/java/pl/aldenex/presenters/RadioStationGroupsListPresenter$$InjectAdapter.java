/*
 * Creates and fills RadioStationGroupsListPresenter instances for Dagger's object graph. attach
 * looks up a binding for each injected field by its key string, and getDependencies reports them
 * to the linker. get builds a presenter through its no-argument constructor, and injectMembers
 * copies each binding's value into the matching package-private field before the superclass
 * binding fills the inherited ones. The binding fields stay null until attach has run, so get and
 * injectMembers depend on that order.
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
import pl.aldenex.commands.PlayRadioStation;
import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.model.Model;

/**
 * ------- WARNING -------
 * This is a generated class and is not intended for modification!
 */
public final class RadioStationGroupsListPresenter$$InjectAdapter extends Binding<RadioStationGroupsListPresenter> implements Provider<RadioStationGroupsListPresenter>, MembersInjector<RadioStationGroupsListPresenter> {
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<ViewPresenterLifecycleController> lifecycleController;
  private Binding<Provider<PlayTVStation>> playTVStation;
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Resources> resources;
  private Binding<Provider<PlayRadioStation>> playRadioStationProvider;
  /**
   * Members-only binding for PathNodeViewPresenter, used to inject the inherited fields of a
   * presenter that already exists.
   */
  private Binding<PathNodeViewPresenter> supertype;

  public RadioStationGroupsListPresenter$$InjectAdapter() {
    // NOT_SINGLETON means each get call builds a new presenter, and each build runs the
    // constructor's client id prefix setup again.
    super("pl.aldenex.presenters.RadioStationGroupsListPresenter", "members/pl.aldenex.presenters.RadioStationGroupsListPresenter", NOT_SINGLETON, RadioStationGroupsListPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    // Handler, Resources and the lifecycle controller are requested as plain instances. The
    // commands are requested as Providers, so the presenter can ask for a command each time a
    // click arrives.
    lifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    playTVStation = (Binding<Provider<PlayTVStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayTVStation>", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    playRadioStationProvider = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", RadioStationGroupsListPresenter.class, getClass().getClassLoader());
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", RadioStationGroupsListPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of the injectable class,
   * as well as the superclass of that class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings go into the members set. getBindings stays empty because construction needs no
    // injected arguments.
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(lifecycleController);
    injectMembersBindings.add(playTVStation);
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(playRadioStationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-initialized instance of the injectable class.
   */
  @Override
  public RadioStationGroupsListPresenter get() {
    RadioStationGroupsListPresenter result = new RadioStationGroupsListPresenter();
    // injectMembers runs after the constructor, so the constructor itself cannot use any injected
    // field.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(RadioStationGroupsListPresenter object) {
    object.navigateTo = navigateTo.get();
    object.lifecycleController = lifecycleController.get();
    object.playTVStation = playTVStation.get();
    object.model = model.get();
    object.handler = handler.get();
    object.resources = resources.get();
    object.playRadioStationProvider = playRadioStationProvider.get();
    // Called last, so the superclass's fields are filled after this class's own.
    supertype.injectMembers(object);
  }

}
