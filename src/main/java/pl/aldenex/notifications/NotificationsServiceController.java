package pl.aldenex.notifications;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Starts and stops the player notification service.
 */
public class NotificationsServiceController {

    private Context _context;

    @Inject
    public NotificationsServiceController(Context context) {
        _context = context;
    }

    /**
     * An intent without extras makes the service start following the current station; a repeated
     * start does nothing more.
     */
    public void startNotificationsService() {
        _context.startService(new Intent(_context, NotificationsService.class));
    }

    /**
     * The service takes its notification down in onDestroy.
     */
    public void stopNotificationService() {
        _context.stopService(new Intent(_context, NotificationsService.class));
    }
}
