package gartevo.droidLegs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a context that may be wrapped, e.g. by a DroidLegsContext or a
 * ContextThemeWrapper.
 */
public class ActivityResolver {

    /**
     * Walks the ContextWrapper chain. Returns null when no activity is found, e.g. for the
     * application context.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
