package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.settings.AlarmSetting;

/**
 * Dostaje powiadomienie o alarmie i uruchamia AlarmService.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {
    @Inject AlarmSetting              alarmSetting;
    @Inject Provider<SetAlarmEnabled> setAlarmEnabled;
    @Inject Provider<SetAlarmTime>    setAlarmTime;
    @Inject Provider<ScheduleNextAlarm> scheduleNextAlarm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates the receiver outside the graph, so fields are injected on every
        // broadcast before use.
        StaticInjector.inject(this);
        // On boot, the next alarm is only scheduled and no sound is started.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            scheduleNextAlarm.get().run();
        } else {
            // A one-shot alarm writes its time back and turns itself off once it fires. Repeating
            // alarms stay enabled and are set again for their next day.
            if (!alarmSetting.isAlarmRepeating()) {
                setAlarmTime.get().init(alarmSetting.getAlarmTime()).run();
                setAlarmEnabled.get().init(false).run();
            } else {
                scheduleNextAlarm.get().run();
            }

            // Start the service, keeping the device awake while it is launching.
            Intent       serviceIntent = new Intent(context, AlarmService.class);

            // Forwards the alarm time extra unchanged. It is null if the broadcast did not carry
            // one.
            serviceIntent.putExtra(
                    AlarmPreferences.ALARM_TIME,
                    intent.getStringExtra(AlarmPreferences.ALARM_TIME)
            );

            // Holds a wake lock until AlarmService calls completeWakefulIntent with this intent.
            startWakefulService(context, serviceIntent);
        }
    }

}
