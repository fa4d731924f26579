/*
 * Dagger 1 binding that builds PromoBarTracker instances and fills their injected fields. attach
 * resolves the bindings for NavigationTracker, SettingsManager and the ViewTracker supertype
 * through the Linker, and getDependencies reports them as members-injection dependencies. get
 * calls the no-argument constructor and then injectMembers, which sets both fields before
 * delegating to the supertype binding. attach has to run before get or injectMembers, because the
 * binding fields start out null.
 */
package pl.aldenex.utils.uiTracker;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NavigationTracker;

public final class PromoBarTracker$$InjectAdapter extends Binding<PromoBarTracker> implements Provider<PromoBarTracker>, MembersInjector<PromoBarTracker> {
  private Binding<NavigationTracker> navigationTracker;
  private Binding<SettingsManager> settingsManager;
  private Binding<ViewTracker> supertype;

  public PromoBarTracker$$InjectAdapter() {
    // The false flag leaves this binding unscoped, unlike UITracker's adapter, which passes true.
    super("pl.aldenex.utils.uiTracker.PromoBarTracker", "members/pl.aldenex.utils.uiTracker.PromoBarTracker", false, PromoBarTracker.class);
  }

  @Override
  public void attach(Linker linker) {
    navigationTracker = (Binding<NavigationTracker>) linker.requestBinding("pl.aldenex.utils.NavigationTracker", PromoBarTracker.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", PromoBarTracker.class, getClass().getClassLoader());
    // ViewTracker is requested by its members key, because only its field injection is needed here
    // and not a provider for it.
    supertype = (Binding<ViewTracker>) linker.requestBinding("members/pl.aldenex.utils.uiTracker.ViewTracker", PromoBarTracker.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navigationTracker);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PromoBarTracker get() {
    PromoBarTracker result = new PromoBarTracker();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PromoBarTracker object) {
    object.navigationTracker = navigationTracker.get();
    object.settingsManager = settingsManager.get();
    supertype.injectMembers(object);
  }
}
