/*
 * Lets Dagger create `Welcome` activities and fill their three injected provider fields. `attach`
 * must run first to resolve the unqualified `Provider` keys for `Exit`, `OmitWelcomeScreen` and
 * `GoToActivity`. `getDependencies` lists these only as members-injection dependencies, since
 * `Welcome` is built with a no-argument constructor. `get` and `injectMembers` then assign each
 * binding's value to the field of the same name.
 */
package pl.aldenex.activities;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;

public final class Welcome$$InjectAdapter extends Binding<Welcome> implements Provider<Welcome>, MembersInjector<Welcome> {
  private Binding<Provider<Exit>> exitProvider;
  private Binding<Provider<OmitWelcomeScreen>> omitWelcomeScreenProvider;
  private Binding<Provider<GoToActivity>> goToActivity;

  public Welcome$$InjectAdapter() {
    // The `false` makes this a non-singleton binding, so each `get` returns a new `Welcome`.
    super("pl.aldenex.activities.Welcome", "members/pl.aldenex.activities.Welcome", false, Welcome.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", Welcome.class, getClass().getClassLoader());
    omitWelcomeScreenProvider = (Binding<Provider<OmitWelcomeScreen>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OmitWelcomeScreen>", Welcome.class, getClass().getClassLoader());
    goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Welcome.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(exitProvider);
    injectMembersBindings.add(omitWelcomeScreenProvider);
    injectMembersBindings.add(goToActivity);
  }

  @Override
  public Welcome get() {
    Welcome result = new Welcome();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Welcome object) {
    // Each field receives a `Provider`, so `Welcome` obtains a command only when it calls `get()`.
    object.exitProvider = exitProvider.get();
    object.omitWelcomeScreenProvider = omitWelcomeScreenProvider.get();
    object.goToActivity = goToActivity.get();
  }
}
