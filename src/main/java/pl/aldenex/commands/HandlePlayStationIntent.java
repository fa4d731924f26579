package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;

/**
 * Starts the radio station named by a play-station intent, such as the one behind the playback
 * notification. The result is true when the intent carries that action and a known radio station.
 */
public class HandlePlayStationIntent extends Command<Boolean, Void> {

	private Intent mIntent;
	private boolean mNavigate;

	@Inject
	Provider<HandlePlayStationIntent> cloneProvider;

	@Inject
	Model model;

	@Inject
	Resources resources;

	@Inject
	Provider<PlayRadioStation> playRadioStation;

	@Inject
	Provider<SetCurrentStation> setCurrentStation;

	/**
	 * With navigate true the station is played and its screen opened. With false (the launching
	 * intent) it is only made current; NavigateToDefault then opens the screen for it.
	 */
	public HandlePlayStationIntent init(Intent intent, boolean navigate) {
		mIntent = intent;
		mNavigate = navigate;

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
		if (action != resources.getInteger(R.integer.Intent_action_playStation))
			return false;

		String stationId = intent.getStringExtra(resources.getString(R.string.Intent_action_playStation_stationId));
		Station<?> station = model.stationsList.getStationById(stationId);

		// A missing or non-radio station gives false, so the calling queue moves on.
		if (!(station instanceof RadioStation))
			return false;

		if (mNavigate)
			playRadioStation.get().init((RadioStation) station).run();
		else
			setCurrentStation.get().init(station).run();

		return true;
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(mIntent, mNavigate);
	}
}
