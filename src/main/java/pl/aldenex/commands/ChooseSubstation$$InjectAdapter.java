/*
 * Wires ChooseSubstation into a Dagger object graph through constructor injection. attach resolves
 * ApplicationLifecycle, providers of SetDefaultSubstation and PlayRadioStation, and the Command
 * members binding. get passes the first three to the constructor before members injection, so
 * attach must run before get.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class ChooseSubstation$$InjectAdapter extends Binding<ChooseSubstation> implements Provider<ChooseSubstation>, MembersInjector<ChooseSubstation> {
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Provider<SetDefaultSubstation>> setDefaultSubstation;
  private Binding<Provider<PlayRadioStation>> playRadioStation;
  private Binding<Command> supertype;

  public ChooseSubstation$$InjectAdapter() {
    super("pl.aldenex.commands.ChooseSubstation", "members/pl.aldenex.commands.ChooseSubstation", false, ChooseSubstation.class);
  }

  @Override
  public void attach(Linker linker) {
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", ChooseSubstation.class, getClass().getClassLoader());
    setDefaultSubstation = (Binding<Provider<SetDefaultSubstation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetDefaultSubstation>", ChooseSubstation.class, getClass().getClassLoader());
    playRadioStation = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", ChooseSubstation.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ChooseSubstation.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> dependencies) {
    // Constructor arguments go in the injectable set, while the superclass members binding stays a
    // plain dependency, unlike the field-injected command adapters.
    injectable.add(applicationLifecycle);
    injectable.add(setDefaultSubstation);
    injectable.add(playRadioStation);
    dependencies.add(supertype);
  }

  @Override
  public ChooseSubstation get() {
    // Each get builds a new ChooseSubstation; the providers themselves reach the constructor, so
    // sub-commands are only obtained when a substation is picked.
    ChooseSubstation result = new ChooseSubstation(applicationLifecycle.get(), setDefaultSubstation.get(), playRadioStation.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChooseSubstation object) {
    // Only the superclass members are injected here because ChooseSubstation has no injected
    // fields of its own.
    supertype.injectMembers(object);
  }

}
