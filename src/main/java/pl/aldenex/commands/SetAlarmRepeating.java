/*
 * Stores the repeating flag passed to init in the alarm's repeating setting, then dispatches
 * completion right away. clone makes a new injected copy with the same flag.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public class SetAlarmRepeating extends Command<Void, Void> {
	@Inject
	AlarmSetting alarmSetting;
	@Inject
	Provider<SetAlarmRepeating> cloneProvider;
	
	private boolean repeating;

	public SetAlarmRepeating init(boolean repeating) {
		this.repeating = repeating;
		return this;
	}

	@Override
	public void run() {
		super.run();
		
		alarmSetting.getRepeatingSetting().setValue(repeating);
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(repeating);
	}

}
