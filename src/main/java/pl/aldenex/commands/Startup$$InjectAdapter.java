/*
 * Lets Dagger build Startup through its four-argument constructor and then field-inject it. attach
 * resolves the four constructor arguments, the Provider of UpdateRemoteConfig and the
 * SingleRunCommand members binding. get reads the constructor bindings, builds the object and
 * calls injectMembers, which sets updateRemoteConfigProvider before injecting the superclass
 * members. attach must run first, because every other method reads the bindings it stores.
 */
package pl.aldenex.commands;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.utils.SpecialStationsUpdater;
import pl.aldenex.utils.StationsUpdater;

/**
 * A binding for {@code Startup}'s injectable members.
 */
public final class Startup$$InjectAdapter extends Binding<Startup> implements Provider<Startup>, MembersInjector<Startup> {
  private Binding<Model> modelBinding;
  private Binding<StationsUpdater> stationsUpdaterBinding;
  private Binding<SpecialStationsUpdater> specialStationsUpdaterBinding;
  private Binding<Context> contextBinding;
  private Binding<Provider<UpdateRemoteConfig>> updateRemoteConfigProviderBinding;
  private Binding<SingleRunCommand> supertype;

  public Startup$$InjectAdapter() {
    super("pl.aldenex.commands.Startup", "members/pl.aldenex.commands.Startup", false, Startup.class);
  }

  @Override
  public void attach(Linker linker) {
    modelBinding = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Startup.class, getClass().getClassLoader());
    stationsUpdaterBinding = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", Startup.class, getClass().getClassLoader());
    specialStationsUpdaterBinding = (Binding<SpecialStationsUpdater>) linker.requestBinding("pl.aldenex.utils.SpecialStationsUpdater", Startup.class, getClass().getClassLoader());
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", Startup.class, getClass().getClassLoader());
    updateRemoteConfigProviderBinding = (Binding<Provider<UpdateRemoteConfig>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateRemoteConfig>", Startup.class, getClass().getClassLoader());
    // The members key injects only SingleRunCommand's fields, and the trailing flags allow that
    // binding to have none.
    supertype = (Binding<SingleRunCommand>) linker.requestBinding("members/pl.aldenex.commands.SingleRunCommand", Startup.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectableBindings, Set<Binding<?>> dependencies) {
    // The constructor arguments are reported in the first set, while the field binding and the
    // supertype binding go in the second.
    injectableBindings.add(modelBinding);
    injectableBindings.add(stationsUpdaterBinding);
    injectableBindings.add(specialStationsUpdaterBinding);
    injectableBindings.add(contextBinding);
    dependencies.add(updateRemoteConfigProviderBinding);
    dependencies.add(supertype);
  }

  @Override
  public Startup get() {
    // Construction happens before injectMembers, so updateRemoteConfigProvider is still unset
    // while the constructor runs and cannot be used there.
    Startup result = new Startup(modelBinding.get(), stationsUpdaterBinding.get(), specialStationsUpdaterBinding.get(), contextBinding.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Startup object) {
    object.updateRemoteConfigProvider = updateRemoteConfigProviderBinding.get();
    supertype.injectMembers(object);
  }
}
