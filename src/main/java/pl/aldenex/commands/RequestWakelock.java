package pl.aldenex.commands;

import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;

/**
 * Acquires the shared wake lock of boot.Wakelock, which also wakes the device, unless it is held
 * already. The alarm's screen releases it when it closes.
 */
public class RequestWakelock extends Command<Void, Void> {

    @Inject
    @Named("wakeLock")
    ValueObject<PowerManager.WakeLock> wakeLock;

    @Inject
    Provider<RequestWakelock> cloneProvider;

    @Override
    public void run() {

        super.run();

        // The lock counts acquisitions; the alarm asks for it from the service and again from the
        // activity, and a single release must free it.
        if (!wakeLock.getValue().isHeld()) {
            wakeLock.getValue().acquire();
        }

        dispatchOnComplete();
    }

    public void release() {
        if (wakeLock.getValue().isHeld()) {
            wakeLock.getValue().release();
        }
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get();
    }
}
