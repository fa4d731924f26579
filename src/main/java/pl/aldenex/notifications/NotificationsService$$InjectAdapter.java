/*
 * Dagger binding that builds NotificationsService and fills its nine injected fields. The linker
 * calls attach first, which looks up one binding per field by key string. getDependencies then
 * reports those bindings so they get linked too. After that, injectMembers copies each binding's
 * current value into the matching field of an existing service, and get() does the same for a
 * freshly constructed one. Nothing is passed through the constructor, so every dependency goes
 * through field injection.
 */
package pl.aldenex.notifications;

import android.content.Context;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Model;
import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

public final class NotificationsService$$InjectAdapter extends Binding<NotificationsService> implements Provider<NotificationsService>, MembersInjector<NotificationsService> {
  private Binding<Handler> _handler;
  private Binding<Player> _player;
  private Binding<Model> _model;
  private Binding<StationsUpdater> _stationsUpdater;
  private Binding<Context> _context;
  private Binding<Provider<RadioPlayerStart>> _radioPlayerStartProvider;
  private Binding<Provider<RadioPlayerStop>> _radioPlayerStopProvider;
  private Binding<Provider<Exit>> _exitProvider;
  private Binding<Signal<Integer>> onNotificationClicked;

  /**
   * Registers the provide key and the members key for the service; false marks the binding as not
   * a singleton, so every get() call creates a new service.
   */
  public NotificationsService$$InjectAdapter() {
    super("pl.aldenex.notifications.NotificationsService", "members/pl.aldenex.notifications.NotificationsService", false, NotificationsService.class);
  }
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key string must match the key under which a module provides that type, or linking
    // fails. The adapter's own class loader is handed over so the linker can load the named
    // classes.
    _handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", NotificationsService.class, getClass().getClassLoader());
    _player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", NotificationsService.class, getClass().getClassLoader());
    _model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", NotificationsService.class, getClass().getClassLoader());
    _stationsUpdater = (Binding<StationsUpdater>) linker.requestBinding("pl.aldenex.utils.StationsUpdater", NotificationsService.class, getClass().getClassLoader());
    _context = (Binding<Context>) linker.requestBinding("android.content.Context", NotificationsService.class, getClass().getClassLoader());
    // Generic keys are spelled out in full, so a Provider of RadioPlayerStart is looked up as its
    // own binding and is not the same as a binding for RadioPlayerStart itself.
    _radioPlayerStartProvider = (Binding<Provider<RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", NotificationsService.class, getClass().getClassLoader());
    _radioPlayerStopProvider = (Binding<Provider<RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", NotificationsService.class, getClass().getClassLoader());
    _exitProvider = (Binding<Provider<Exit>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Exit>", NotificationsService.class, getClass().getClassLoader());
    // The key carries the Named qualifier from the field, so only the Signal bound under the name
    // onNotificationClicked satisfies it.
    onNotificationClicked = (Binding<Signal<Integer>>) linker.requestBinding("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", NotificationsService.class, getClass().getClassLoader());
  }
  /**
   * All nine bindings are added to the members set and getBindings stays empty, because the
   * service is built with a no-argument constructor and its dependencies arrive only through
   * fields.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_handler);
    injectMembersBindings.add(_player);
    injectMembersBindings.add(_model);
    injectMembersBindings.add(_stationsUpdater);
    injectMembersBindings.add(_context);
    injectMembersBindings.add(_radioPlayerStartProvider);
    injectMembersBindings.add(_radioPlayerStopProvider);
    injectMembersBindings.add(_exitProvider);
    injectMembersBindings.add(onNotificationClicked);
  }
  @Override public NotificationsService get() {
    NotificationsService result = new NotificationsService();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(NotificationsService object) {
    // Values are read from the bindings each time injectMembers runs; for the three Provider
    // fields the service receives a factory and creates new command objects when it calls get().
    object._handler = _handler.get();
    object._player = _player.get();
    object._model = _model.get();
    object._stationsUpdater = _stationsUpdater.get();
    object._context = _context.get();
    object._radioPlayerStartProvider = _radioPlayerStartProvider.get();
    object._radioPlayerStopProvider = _radioPlayerStopProvider.get();
    object._exitProvider = _exitProvider.get();
    object.onNotificationClicked = onNotificationClicked.get();
  }
}
