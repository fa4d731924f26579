/*
 * Tracks rate-the-app state under rateThisApp: a launch count, whether the app was rated, and when
 * the user was last prompted. The prompt time is stored as text in US short date-time format.
 * getLastRatePrompt and setLastRatePrompt share that format, so the text written by one parses
 * back in the other.
 */
package pl.aldenex.settings;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RateSetting extends CompoundSetting {

    public RateSetting() {
        super("rateThisApp");
    }

    public IntegerSetting getAppLaunchCountSetting() {
        return getSetting(IntegerSetting.class, "appLaunchCount", true);
    }

    public BooleanSetting getIsAppRatedSetting() {
        BooleanSetting isAppRated = getSetting(BooleanSetting.class, "isAppRated", true);

        // An unset flag is stored as false, which fires a change that the container passes on.
        if (isAppRated.getValue() == null)
            isAppRated.setValue(false);

        return isAppRated;
    }

    public Calendar getLastRatePrompt() {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);

        String lastRatePrompt = getLastRatePromptSetting().getValue();

        Calendar cal = null;

        // No stored text yields the current time; text that fails to parse yields null.
        if (lastRatePrompt != null) {
            Date d = null;
            try {
                d = df.parse(lastRatePrompt);
                cal = Calendar.getInstance();
                cal.setTime(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            cal = Calendar.getInstance();
        }

        return cal;
    }

    public void setLastRatePrompt(Calendar cal) {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);

        // The short format keeps only hours and minutes, so seconds and milliseconds are lost when
        // the value is read back.
        getLastRatePromptSetting().setValue(df.format(cal.getTime()));
    }

    private StringSetting getLastRatePromptSetting() {
        return getSetting(StringSetting.class, "lastRatePrompt", true);
    }
}
