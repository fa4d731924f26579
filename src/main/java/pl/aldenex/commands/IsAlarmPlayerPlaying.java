package pl.aldenex.commands;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;

/**
 * Completes with true when the AlarmPlayers map holds a player under the id and it is playing,
 * and with false otherwise, a null id included.
 */
public class IsAlarmPlayerPlaying
	extends Command<Boolean, Void>
{
	@Inject @Named("AlarmPlayers") HashMap<UUID, AlarmPlayer> _alarmPlayers;
	@Inject Provider<IsAlarmPlayerPlaying> cloneProvider;

	private UUID playerUUID;

	public IsAlarmPlayerPlaying init(UUID playerUUID)
	{
		this.playerUUID = playerUUID;

		return this;
	}

	@Override
	public void run()
	{
		super.run();

		AlarmPlayer player = _alarmPlayers.get(playerUUID);

		this.dispatchOnComplete(player != null && player.isPlaying());
	}

	@Override
	public Command<Boolean, Void> clone()
	{
		return this.cloneProvider.get().init(playerUUID);
	}

}
