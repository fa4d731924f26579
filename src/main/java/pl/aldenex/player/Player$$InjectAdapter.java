/*
 * Builds Player instances for the Dagger 1 object graph. attach looks up every dependency by its
 * string key and must run before get or injectMembers, because the binding fields stay null until
 * then. getDependencies reports the four constructor bindings apart from the six member bindings.
 * get calls the constructor with the first group and then hands the new object to injectMembers,
 * which fills the named signal Provider fields.
 */
package pl.aldenex.player;

import android.content.Context;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.commands.ResolvePlayerPlaylistItem;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;

/**
 * A per-type Dagger Adapter
 * This class is used internally by Dagger to inject dependencies in a type
 * safe way. Do Not modify it by hand.
 */
public final class Player$$InjectAdapter extends Binding<Player> implements Provider<Player>, MembersInjector<Player> {
  private Binding<Context> parameter_context;
  private Binding<Handler> parameter_handler;
  private Binding<Provider<android.media.Player>> parameter_player;
  private Binding<Provider<ResolvePlayerPlaylistItem>> parameter_resolverProvider;
  private Binding<javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.StreamType>>> field_onPlayerLoaded;
  private Binding<javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>> field_onPlayerPlaybackStopped;
  private Binding<javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>> field_onPlayerPlaybackResumed;
  private Binding<javax.inject.Provider<gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>>> field_onPlayerPlaylistLoaded;
  private Binding<javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>>> field_onPlayerPlaylistItemloaded;
  private Binding<javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>> field_onPlayerPlaybackPaused;

  public Player$$InjectAdapter() {
    // The first key provides Player and the second injects its members; true marks the binding as
    // a singleton, matching the @Singleton annotation on Player.
    super("pl.aldenex.player.Player", "members/pl.aldenex.player.Player", true, Player.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the fully qualified type, prefixed for the field bindings with the @Named
    // annotation and its value, and is looked up with this adapter's class loader.
    parameter_context = (Binding<Context>)linker.requestBinding("android.content.Context", Player.class, getClass().getClassLoader());
    parameter_handler = (Binding<Handler>)linker.requestBinding("android.os.Handler", Player.class, getClass().getClassLoader());
    parameter_player = (Binding<Provider<android.media.Player>>)linker.requestBinding("javax.inject.Provider<android.media.Player>", Player.class, getClass().getClassLoader());
    parameter_resolverProvider = (Binding<Provider<ResolvePlayerPlaylistItem>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ResolvePlayerPlaylistItem>", Player.class, getClass().getClassLoader());
    field_onPlayerLoaded = (Binding<javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.StreamType>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.StreamType>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaybackStopped = (Binding<javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaybackResumed = (Binding<javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaylistLoaded = (Binding<javax.inject.Provider<gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistLoaded)/javax.inject.Provider<gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>>", Player.class, getClass().getClassLoader());
    // The key uses the annotation value onPlayerPlaylistItemLoaded with a capital L, while the
    // Player field is spelled onPlayerPlaylistItemloaded; the lookup goes by the annotation value.
    field_onPlayerPlaylistItemloaded = (Binding<javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>>", Player.class, getClass().getClassLoader());
    field_onPlayerPlaybackPaused = (Binding<javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>>)linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackPaused)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Player.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into getBindings and field bindings into injectMembersBindings, so
    // the graph can tell what get needs from what injectMembers needs.
    getBindings.add(parameter_context);
    getBindings.add(parameter_handler);
    getBindings.add(parameter_player);
    getBindings.add(parameter_resolverProvider);
    injectMembersBindings.add(field_onPlayerLoaded);
    injectMembersBindings.add(field_onPlayerPlaybackStopped);
    injectMembersBindings.add(field_onPlayerPlaybackResumed);
    injectMembersBindings.add(field_onPlayerPlaylistLoaded);
    injectMembersBindings.add(field_onPlayerPlaylistItemloaded);
    injectMembersBindings.add(field_onPlayerPlaybackPaused);
  }

  @Override
  public Player get() {
    // Arguments follow the constructor's declared order: Context, Handler, the engine provider and
    // the resolver provider. The named fields are filled only after the constructor returns, so
    // the constructor must not call those providers itself.
    Player result = new Player(parameter_context.get(), parameter_handler.get(), parameter_player.get(), parameter_resolverProvider.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Player object) {
    // Each field receives a Provider rather than a Signal, so Player obtains the signal through
    // get each time it dispatches.
    object.onPlayerLoaded = field_onPlayerLoaded.get();
    object.onPlayerPlaybackStopped = field_onPlayerPlaybackStopped.get();
    object.onPlayerPlaybackResumed = field_onPlayerPlaybackResumed.get();
    object.onPlayerPlaylistLoaded = field_onPlayerPlaylistLoaded.get();
    object.onPlayerPlaylistItemloaded = field_onPlayerPlaylistItemloaded.get();
    object.onPlayerPlaybackPaused = field_onPlayerPlaybackPaused.get();
  }
}
