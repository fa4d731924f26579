package pl.aldenex.utils;

import android.content.res.Resources;
import android.os.Handler;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.commands.UpdateStationPlaylist;
import pl.aldenex.commands.UpdateStationPlaylistCurrentItems;
import pl.aldenex.commands.UpdateStationsList;

/**
 * A binding representing pl.aldenex.utils.StationsUpdater's constructor.
 * Used internally by Dagger's code generator.
 */
public final class StationsUpdater$$InjectAdapter extends Binding<StationsUpdater> implements Provider<StationsUpdater> {
  /**
   * These bindings are filled in by attach() and read by get(). They stay null until the linker
   * has called attach().
   */
  private Binding<Handler> handler;
  private Binding<Resources> resources;
  private Binding<Provider<UpdateStationsList>> updateStationsListProvider;
  private Binding<Provider<UpdateStationPlaylist>> updateStationPlaylistProvider;
  private Binding<Provider<UpdateStationPlaylistCurrentItems>> updateStationPlaylistCurrentItemsProvider;

  public StationsUpdater$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // requiring class. The true flag matches the @Singleton annotation on StationsUpdater.
    super("pl.aldenex.utils.StationsUpdater", "members/pl.aldenex.utils.StationsUpdater", true, StationsUpdater.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Dependencies are looked up by key strings. Each string must match the bound type name
    // exactly, including generic parameters for the Provider keys.
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", StationsUpdater.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", StationsUpdater.class, getClass().getClassLoader());
    updateStationsListProvider = (Binding<Provider<UpdateStationsList>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateStationsList>", StationsUpdater.class, getClass().getClassLoader());
    updateStationPlaylistProvider = (Binding<Provider<UpdateStationPlaylist>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateStationPlaylist>", StationsUpdater.class, getClass().getClassLoader());
    updateStationPlaylistCurrentItemsProvider = (Binding<Provider<UpdateStationPlaylistCurrentItems>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.UpdateStationPlaylistCurrentItems>", StationsUpdater.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve bindings from a linked ObjectGraph
   * for use as parameters for invoking an @Inject constructor to
   * create an instance.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five are constructor dependencies, so they go into getBindings. injectMembersBindings
    // stays empty because StationsUpdater has no injected fields.
    getBindings.add(handler);
    getBindings.add(resources);
    getBindings.add(updateStationsListProvider);
    getBindings.add(updateStationPlaylistProvider);
    getBindings.add(updateStationPlaylistCurrentItemsProvider);
  }

  /**
   * Returns an instance of the {@code @Inject}-annotated constructor.
   * Used internally by Dagger's code generator.
   */
  @Override public StationsUpdater get() {
    // The argument order must match the constructor's parameter order. The Provider bindings hand
    // over providers, so commands are only created when StationsUpdater calls get().
    return new StationsUpdater(handler.get(), resources.get(), updateStationsListProvider.get(), updateStationPlaylistProvider.get(), updateStationPlaylistCurrentItemsProvider.get());
  }

}
