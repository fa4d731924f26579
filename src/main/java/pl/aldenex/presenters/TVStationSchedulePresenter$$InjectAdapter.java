/*
 * Builds and fills TVStationSchedulePresenter instances for the Dagger object graph. The linker
 * first calls attach, which resolves one binding for each injected field plus a members binding
 * for the PathNodeViewPresenter superclass. getDependencies then reports those bindings, and get
 * or injectMembers copy their values into the presenter's package-visible fields. attach must run
 * before get or injectMembers, because every binding field stays null until then.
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

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.UpdateTVStationSchedule;
import pl.aldenex.model.Model;

/**
 * A per-field adapter for {@link pl.aldenex.presenters.TVStationSchedulePresenter}. If the
 * presenter is lacking its own fields, its per-field adapter instead serves as
 * its per-class adapter.
 */
public final class TVStationSchedulePresenter$$InjectAdapter extends Binding<TVStationSchedulePresenter> implements Provider<TVStationSchedulePresenter>, MembersInjector<TVStationSchedulePresenter> {
  /**
   * Each binding supplies the presenter field of the same name. The two Provider-typed ones hand
   * over a provider rather than an instance, so the presenter can obtain a new command object each
   * time it needs one.
   */
  private Binding<Handler> handler;
  private Binding<Provider<UpdateTVStationSchedule>> updateScheduleProvider;
  private Binding<Model> model;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Resources> resources;
  private Binding<PathNodeViewPresenter> supertype;

  public TVStationSchedulePresenter$$InjectAdapter() {
    // Registers the class name as the provide key and the members/-prefixed name as the members
    // key. The false flag keeps the binding non-singleton, so each get builds a new presenter.
    super("pl.aldenex.presenters.TVStationSchedulePresenter", "members/pl.aldenex.presenters.TVStationSchedulePresenter", false, pl.aldenex.presenters.TVStationSchedulePresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  public void attach(Linker linker) {
    handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", pl.aldenex.presenters.TVStationSchedulePresenter.class, getClass().getClassLoader());
    updateScheduleProvider = (Binding<Provider<UpdateTVStationSchedule>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateTVStationSchedule>", pl.aldenex.presenters.TVStationSchedulePresenter.class, getClass().getClassLoader());
    model = (Binding<Model>)linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.presenters.TVStationSchedulePresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.presenters.TVStationSchedulePresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>)linker.requestBinding("android.content.res.Resources", pl.aldenex.presenters.TVStationSchedulePresenter.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key, so this binding injects only the fields
    // PathNodeViewPresenter declares; it does not construct an instance.
    supertype = (Binding<PathNodeViewPresenter>)linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", pl.aldenex.presenters.TVStationSchedulePresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings, the superclass one included, are field dependencies, so they all go into
    // injectMembersBindings and getBindings is left untouched.
    injectMembersBindings.add(handler);
    injectMembersBindings.add(updateScheduleProvider);
    injectMembersBindings.add(model);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  public TVStationSchedulePresenter get() {
    TVStationSchedulePresenter result = new TVStationSchedulePresenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * then its superclass members.
   */
  public void injectMembers(TVStationSchedulePresenter object) {
    object.handler = handler.get();
    object.updateScheduleProvider = updateScheduleProvider.get();
    object.model = model.get();
    object.navigateTo = navigateTo.get();
    object.resources = resources.get();
    // The subclass fields are set first. The superclass members binding then injects
    // PathNodeViewPresenter's own fields into the same object.
    supertype.injectMembers(object);
  }

}
