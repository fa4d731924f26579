/*
 * Writes the flag given to init into the alarm's enabled setting, then reports completion at once.
 * clone builds a new injected instance with the same flag.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public class SetAlarmEnabled extends Command<Void, Void> {
	@Inject
	AlarmSetting alarmSetting;
	@Inject
	Provider<SetAlarmEnabled> cloneProvider;
	
	private boolean enabled;

	public SetAlarmEnabled init(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	@Override
	public void run() {
		super.run();
		
		alarmSetting.getEnabledSetting().setValue(enabled);
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(enabled);
	}

}
