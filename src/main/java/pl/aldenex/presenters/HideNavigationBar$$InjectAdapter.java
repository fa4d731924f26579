/*
 * Dagger 1 binding that creates HideNavigationBar commands. It injects a provider of the command's
 * own type, the activity bound under the name current, and the fields of the Command superclass.
 * attach must resolve these bindings before get or injectMembers can use them.
 */
package pl.aldenex.presenters;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.Command;

/**
 * A binding for {@code pl.aldenex.presenters.HideNavigationBar}'s members.
 */
public final class HideNavigationBar$$InjectAdapter extends Binding<HideNavigationBar> implements Provider<HideNavigationBar>, MembersInjector<HideNavigationBar> {
  /**
   * A provider of the same type the adapter builds, so the command can create new injected copies
   * of itself.
   */
  private Binding<Provider<HideNavigationBar>> cloneProvider;
  private Binding<Activity> currentActivity;
  private Binding<Command> supertype;

  public HideNavigationBar$$InjectAdapter() {
    super("pl.aldenex.presenters.HideNavigationBar", "members/pl.aldenex.presenters.HideNavigationBar", false, HideNavigationBar.class);
  }

  @Override public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<HideNavigationBar>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.presenters.HideNavigationBar>", HideNavigationBar.class, getClass().getClassLoader());
    // The key carries the @Named qualifier, so only an Activity bound with @Named("current")
    // matches, not a plain Activity binding.
    currentActivity = (Binding<Activity>) linker.requestBinding("@javax.inject.Named(value=current)/android.app.Activity", HideNavigationBar.class, getClass().getClassLoader());
    // Members-only binding of Command, used to fill the superclass's injected fields.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", HideNavigationBar.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HideNavigationBar get() {
    HideNavigationBar result = new HideNavigationBar();
    injectMembers(result);
    return result;
  }

  /**
   * Own fields are set first, then the Command superclass's fields.
   */
  @Override
  public void injectMembers(HideNavigationBar object) {
    object.cloneProvider = cloneProvider.get();
    object.currentActivity = currentActivity.get();
    supertype.injectMembers(object);
  }
}
