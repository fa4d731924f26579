/*
 * Shows a toast saying how long remains until the alarm, in whole hours and leftover minutes. init
 * supplies the alarm time, and run fails when it was never set. The toast text comes from a string
 * resource formatted with those two numbers.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;

public class ShowAlarmSetToast extends Command<Void, Void>
{
    private Calendar alarmTime;

    @Inject
    Resources resources;
    @Inject
    Context context;
    @Inject
    Provider<ShowAlarmSetToast> cloneProvider;

    /**
     * Milliseconds per minute and per hour, used to split the time difference.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;

    public ShowAlarmSetToast init(Calendar alarmTime)
    {
        this.alarmTime = alarmTime;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        if (alarmTime == null)
        {
            dispatchOnFailed();
            return;
        }

        Calendar currentTime = Calendar.getInstance();

        // Measures from the start of the current minute. For example, at 10:15:42 with an alarm at
        // 12:30:00, the difference becomes 2 h 15 min instead of 2 h 14 min 18 s, so the toast
        // shows 15 minutes rather than 14.
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);

        long currentTimeMillis = currentTime.getTimeInMillis();
        long diff = alarmTime.getTimeInMillis() - currentTimeMillis;

        // Integer division truncates toward zero, so an alarm 90 minutes in the past yields hours
        // -1 and minutes -30.
        long hours = diff / HOUR;
        diff -= HOUR * hours;
        long minutes = diff / MINUTE; // remaining minutes after full hours

        String message = resources.getString(R.string.Alarm_set_toast, hours, minutes);

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone()
    {
        // The clone gets the same Calendar object, not a copy, so changing it later affects both
        // commands.
        return cloneProvider.get().init(alarmTime);
    }
}
