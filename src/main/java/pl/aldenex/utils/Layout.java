/*
 * Exposes layout constants read from integer resources, and a flag for a menu underline decoration
 * chosen by the application's label.
 */
package pl.aldenex.utils;

import android.content.Context;
import android.content.res.Resources;

import pl.aldenex.R;

public class Layout {

    public static int SMARTPHONE;
    public static int TABLET;

    private static int _layout;

    /**
     * Must run before the fields are read, because they stay 0 until then.
     */
    public static void init(Resources resources) {
        SMARTPHONE = resources.getInteger(R.integer.Layout_smartphone);
        TABLET = resources.getInteger(R.integer.Layout_tablet);
        _layout = resources.getInteger(R.integer.Layout_layout);
    }

    public static int getLayout() {
        return _layout;
    }

    /**
     * Compares the app's displayed label, not its package name, and returns true only for the two
     * labels listed.
     */
    public static boolean isTabletMenuUnderlineDecorationEnabled(Context context) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        switch (appName) {
            case "VOX FM":
            case "XyzYourNextAppName":
                return true;
            default:
                return false;
        }
    }
}
