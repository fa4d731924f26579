/*
 * Schedules the next saved alarm with the system AlarmManager, as a Command with no result. run()
 * reads the next alarm time from AlarmPreferences. If that time is in the future, it registers a
 * wake-up PendingIntent built by the superclass, and it completes either way.
 */
package pl.aldenex.commands;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;

public class ScheduleNextAlarm extends AlarmSchedulingCommand {

    @Inject
    Provider<ScheduleNextAlarm> cloneProvider;

    @Inject
    Resources resources;

    @Inject
    Context context;

    @Inject
    AlarmSetting alarmSetting;

    @Inject
    AlarmPreferences alarmPreferences;

    @Override
    public void run() {

        super.run();

        // A null or past time means no alarm is set; the command still completes below.
        Calendar nextAlarmTime = alarmPreferences.getNextAlarmTime();

        if(nextAlarmTime != null && nextAlarmTime.after(Calendar.getInstance())) {

            // The request code for the PendingIntent comes from the alarm setting's uid.
            PendingIntent pendingIntent = createPendingIntent(context, alarmSetting.getUid(), alarmPreferences.getNextAlarmTime());
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            // On API 19 and above AlarmManager.set may be delivered late, so setExact is used
            // there. Older versions already fire set() exactly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTime.getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarmTime.getTimeInMillis(), pendingIntent);
            }
        }

        // Completion is dispatched whether or not an alarm was scheduled, so callers cannot tell
        // the two cases apart from this signal.
        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        // Returns a freshly injected command, since this command keeps no per-run state to copy.
        return cloneProvider.get();
    }
}
