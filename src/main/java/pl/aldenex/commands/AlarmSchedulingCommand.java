package pl.aldenex.commands;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import pl.aldenex.R;
import pl.aldenex.utils.Alarm.AlarmPreferences;
import pl.aldenex.utils.Alarm.AlarmReceiver;

/**
 * Base of the commands that set or cancel the alarm with the AlarmManager. Both build the same
 * PendingIntent, so a cancel matches what was scheduled.
 */
public abstract class AlarmSchedulingCommand extends Command<Void, Void> {

    /**
     * A broadcast to AlarmReceiver under the alarm's uid. It carries the alarm time, formatted
     * with Alarm_time_format, for the alarm screen to show; a null time carries none, which is
     * enough to cancel, since extras do not tell PendingIntents apart.
     */
    protected PendingIntent createPendingIntent(Context context, int uid, Calendar time) {
        Intent intent = new Intent(context, AlarmReceiver.class);

        if (time != null) {
            String alarmTime = new SimpleDateFormat(context.getResources().getString(R.string.Alarm_time_format)).format(time.getTime());
            intent.putExtra(AlarmPreferences.ALARM_TIME, alarmTime);
        }

        return PendingIntent.getBroadcast(context, uid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
