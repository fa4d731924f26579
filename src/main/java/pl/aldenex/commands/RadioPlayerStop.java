/*
 * Command that stops the player, always stops the station playlist updates, and stops the
 * current-item updates only when no activity is current. This mirrors the condition under which
 * RadioPlayerStart starts them. It completes synchronously right after these calls.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.player.Player;
import pl.aldenex.utils.StationsUpdater;

public class RadioPlayerStop extends Command<Void, Void>
{
	private Player _player;
	private StationsUpdater _stationsUpdater;
	private ApplicationLifecycle _applicationLifecycle;

	@Inject
	public RadioPlayerStop(Player player, StationsUpdater stationsUpdater, ApplicationLifecycle applicationLifecycle)
	{
		_player = player;
		_applicationLifecycle = applicationLifecycle;
		_stationsUpdater = stationsUpdater;
	}

	@Override
	public void run()
	{
		super.run();

		_player.stop();
		
		// The same null-activity check as in RadioPlayerStart, so the stop matches the case where
		// the updates were started.
		if (_applicationLifecycle.getCurrentActivity() == null)
			_stationsUpdater.stopStationPlaylistCurrentItemsUpdates();

		_stationsUpdater.stopStationPlaylistUpdates();
		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone()
	{
		// The clone reuses the same player, updater and lifecycle instances.
		return new RadioPlayerStop(_player, _stationsUpdater, _applicationLifecycle);
	}
}
