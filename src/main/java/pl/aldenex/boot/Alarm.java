package pl.aldenex.boot;

import android.app.Activity;
import android.content.Intent;

import dagger.Provides;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.activities.AlarmActivity;
import pl.aldenex.utils.Alarm.AlarmPlayer;
import pl.aldenex.utils.Alarm.AlarmReceiver;
import pl.aldenex.utils.Alarm.AlarmService;

/**
 * The alarm's shared state: the players that sound it, keyed by the id their commands pass
 * around, and the intent the alarm screen was started with, which carries the alarm time. The
 * screen itself is views.Alarm.
 */
@dagger.Module(injects = {Alarm.class, AlarmService.class, AlarmReceiver.class}, complete = false, library = true)
public class Alarm implements Extension {

    @Inject
    ApplicationLifecycle applicationLifecycle;

    /**
     * The intent of the latest AlarmActivity, null until one registers.
     */
    private Intent _alarmIntent;

    private ApplicationLifecycle.ApplicationLifecycleListener _applicationLifecycleListener = new ApplicationLifecycle.ApplicationLifecycleListener() {
        @Override
        public void onActivityRegistered(Activity activity) {
            // StartAlarmInAlarmActivity puts the alarm time into this activity's intent.
            if (activity instanceof AlarmActivity) {
                _alarmIntent = activity.getIntent();
            }
        }

        @Override
        public void onActivityUnregistered(Activity activity) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }
    };

    @Override
    public void init() {
    }

    /**
     * Called by AlarmService before it starts the alarm screen. The listener is added once; later
     * calls find it already there.
     */
    public void listenToApplicationLifecycle() {
        applicationLifecycle.addApplicationLifecycleListener(_applicationLifecycleListener);
    }

    @Provides
    Alarm provideAlarm() {
        return this;
    }

    /**
     * Singleton, so the command that starts a player and the one that stops it share the map.
     */
    @Provides
    @Named("AlarmPlayers")
    @Singleton
    HashMap<UUID, AlarmPlayer> provideAlarmPlayers() {
        return new HashMap<UUID, AlarmPlayer>();
    }

    /**
     * Read on each request, so GetAlarmTime sees the intent of the alarm screen showing now.
     */
    @Provides
    @Named("alarmIntent")
    Intent provideAlarmIntent() {
        return _alarmIntent;
    }
}
