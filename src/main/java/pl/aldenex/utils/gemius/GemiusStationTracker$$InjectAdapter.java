/*
 * Supplies GemiusStationTracker instances to a Dagger object graph and fills the instances' ten
 * injected fields. attach looks up one binding per field from the Linker, using a key string made
 * of an optional @Named qualifier and the full type. getDependencies reports those bindings to the
 * graph. get builds the object and injectMembers assigns every field from its binding. attach must
 * have run before get or injectMembers, because each binding field stays null until it does.
 */
package pl.aldenex.utils.gemius;

import android.content.Context;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.player.Player;

public final class GemiusStationTracker$$InjectAdapter extends Binding<GemiusStationTracker> implements Provider<GemiusStationTracker>, MembersInjector<GemiusStationTracker> {
  private Binding<Signal<Void>> onRadioAutorun;
  private Binding<Resources> res;
  private Binding<Player> player;
  private Binding<Context> context;
  private Binding<Provider<Signal<List<PlayerPlaylistItem>>>> onPlayerPlaylistLoaded;
  private Binding<Provider<Signal<PlayerPlaylistItem>>> onPlayerPlaylistItemloaded;
  private Binding<Provider<Signal<Void>>> onPlayerPlaybackStopped;
  private Binding<Provider<Signal<Void>>> onPlayerPlaybackPaused;
  private Binding<Provider<Signal<Void>>> onPlayerPlaybackResumed;
  private Binding<Model> model;

  public GemiusStationTracker$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a singleton flag set to true
    // to match the @Singleton on the class, and the class that requires these bindings.
    super("pl.aldenex.utils.gemius.GemiusStationTracker", "members/pl.aldenex.utils.gemius.GemiusStationTracker", true, GemiusStationTracker.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must equal, character for character, the key under which the module provides the
    // value, or linking cannot resolve it.
    onRadioAutorun = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", GemiusStationTracker.class, getClass().getClassLoader());
    res = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", GemiusStationTracker.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", GemiusStationTracker.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", GemiusStationTracker.class, getClass().getClassLoader());
    // A key wrapped in javax.inject.Provider gives the tracker a Provider, so it resolves the
    // Signal only when it calls get() later, not at injection time.
    onPlayerPlaylistLoaded = (Binding<Provider<Signal<List<PlayerPlaylistItem>>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistLoaded)/javax.inject.Provider<gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>>", GemiusStationTracker.class, getClass().getClassLoader());
    // The key uses the qualifier "onPlayerPlaylistItemLoaded" with a capital L, as in the field's
    // @Named annotation, even though the field name here is spelled differently.
    onPlayerPlaylistItemloaded = (Binding<Provider<Signal<PlayerPlaylistItem>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>>", GemiusStationTracker.class, getClass().getClassLoader());
    onPlayerPlaybackStopped = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", GemiusStationTracker.class, getClass().getClassLoader());
    onPlayerPlaybackPaused = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackPaused)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", GemiusStationTracker.class, getClass().getClassLoader());
    onPlayerPlaybackResumed = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", GemiusStationTracker.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", GemiusStationTracker.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather a complete list of the transitive dependencies
   * for the bindings/providers that this binding/provider depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because all ten
    // values arrive through fields rather than constructor parameters.
    injectMembersBindings.add(onRadioAutorun);
    injectMembersBindings.add(res);
    injectMembersBindings.add(player);
    injectMembersBindings.add(context);
    injectMembersBindings.add(onPlayerPlaylistLoaded);
    injectMembersBindings.add(onPlayerPlaylistItemloaded);
    injectMembersBindings.add(onPlayerPlaybackStopped);
    injectMembersBindings.add(onPlayerPlaybackPaused);
    injectMembersBindings.add(onPlayerPlaybackResumed);
    injectMembersBindings.add(model);
  }

  /**
   * Returns the fully-injected instance.
   * <p>
   * @return the fully-injected instance.
   */
  @Override
  public GemiusStationTracker get() {
    // The no-argument constructor leaves every injected field null until injectMembers runs on the
    // next line.
    GemiusStationTracker result = new GemiusStationTracker();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code instance}. Ignores the presence or
   * absence of an injectable constructor.
   */
  @Override
  public void injectMembers(GemiusStationTracker object) {
    // Each get() either resolves the value from its binding or, for the Provider-typed keys,
    // returns the Provider itself.
    object.onRadioAutorun = onRadioAutorun.get();
    object.res = res.get();
    object.player = player.get();
    object.context = context.get();
    object.onPlayerPlaylistLoaded = onPlayerPlaylistLoaded.get();
    object.onPlayerPlaylistItemloaded = onPlayerPlaylistItemloaded.get();
    object.onPlayerPlaybackStopped = onPlayerPlaybackStopped.get();
    object.onPlayerPlaybackPaused = onPlayerPlaybackPaused.get();
    object.onPlayerPlaybackResumed = onPlayerPlaybackResumed.get();
    object.model = model.get();
  }

}
