package pl.aldenex.utils;

import android.content.Context;
import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;

import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;

/**
 * Keeps the processor awake while the radio plays or buffers, so playback goes on with the screen
 * off.
 */
@Singleton
public class WakeLockUtils
{
	private PowerManager.WakeLock _wakeLock;
	private Player _player;

	private IValueChangeListener<PlayerState> _playerStateChangeHandler = new IValueChangeListener<PlayerState>()
	{
		@Override
		public void onChange(PlayerState state)
		{
			update(state);
		}
	};

	@Inject
	public WakeLockUtils(Context context, Player player)
	{
		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		_wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
		// Not counted, so one release undoes any number of acquires.
		_wakeLock.setReferenceCounted(false);

		_player = player;
		_player.state.addListener(_playerStateChangeHandler);
		update(_player.state.getValue());
	}

	private void update(PlayerState state)
	{
		if (state == PlayerState.PLAYING || state == PlayerState.BUFFERING)
			_wakeLock.acquire();
		else if (_wakeLock.isHeld())
			_wakeLock.release();
	}

	public void dispose()
	{
		_player.state.removeListener(_playerStateChangeHandler);
		if (_wakeLock.isHeld())
			_wakeLock.release();
	}
}
