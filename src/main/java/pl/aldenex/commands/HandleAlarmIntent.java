package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.StationsUtils;

/**
 * Starts the radio after an alarm: for an alarm intent it plays the station the intent names, or
 * the default station when it names none. The result is true when a radio station was started.
 */
public class HandleAlarmIntent extends Command<Boolean, Void> {

	private Intent mIntent;

	@Inject
	Provider<HandleAlarmIntent> cloneProvider;

	@Inject
	Model model;

	@Inject
	Resources resources;

	@Inject
	Provider<PlayRadioStation> playRadioStation;

	@Inject
	Player player;

	@Inject
	Provider<RadioPlayerStart> radioPlayerStart;

	public HandleAlarmIntent init(Intent intent) {
		mIntent = intent;

		return this;
	}

	@Override
	public void run() {
		super.run();

		_result = handleIntent(mIntent);

		dispatchOnComplete();
	}

	private boolean handleIntent(Intent intent) {
		if (intent == null)
			return false;

		int action = intent.getIntExtra(resources.getString(R.string.Intent_action), -1);
		if (action != resources.getInteger(R.integer.Intent_action_alarm))
			return false;

		// StartAlarmInRadioPlayer names the default station's id; AlarmPresenter names none.
		String stationId = intent.getStringExtra(resources.getString(R.string.Intent_action_alarm_stationId));
		Station<?> station = stationId != null ? model.stationsList.getStationById(stationId) : null;
		if (station == null)
			station = StationsUtils.getDefaultStation();

		if (!(station instanceof RadioStation))
			return false;

		// SetCurrentStation leaves a station that is current already as it is, even paused.
		boolean current = model.currentStation.getValue() == station;
		playRadioStation.get().init((RadioStation) station).run();
		if (current && (player.state.getValue() == PlayerState.STOPPED || player.state.getValue() == PlayerState.ERROR))
			radioPlayerStart.get().run();

		return true;
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(mIntent);
	}
}
