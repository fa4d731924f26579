/*
 * Writes the float volume given to init into the alarm's volume setting, then completes
 * immediately. clone returns a fresh injected instance with the same volume.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.settings.AlarmSetting;

public class SetAlarmVolume extends Command<Void, Void> {
	@Inject
	AlarmSetting alarmSetting;
	@Inject
	Provider<SetAlarmVolume> cloneProvider;
	
	private float volume;

	public SetAlarmVolume init(float volume) {
		this.volume = volume;
		return this;
	}

	@Override
	public void run() {
		super.run();
		
		alarmSetting.getVolumeSetting().setValue(volume);
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(volume);
	}

}
