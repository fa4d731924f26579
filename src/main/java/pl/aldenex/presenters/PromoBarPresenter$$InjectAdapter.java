/*
 * Builds a PromoBarPresenter for the Dagger 1 object graph and injects its fields. attach resolves
 * a binding for each injected field, plus the ViewPresenter members binding, through the Linker.
 * getDependencies reports them all as members-injection dependencies. get constructs the presenter
 * and delegates to injectMembers. The binding fields are null until attach has run.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;

import pl.aldenex.commands.HandleAction;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Model;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;

public final class PromoBarPresenter$$InjectAdapter extends Binding<PromoBarPresenter> implements Provider<PromoBarPresenter>, MembersInjector<PromoBarPresenter> {
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<SettingsManager> settingsManager;
  private Binding<PromoBarDescriptionsUpdater> updater;
  private Binding<Provider<HandleAction>> handleActionProvider;
  private Binding<Model> model;
  private Binding<ViewPresenter> supertype;

  public PromoBarPresenter$$InjectAdapter() {
    // The false marks the binding as not a singleton, so each get returns a new presenter.
    super("pl.aldenex.presenters.PromoBarPresenter", "members/pl.aldenex.presenters.PromoBarPresenter", false, PromoBarPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The commands are bound as Providers, so each click can obtain its own command instance.
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", PromoBarPresenter.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", PromoBarPresenter.class, getClass().getClassLoader());
    updater = (Binding<PromoBarDescriptionsUpdater>) linker.requestBinding("pl.aldenex.utils.PromoBarDescriptionsUpdater", PromoBarPresenter.class, getClass().getClassLoader());
    handleActionProvider = (Binding<Provider<HandleAction>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleAction>", PromoBarPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PromoBarPresenter.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so only its fields are injected, never its
    // construction.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", PromoBarPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * No construction dependencies are reported because the presenter has a no-arg constructor.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(updater);
    injectMembersBindings.add(handleActionProvider);
    injectMembersBindings.add(model);
    injectMembersBindings.add(supertype);
  }

  @Override public PromoBarPresenter get() {
    PromoBarPresenter result = new PromoBarPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PromoBarPresenter object) {
    object.navigateToProvider = navigateToProvider.get();
    object.settingsManager = settingsManager.get();
    object.updater = updater.get();
    object.handleActionProvider = handleActionProvider.get();
    object.model = model.get();
    // The superclass fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }
}
