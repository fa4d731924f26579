/*
 * Completes with the `alarm_time` string extra of the injected `alarmIntent`, and fails when
 * either the intent or the extra is null. `clone` returns a new injected instance from the
 * provider.
 */
package pl.aldenex.commands;

import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class GetAlarmTime extends Command<String, Void> {

    @Inject Provider<GetAlarmTime> cloneProvider;

    @Inject @Named("alarmIntent") Intent intent;

    @Override
    public void run() {

        super.run();

        if (intent != null) {
            String date = intent.getStringExtra("alarm_time");
            if (date != null) {
                dispatchOnComplete(date);
                return;
            }
        }

        dispatchOnFailed();
    }

    @Override
    public Command<String, Void> clone() {
        return cloneProvider.get();
    }
}
