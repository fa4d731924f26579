/*
 * Keeps the scheduled system alarm in step with the alarm settings and works out when the next
 * alarm falls. The constructor subscribes to the enabled and time settings. Every change runs
 * commitChanges, which cancels the current alarm and schedules the next one only while the alarm
 * is enabled. getNextAlarmTime returns null for a disabled, unset or past one-shot alarm.
 * getAlarmSound opens the bundled sound file.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import java.io.IOException;
import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.signals.SignalListener;

import pl.aldenex.commands.CancelAlarm;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.Setting;

@Singleton
public class AlarmPreferences {
    @Inject Provider<ScheduleNextAlarm> scheduleNextAlarm;
    @Inject Provider<CancelAlarm> cancelAlarm;

    /**
     * Intent extra key; AlarmReceiver copies this value from the broadcast it receives into the
     * service intent.
     */
    public final static String ALARM_TIME = "alarm_time";

    AlarmSetting      alarmSetting;
    Context           context;
    Resources         resources;

    @Inject
    public AlarmPreferences(Resources resources, Context context, AlarmSetting alarmSetting) {
        this.resources      = resources;
        this.context        = context;
        this.alarmSetting   = alarmSetting;

        alarmSetting.getEnabledSetting().onChanged.add(new SignalListener<Setting<Boolean>>() {
            @Override
            public void onSignal(Setting<Boolean> setting) {
                commitChanges();
            }
        });

        alarmSetting.getTimeSetting().onChanged.add(new SignalListener<Setting<String>>() {
            @Override
            public void onSignal(Setting<String> setting) {
                commitChanges();
            }
        });
    }

    public Calendar getNextAlarmTime() {
        if (!alarmSetting.isAlarmEnabled()) {
            return null;
        }

        Calendar alarmTime = alarmSetting.getAlarmTime();
        Calendar today     = Calendar.getInstance();

        if (alarmTime == null) {
            return null;
        }

        // Example, repeating alarm stored as 07:00 two days ago: at 09:30 today the date is moved
        // to today, 07:00 is already past, so 07:00 tomorrow is returned; at 06:00 today, 07:00
        // today is returned.
        if (today.before(alarmTime))  {
            return alarmTime;
        } else if (alarmSetting.isAlarmRepeating()) {
            alarmTime.set(Calendar.YEAR, today.get(Calendar.YEAR));
            alarmTime.set(Calendar.MONTH, today.get(Calendar.MONTH));
            alarmTime.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));

            if (alarmTime.before(today)) {
                alarmTime.add(Calendar.DAY_OF_MONTH, 1);
            }

            return alarmTime;
        } else {
            return null;
        }
    }

    private void commitChanges() {
        // Cancelling first also clears the old alarm when the alarm has just been disabled,
        // because scheduling is then skipped.
        cancelAlarm.get().run();

        if (alarmSetting.isAlarmEnabled()) {
            scheduleNextAlarm.get().run();
        }
    }

    public AssetFileDescriptor getAlarmSound() throws IOException {
        // Throws IOException if the asset cannot be opened.
        return context.getAssets().openFd("alarm.mp3");
    }
}
