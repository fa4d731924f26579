/*
 * Wires CheckIfIntentWasHandled into a Dagger object graph by field injection. attach resolves
 * bindings for a provider of the same type, for Resources, for the SharedPreferences qualified as
 * "intent" and for the Command superclass members. get builds an instance with the no-argument
 * constructor and fills its package-visible fields. attach must run before get or injectMembers,
 * since the binding fields stay null until then.
 */
package pl.aldenex.commands;

import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CheckIfIntentWasHandled$$InjectAdapter extends Binding<CheckIfIntentWasHandled> implements Provider<CheckIfIntentWasHandled>, MembersInjector<CheckIfIntentWasHandled> {
  private Binding<Provider<CheckIfIntentWasHandled>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<SharedPreferences> sharedPreferences;
  private Binding<Command> supertype;

  public CheckIfIntentWasHandled$$InjectAdapter() {
    // The first key is used to provide instances and the second for members injection; the false
    // flag leaves the binding unscoped, so each get call builds a new object.
    super("pl.aldenex.commands.CheckIfIntentWasHandled", "members/pl.aldenex.commands.CheckIfIntentWasHandled", false, CheckIfIntentWasHandled.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<CheckIfIntentWasHandled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>", CheckIfIntentWasHandled.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", CheckIfIntentWasHandled.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=intent)/android.content.SharedPreferences", CheckIfIntentWasHandled.class, getClass().getClassLoader());
    // The two extra flags let the Command members binding resolve even though the superclass has
    // no injected fields of its own.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", CheckIfIntentWasHandled.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> dependencies) {
    // All four go in the dependencies set rather than injectable because none is a constructor
    // argument; they are used only for field injection.
    dependencies.add(cloneProvider);
    dependencies.add(resources);
    dependencies.add(sharedPreferences);
    dependencies.add(supertype);
  }

  @Override
  public CheckIfIntentWasHandled get() {
    CheckIfIntentWasHandled result = new CheckIfIntentWasHandled();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CheckIfIntentWasHandled object) {
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.sharedPreferences = sharedPreferences.get();
    supertype.injectMembers(object);
  }

}
