/*
 * Command that takes the alarm player stored in the shared map under the UUID given to init,
 * removes it from the map, stops it and disposes it, then completes. If no player is stored under
 * that UUID, it reports failure instead. clone returns a new injected instance with no UUID, so
 * init must be called on it.
 */
package pl.aldenex.commands;

import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.utils.Alarm.AlarmPlayer;

public class StopAlarmSound
	extends Command<Void, Void>
{
	@Inject @Named("AlarmPlayers") HashMap<UUID, AlarmPlayer> _alarmPlayers;
	
	private UUID playerUUID;
	
	@Inject Provider<StopAlarmSound> cloneProvider;
	
	public StopAlarmSound init(UUID playerUUID)
	{
		this.playerUUID = playerUUID;
		
		return this;
	}

	@Override
	public void run()
	{
		super.run();

		if(_alarmPlayers.containsKey(playerUUID))
		{
			AlarmPlayer player = _alarmPlayers.remove(playerUUID);
			player.stop();
			player.dispose();
			
			this.dispatchOnComplete();
		}
		else
			this.dispatchOnFailed();
	}
	
	@Override
	public Command<Void, Void> clone()
	{
		return this.cloneProvider.get();
	}

}
