/*
 * Decides whether an Intent counts as already handled by comparing its timestamp extra with the
 * last timestamp saved in the "intent" SharedPreferences, and saves newer timestamps as it accepts
 * them. Callers call init, then run, and read the Boolean result from onComplete: true means the
 * intent counts as handled, false means it does not.
 */
package pl.aldenex.commands;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;

public class CheckIfIntentWasHandled extends Command<Boolean,Void>
{
    private boolean timestampNowAllowed;
    private Intent intent;

    @Inject
    Resources resources;

    @Named("intent") @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Provider<CheckIfIntentWasHandled> cloneProvider;

    @Override
    public Command<Boolean,Void> clone() { return this.cloneProvider.get().init(this.intent,this.timestampNowAllowed); }

    public CheckIfIntentWasHandled init(Intent intent, boolean timestampNowAllowed)
    {
        this.intent = intent;
        this.timestampNowAllowed = timestampNowAllowed;
        return this;
    }

    @Override
    public void run()
    {
        super.run();

        // A missing extra reads as -1, which the else branch treats as handled unless it equals
        // the configured now value.
        long intentTimestamp = intent.getLongExtra(resources.getString(R.string.Intent_timestamp),-1);
        long nowTimestamp = resources.getInteger(R.integer.Intent_timestamp_nowTimestamp);
        long lastHandlerIntentTimestamp;

        // Intents marked with the "now" timestamp are never stored as handled
        if(intentTimestamp == nowTimestamp)
        {
            if(!timestampNowAllowed)
            {
                this._result = Boolean.valueOf(true);
                this.dispatchOnComplete();
                return;
            }
        }
        else
        {
            lastHandlerIntentTimestamp = sharedPreferences.getLong(resources.getString(R.string.Intent_sharedPreferences_lastHandledIntent_timestamp), 0);

            // For example, with 1000 stored, an intent stamped 1000 or lower yields true, while
            // 1001 is saved and yields false, so a given timestamp is accepted only once.
            if(intentTimestamp == -1 || intentTimestamp <= lastHandlerIntentTimestamp)
            {
                this._result = Boolean.valueOf(true);
                this.dispatchOnComplete();
                return;
            }

            saveLastHandlerIntentTimestamp(intentTimestamp);
        }

        // Reached for a newly saved timestamp, or for a "now" intent when timestampNowAllowed is
        // set; the "now" case never writes to storage.
        this._result = Boolean.valueOf(false);
        this.dispatchOnComplete();
    }

    protected void saveLastHandlerIntentTimestamp(long timestamp)
    {
        SharedPreferences.Editor editor;
        editor = sharedPreferences.edit();
        editor.putLong(resources.getString(R.string.Intent_sharedPreferences_lastHandledIntent_timestamp), timestamp);
        editor.commit();
    }
}
