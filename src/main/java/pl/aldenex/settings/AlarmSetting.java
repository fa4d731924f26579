/*
 * Groups the alarm's stored values under the key alarmSetting: repeat and enabled flags, volume, a
 * time string and a numeric id. Typed getters fetch child settings from the container and create
 * missing ones on demand. Convenience methods turn those children into plain values. getAlarmTime
 * parses the stored text into a Calendar and falls back to the next noon.
 */
package pl.aldenex.settings;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AlarmSetting extends CompoundSetting {
    public AlarmSetting()
    {
        super("alarmSetting");
    }

    public BooleanSetting getRepeatingSetting() {
        return getSetting(BooleanSetting.class, "isRepeating", true);
    }

    public FloatSetting getVolumeSetting()
    {
        // Looked up without creating, so a missing volume can be given 0.5 instead of
        // FloatSetting's zero; if addSetting throws, the error is ignored and the new setting is
        // still returned.
        FloatSetting s = getSetting(FloatSetting.class, "alarmVolume", false);
        if(s == null)
        {
            s = new FloatSetting("alarmVolume");
            s.setValue(0.5F);
            try {
                addSetting(s);
            }catch (Exception ex){}
        }
        return s;
    }

    public BooleanSetting getEnabledSetting() {
        return getSetting(BooleanSetting.class, "isEnabled", true);
    }

    public StringSetting getTimeSetting() {
        return getSetting(StringSetting.class, "time", true);
    }

    public IntegerSetting getUidSetting() {
        return getSetting(IntegerSetting.class, "alarmId", true);
    }

    public boolean isAlarmRepeating() {
        // A flag that was never set (null) counts as not repeating; isAlarmEnabled below applies
        // the same rule.
        return getRepeatingSetting().getValue() != null && getRepeatingSetting().getValue();
    }

    public boolean isAlarmEnabled() {
        return getEnabledSetting().getValue() != null && getEnabledSetting().getValue();
    }

    public Float getAlarmVolume() {
        return getVolumeSetting().getValue();
    }

    public int getUid() {
        if (!isIdSet())
            setId();
        return getUidSetting().getValue();
    }

    private boolean isIdSet() {
        return getUidSetting().getValue() != null;
    }

    private void setId() {
        Random rand = new Random();
        // nextInt(Integer.MAX_VALUE) yields 0 to MAX_VALUE - 1, so adding 1 gives a range of 1 to
        // MAX_VALUE, never zero or negative.
        int id = rand.nextInt(Integer.MAX_VALUE) + 1;
        getUidSetting().setValue(id);
    }

    public Calendar getAlarmTime() {
        String time = getTimeSetting().getValue();
        if (time == null)
            time = "";

        // US short date and time format, the same one RateSetting uses, so stored text only keeps
        // minutes.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);

        Calendar cal = Calendar.getInstance();
        try {
            Date d = df.parse(time);
            cal.setTime(d);
        } catch (ParseException e) {
            cal.set(Calendar.HOUR_OF_DAY, 12);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            if (cal.before(Calendar.getInstance())) {
                cal.add(Calendar.DATE, 1);
            }
        }

        return cal;
    }
}
