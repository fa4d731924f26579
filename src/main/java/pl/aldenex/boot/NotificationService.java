/*
 * Module and extension whose only job is to give the graph one shared Signal<Integer> named
 * onNotificationClicked; its injectable types include the notifications service and its
 * controller.
 */
package pl.aldenex.boot;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.aldenex.notifications.NotificationsService;
import pl.aldenex.notifications.NotificationsServiceController;

@Module(library = true, injects = {NotificationService.class, NotificationsService.class, NotificationsServiceController.class}, complete = false)
public class NotificationService implements Extension {
    @Provides
    @Named("onNotificationClicked")
    @Singleton
    Signal<Integer> provideOnNotificationClickedSignal() {
        return new Signal<Integer>();
    }

    @Override
    public void init() {}
}
