/*
 * Command that starts radio playback for the model's current station. It builds a playlist of the
 * audio ads from SmartAdUtils followed by the station's first stream as the final item, and gives
 * it to the player. It fails when there is no current station or the station has no streams. When
 * no activity is current, it also starts the station's current-item updates.
 */
package pl.aldenex.commands;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.Station;
import pl.aldenex.model.Stream;
import pl.aldenex.player.Player;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.StationsUpdater;

public class RadioPlayerStart extends Command<Void, Void> {
	private SmartAdUtils _smartAdUtils;
	private Player _player;
	private Model _model;
	private StationsUpdater _stationsUpdater;
	private ApplicationLifecycle _applicationLifecycle;
	
	@Inject
	public RadioPlayerStart(Player player, Model model, StationsUpdater stationsUpdater, ApplicationLifecycle applicationLifecycle, SmartAdUtils smartAdUtils)
	{
		_player = player;
		_model = model;
		_applicationLifecycle = applicationLifecycle;
		_stationsUpdater = stationsUpdater;
		_smartAdUtils = smartAdUtils;
	}

	@Override
	public void run()
	{
		super.run();

		Station station = _model.currentStation.getValue();

		if (station != null && station.streams != null && station.streams.size() != 0)
		{
			// A null ad list becomes an empty list, so the stream is still added. For example, two
			// ads give [ad1, ad2, stream].
			List<PlayerPlaylistItem> playlist = _smartAdUtils.getAudioAds();

			if (playlist == null)
				playlist = new LinkedList<>();

			// Only the first stream is played, always as the last playlist entry so that the ads
			// run first.
			playlist.add(new PlayerPlaylistItem(((Stream) station.streams.get(0)).url, true, "liveStream"));
			_player.play(playlist);

			// The current-item updates start only when getCurrentActivity returns null;
			// RadioPlayerStop stops them under the same condition.
			if (_applicationLifecycle.getCurrentActivity() == null)
			{
				_stationsUpdater.startStationPlaylistCurrentItemsUpdates(); // Initiate updates, we don't need to wait for request to complete
			}

			dispatchOnComplete();
		}
		else
		{
			dispatchOnFailed();
		}
	}

	@Override
	public Command<Void, Void> clone()
	{
		// The clone shares the same dependency instances and starts with a fresh command state.
		return new RadioPlayerStart(_player, _model, _stationsUpdater, _applicationLifecycle, _smartAdUtils);
	}
}
