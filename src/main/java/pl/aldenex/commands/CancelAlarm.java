/*
 * run asks the AlarmManager to cancel a PendingIntent built from the alarm setting's uid with no
 * time, then completes at once with no result. clone returns a fresh instance, since there is no
 * state to copy.
 */
package pl.aldenex.commands;

import android.app.AlarmManager;
import android.content.Context;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

/**
 * Removes the alarm scheduled by ScheduleNextAlarm from the AlarmManager. It always completes.
 */
public class CancelAlarm extends AlarmSchedulingCommand {

    @Inject
    Provider<CancelAlarm> cloneProvider;

    @Inject
    Context context;

    @Inject
    AlarmSetting alarmSetting;

    @Override
    public void run() {

        super.run();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The uid must equal the one the alarm was scheduled with, or no alarm is removed.
        alarmManager.cancel(createPendingIntent(context, alarmSetting.getUid(), null));

        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get();
    }
}
