/*
 * Dagger 1 adapter for the NotificationService module. It lists three types whose members can be
 * injected through this module, two of them from the notifications package, and contributes a
 * single provides binding for the Signal<Integer> qualified as onNotificationClicked. The nested
 * binding's get forwards to the module instance passed into getBindings.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import gartevo.signals.Signal;

public final class NotificationService$$ModuleAdapter extends ModuleAdapter<NotificationService> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.NotificationService", "members/pl.aldenex.notifications.NotificationsService", "members/pl.aldenex.notifications.NotificationsServiceController", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NotificationService$$ModuleAdapter() {
    super(NotificationService.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public NotificationService newModule() {
    return new NotificationService();
  }

  @Override
  public void getBindings(BindingsGroup map, NotificationService module) {
    // The Named qualifier is part of the key string, so only injection points annotated
    // @Named("onNotificationClicked") receive this signal.
    map.contributeProvidesBinding("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", new ProvideOnNotificationClickedSignalProvidesAdapter(module));
  }

  public static final class ProvideOnNotificationClickedSignalProvidesAdapter extends ProvidesBinding<Signal<Integer>> implements Provider<Signal<Integer>> {
    private final NotificationService module;

    public ProvideOnNotificationClickedSignalProvidesAdapter(NotificationService module) {
      // true makes the binding singleton, so every sender and subscriber share one Signal
      // instance.
      super("@javax.inject.Named(value=onNotificationClicked)/gartevo.signals.Signal<java.lang.Integer>", true, "pl.aldenex.boot.NotificationService", "provideOnNotificationClickedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Integer> get() {
      return module.provideOnNotificationClickedSignal();
    }
  }
}
