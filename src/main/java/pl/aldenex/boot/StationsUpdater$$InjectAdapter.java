/*
 * Lets the graph create a boot StationsUpdater and inject its four fields. attach looks up one
 * binding per field by key, and getDependencies reports all four as members dependencies.
 * injectMembers then copies each binding's value into the matching field, so attach must have run
 * first. The two updater fields are requested as Provider keys, so the field receives a Provider
 * and the updater itself is only obtained when init calls get().
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.utils.SpecialStationsUpdater;

/**
 * Inject adapter for {@link StationsUpdater}.
 */
public final class StationsUpdater$$InjectAdapter extends Binding<StationsUpdater> implements Provider<StationsUpdater>, MembersInjector<StationsUpdater> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  /**
   * The key names pl.aldenex.utils.StationsUpdater, not the class this adapter builds, so the type
   * is written with its package.
   */
  private Binding<Provider<pl.aldenex.utils.StationsUpdater>> stationsUpdater;
  private Binding<Provider<SpecialStationsUpdater>> specialStationsUpdater;
  private Binding<pl.aldenex.model.Model> model;

  public StationsUpdater$$InjectAdapter() {
    super("pl.aldenex.boot.StationsUpdater", "members/pl.aldenex.boot.StationsUpdater", false, StationsUpdater.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", StationsUpdater.class, getClass().getClassLoader());
    // Requesting javax.inject.Provider<...> rather than the class itself defers creating the
    // updater until Provider.get() is called.
    stationsUpdater = (Binding<Provider<pl.aldenex.utils.StationsUpdater>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.utils.StationsUpdater>", StationsUpdater.class, getClass().getClassLoader());
    specialStationsUpdater = (Binding<Provider<SpecialStationsUpdater>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.utils.SpecialStationsUpdater>", StationsUpdater.class, getClass().getClassLoader());
    model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", StationsUpdater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into the get set, since the no-argument
    // constructor needs nothing.
    injectMembersBindings.add(applicationLifecycle);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(specialStationsUpdater);
    injectMembersBindings.add(model);
  }

  @Override
  public StationsUpdater get() {
    StationsUpdater result = new StationsUpdater();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StationsUpdater object) {
    // Each get() may create the dependency or return a shared one, depending on how that key is
    // bound elsewhere in the graph.
    object.applicationLifecycle = applicationLifecycle.get();
    object.stationsUpdater = stationsUpdater.get();
    object.specialStationsUpdater = specialStationsUpdater.get();
    object.model = model.get();
  }
}
