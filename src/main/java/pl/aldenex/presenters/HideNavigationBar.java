/*
 * Sets system UI visibility flags on the current activity's decor view and reports the outcome
 * through the base command's complete or failed dispatch.
 */
package pl.aldenex.presenters;

import android.app.Activity;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.commands.Command;

/**
 * Command that hides the navigation bar of the current activity.
 * It returns immediately.
 */

public class HideNavigationBar extends Command<Void, Void>
{

    /**
     * Both flags are combined with bitwise OR so one setSystemUiVisibility call applies them
     * together.
     */
    private static final int flags =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    @Inject
    Provider<HideNavigationBar> cloneProvider;

    @Inject
    @Named("current")
    Activity currentActivity;

    @Override
    public void run()
    {
        super.run();

        // If the activity, its window or its decor view is null, run dispatches failure instead,
        // so each run ends in exactly one of the two signals.
        if(currentActivity != null &&
           currentActivity.getWindow()!=null &&
           currentActivity.getWindow().getDecorView() !=null)
        {
            currentActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
            dispatchOnComplete();
        }
        else
        {
            dispatchOnFailed();
        }
    }

    /**
     * Returns a new instance from the injected provider rather than copying this object's fields.
     */
    @Override
    public Command<Void, Void> clone()
    {
        return cloneProvider.get();
    }
}
