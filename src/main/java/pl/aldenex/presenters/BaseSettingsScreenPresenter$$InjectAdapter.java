/*
 * Fills the injected fields of BaseSettingsScreenPresenter objects made elsewhere; it implements
 * MembersInjector but not Provider, so it never constructs one. attach asks the linker for eight
 * bindings plus the members binding of PathNodeViewPresenter, and getDependencies reports all nine
 * as members-injection dependencies. injectMembers copies each binding's value into the matching
 * field, then lets the supertype binding fill the inherited fields. attach must run before
 * injectMembers, since injectMembers reads the bindings attach stores.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.views.Settings;

/**
 * Injection Adapter for {@link BaseSettingsScreenPresenter}.
 *
 */
public final class BaseSettingsScreenPresenter$$InjectAdapter extends Binding<BaseSettingsScreenPresenter> implements MembersInjector<BaseSettingsScreenPresenter> {
  private Binding<Resources> resources;
  private Binding<SettingsManager> settingsManager;
  private Binding<Model> model;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Provider<NavigateToURL>> navigateToUrl;
  private Binding<Signal<Settings>> onSettingsBuilding;
  private Binding<Provider<SetCurrentStation>> setCurrentStationProvider;
  private Binding<Player> player;
  private Binding<PathNodeViewPresenter> supertype;

  public BaseSettingsScreenPresenter$$InjectAdapter() {
    // No provide key is given, which matches the class being abstract: instances cannot be made
    // here, only have their members injected.
    super(null, "members/pl.aldenex.presenters.BaseSettingsScreenPresenter", false, BaseSettingsScreenPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    settingsManager = (Binding<SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    // Providers are requested instead of the commands themselves, so the presenter can get a
    // command each time it runs one.
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    navigateToUrl = (Binding<Provider<NavigateToURL>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateToURL>", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    // The key carries the Named qualifier, so only a Signal bound under the name
    // onSettingsBuilding matches, not any other Signal<Settings>.
    onSettingsBuilding = (Binding<Signal<Settings>>) linker.requestBinding("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    setCurrentStationProvider = (Binding<Provider<SetCurrentStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.SetCurrentStation>", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", BaseSettingsScreenPresenter.class, getClass().getClassLoader());
    // Requests members injection for the superclass so its own injected fields are filled as well.
    supertype = (Binding<PathNodeViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter", BaseSettingsScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All nine bindings are reported as members-injection dependencies, because this adapter only
   * injects into objects made elsewhere.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(resources);
    injectMembersBindings.add(settingsManager);
    injectMembersBindings.add(model);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(navigateToUrl);
    injectMembersBindings.add(onSettingsBuilding);
    injectMembersBindings.add(setCurrentStationProvider);
    injectMembersBindings.add(player);
    injectMembersBindings.add(supertype);
  }

  /**
   * Own fields are set first; the inherited ones follow through the supertype binding.
   */
  @Override public void injectMembers(BaseSettingsScreenPresenter object) {
    object.resources = resources.get();
    object.settingsManager = settingsManager.get();
    object.model = model.get();
    object.navigateTo = navigateTo.get();
    object.navigateToUrl = navigateToUrl.get();
    object.onSettingsBuilding = onSettingsBuilding.get();
    object.setCurrentStationProvider = setCurrentStationProvider.get();
    object.player = player.get();
    supertype.injectMembers(object);
  }

}
