package pl.aldenex.commands;

import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Reports whether an intent was relaunched from the recent apps list: true means it was handled
 * when first delivered and must be skipped now. A null intent gives false.
 */
public class CheckIfIntentIsFromHistory extends Command<Boolean, Void>
{
    private Intent intent;

    @Inject
    Provider<CheckIfIntentIsFromHistory> cloneProvider;

    public CheckIfIntentIsFromHistory init(Intent intent)
    {
        this.intent = intent;
        return this;
    }

    @Override
    public void run()
    {
        super.run();

        this._result = Boolean.valueOf(intent != null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
        this.dispatchOnComplete();
    }

    @Override
    public Command<Boolean, Void> clone() { return this.cloneProvider.get().init(this.intent); }
}
