/*
 * Builds a PlayerBarPresenter for the Dagger 1 object graph and fills its injected fields. attach
 * asks the Linker for one binding per field, each looked up by its key string, plus the members
 * binding of the ViewPresenter superclass. getDependencies reports all of them as
 * members-injection dependencies. get constructs the presenter with its no-arg constructor and
 * then runs injectMembers, which copies a value from each binding into the matching field. attach
 * has to run before get or injectMembers, because every binding field stays null until it does.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

public final class PlayerBarPresenter$$InjectAdapter extends Binding<PlayerBarPresenter> implements Provider<PlayerBarPresenter>, MembersInjector<PlayerBarPresenter> {
  private Binding<Model> model;
  private Binding<Player> player;
  private Binding<Path<PathNode>> path;
  private Binding<StationsUpdater> stationsUpdater;
  private Binding<Provider<RadioPlayerStart>> playerStart;
  private Binding<Provider<RadioPlayerStop>> playerStop;
  private Binding<Provider<NavigateTo>> navigateTo;
  private Binding<Resources> resources;
  private Binding<Signal<Void>> onVideoAdsAvailable;
  private Binding<ViewPresenter> supertype;

  public PlayerBarPresenter$$InjectAdapter() {
    // The two keys are the provide key and the members key, the false marks the binding as not a
    // singleton, and the class is recorded as the requirer. As a result, each call to get yields a
    // new presenter.
    super("pl.aldenex.presenters.PlayerBarPresenter", "members/pl.aldenex.presenters.PlayerBarPresenter", false, PlayerBarPresenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Every request passes PlayerBarPresenter.class as the requirer and this adapter's class
    // loader, so a missing binding is reported against the presenter.
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PlayerBarPresenter.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", PlayerBarPresenter.class, getClass().getClassLoader());
    // The key carries the full generic type text, so only a binding registered for Path<PathNode>
    // under exactly this string will match.
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", PlayerBarPresenter.class, getClass().getClassLoader());
    stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", PlayerBarPresenter.class, getClass().getClassLoader());
    // The presenter receives Provider bindings for the command types, so it can get a fresh
    // command from the provider each time one is run instead of holding a single instance.
    playerStart = (Binding<Provider<RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", PlayerBarPresenter.class, getClass().getClassLoader());
    playerStop = (Binding<Provider<RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", PlayerBarPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", PlayerBarPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PlayerBarPresenter.class, getClass().getClassLoader());
    // The key is prefixed with the Named qualifier, so a plain Signal<Void> binding does not
    // satisfy it; only one registered as onVideoAdsAvailable does.
    onVideoAdsAvailable = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", PlayerBarPresenter.class, getClass().getClassLoader());
    // The superclass is requested by its members key, so only field injection of ViewPresenter is
    // resolved here, never its construction.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", PlayerBarPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * getBindings is left empty because construction needs no arguments; every dependency is only
   * used while injecting fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(model);
    injectMembersBindings.add(player);
    injectMembersBindings.add(path);
    injectMembersBindings.add(stationsUpdater);
    injectMembersBindings.add(playerStart);
    injectMembersBindings.add(playerStop);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(onVideoAdsAvailable);
    injectMembersBindings.add(supertype);
  }

  @Override public PlayerBarPresenter get() {
    PlayerBarPresenter result = new PlayerBarPresenter();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PlayerBarPresenter object) {
    object.model = model.get();
    object.player = player.get();
    object.path = path.get();
    object.stationsUpdater = stationsUpdater.get();
    object.playerStart = playerStart.get();
    object.playerStop = playerStop.get();
    object.navigateTo = navigateTo.get();
    object.resources = resources.get();
    object.onVideoAdsAvailable = onVideoAdsAvailable.get();
    // The superclass members are injected after this class's own fields, so every field is set
    // once this call returns.
    supertype.injectMembers(object);
  }
}
