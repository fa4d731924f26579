/*
 * Acts as a startup extension whose init does nothing, and as a module that builds a single named
 * wake lock from the injected Context.
 */
package pl.aldenex.boot;

import android.content.Context;
import android.os.PowerManager;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.commands.RequestWakelock;

/**
 * Provides a partial wakelock that also wakes the device when acquired.
 */
@dagger.Module(injects = {Wakelock.class, RequestWakelock.class}, complete = false, library = true)
public class Wakelock implements Extension {
    @Inject Context context;

    // The tag given to newWakeLock is the runtime class's simple name, so a subclass would label
    // the lock with its own name.
    private final String TAG = getClass().getSimpleName();

    @Override
    public void init() {

    }

    // context must be injected before the first request, since getSystemService is called on it.
    // The lock is created here with both flags OR-ed together, but it is not acquired.
    @Provides @Named("wakeLock") @Singleton
    public ValueObject<PowerManager.WakeLock> provideWakeLock() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, TAG);

        return new ValueObject<>(wakeLock);
    }
}
