/*
 * Saves the alarm time given to init as a formatted string in the alarm's "time" setting, then
 * completes at once. A time that is not in the future is first moved one day ahead.
 */
package pl.aldenex.commands;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.StringSetting;

public class SetAlarmTime extends Command<Void, Void> {
	@Inject
	AlarmSetting alarmSetting;
	@Inject
	Provider<SetAlarmTime> cloneProvider;

	private Calendar newTime;

	public SetAlarmTime init(Calendar newTime) {
		this.newTime = newTime;
		return this;
	}

	@Override
	public void run() {
		super.run();

		// Only one day is added. For example, 07:00 today set at 22:00 becomes 07:00 tomorrow.
		// This changes the Calendar passed to init.
		if (newTime.compareTo(Calendar.getInstance()) <= 0) {
			newTime.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		// Fixing Locale.US keeps the stored text independent of the device locale, and setCalendar
		// makes the format use newTime's calendar.
		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.US);
		dateFormat.setCalendar(newTime);
		String myDateString = dateFormat.format(newTime.getTime());

		((StringSetting)alarmSetting.getSetting("time", true)).setValue(myDateString);
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(newTime);
	}
}
