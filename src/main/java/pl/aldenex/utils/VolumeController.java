package pl.aldenex.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;

/**
 * Lets the volume keys of the app's activities set the music volume, and keeps the music and the
 * alarm volume as ValueObjects: a value set on one goes to its stream, and while the app is in
 * front a change made outside (the volume keys, the system's volume panel) comes back into it.
 */
public class VolumeController
{
	public ValueObject<Integer> volume;
	public ValueObject<Integer> alarmVolume;

	private Application _application;
	private AudioManager _audioManager;
	private boolean _enabled = false;

	private IValueChangeListener<Integer> _alarmVolumeChangeHandler = new IValueChangeListener<Integer>()
	{
		@Override
		public void onChange(Integer value)
		{
			if (value != null && value != _audioManager.getStreamVolume(AudioManager.STREAM_ALARM))
				_audioManager.setStreamVolume(AudioManager.STREAM_ALARM, value, 0);
		}
	};

	private IValueChangeListener<Integer> _volumeChangeHandler = new IValueChangeListener<Integer>()
	{
		@Override
		public void onChange(Integer value)
		{
			if (value != null && value != _audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
				_audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
		}
	};

	private ContentObserver _volumeObserver;

	public VolumeController(Application application, Handler handler)
	{
		_application = application;
		_audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);

		volume = new ValueObject<Integer>(_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		volume.addListener(_volumeChangeHandler, this);
		alarmVolume = new ValueObject<Integer>(_audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
		alarmVolume.addListener(_alarmVolumeChangeHandler, this);

		// Stream volumes are kept in the system settings, so any volume change notifies this.
		_volumeObserver = new ContentObserver(handler)
		{
			@Override
			public void onChange(boolean selfChange)
			{
				volume.setValue(_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
				alarmVolume.setValue(_audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
			}
		};
	}

	public void prepareActivity(Activity activity)
	{
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void setEnabled(boolean value)
	{
		if (_enabled == value)
			return;
		_enabled = value;

		if (_enabled)
		{
			_application.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, _volumeObserver);
			volume.setValue(_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			alarmVolume.setValue(_audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
		}
		else
		{
			_application.getContentResolver().unregisterContentObserver(_volumeObserver);
		}
	}

	public int getMaxVolume()
	{
		return _audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getMaxAlarmVolume()
	{
		return _audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
	}

	public void dispose()
	{
		setEnabled(false);
		volume.removeAllListeners(this);
		alarmVolume.removeAllListeners(this);
	}
}
