package pl.aldenex.commands;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;
import pl.aldenex.utils.Alarm.AlarmPreferences;

/**
 * Plays the alarm sound for the given time and completes with the id of its player in the shared
 * AlarmPlayers map. A known id plays again on that player, restarting its time; an unknown or null
 * id gets a new player, kept under that id or a new one. StopAlarmSound stops it by the id.
 */
public class PlayAlarmSound
	extends Command<UUID, Exception>
{
	@Inject @Named("AlarmPlayers") HashMap<UUID, AlarmPlayer> _alarmPlayers;
	@Inject Provider<AlarmPlayer> alarmPlayerProvider;
	@Inject AlarmPreferences alarmPreferences;
	@Inject Provider<PlayAlarmSound> cloneProvider;

	private UUID playerUUID;
	private long playTime;

	public PlayAlarmSound init(UUID playerUUID, long playTime)
	{
		this.playerUUID = playerUUID;
		this.playTime = playTime;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		UUID uuid = playerUUID;
		AlarmPlayer player = _alarmPlayers.get(uuid);

		if(player == null)
		{
			// The sound is an asset; if it cannot be opened the command fails with that exception.
			try
			{
				player = alarmPlayerProvider.get().init(alarmPreferences.getAlarmSound());
			}
			catch(IOException e)
			{
				_failReason = e;
				this.dispatchOnFailed();
				return;
			}

			if(uuid == null)
				uuid = UUID.randomUUID();

			_alarmPlayers.put(uuid, player);
		}

		player.start(playTime);

		this.dispatchOnComplete(uuid);
	}

	@Override
	public Command<UUID, Exception> clone()
	{
		return this.cloneProvider.get().init(playerUUID, playTime);
	}

}
