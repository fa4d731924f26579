/*
 * Background service that opens the alarm screen after AlarmReceiver fires. For each intent it
 * registers lifecycle listening, takes a wake lock, and starts the alarm activity with the
 * incoming intent. Finally it completes the wakeful intent.
 */
package pl.aldenex.utils.Alarm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.boot.Alarm;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.commands.StartAlarmInAlarmActivity;

public class AlarmService extends IntentService   {
    @Inject Context                             context;
    @Inject Provider<RequestWakelock>           requestWakelock;
    @Inject Provider<StartAlarmInAlarmActivity> startAlarmInAlarmActivity;
    @Inject Alarm                               alarm;

    public AlarmService() {
        super("AlarmService");
        StaticInjector.inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
            alarm.listenToApplicationLifecycle();
            requestWakelock.get().run();
            startAlarmInAlarmActivity.get().init(getBaseContext(), intent).run();

            // Releases the wake lock held since AlarmReceiver called startWakefulService. It must
            // come last so the device stays awake until the steps above have run.
            AlarmReceiver.completeWakefulIntent(intent);
    }
}
