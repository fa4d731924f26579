/*
 * Plays an alarm sound on the alarm audio stream, loops it, and stops it after a set time. init
 * supplies the sound and must be called before start, since start reads its descriptor. When idle,
 * start loads the source and adds a listener that restarts playback whenever it ends. It then
 * posts stopRunnable on the injected handler, so playback is stopped and disposed after _playTime
 * milliseconds.
 */
package pl.aldenex.utils.Alarm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.os.Handler;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.player.AudioPlayer;

public class AlarmPlayer extends AudioPlayer {
    /**
     * 1 × 60 × 1000 = 60 000 ms.
     */
    public final static long DEFAULT_PLAYTIME = 1 * 60 * 1000; // 1 min

    private AssetFileDescriptor _alarmSound;
    private long                _playTime = DEFAULT_PLAYTIME;

	@Inject Handler handler;

    /**
     * Posted by start; ends the loop and releases the player once the play time has passed.
     */
    Runnable stopRunnable = new Runnable() {
                                public void run() {
                                    stop();
                                    dispose();
                                }
                            };


    @Inject
    public AlarmPlayer(Context context)	{
        super(context);
		_streamType = AudioManager.STREAM_ALARM;
    }

    public AlarmPlayer init(@NonNull AssetFileDescriptor alarmSound) {
        _alarmSound = alarmSound;
        return this;
    }

    public void	start(long	playTime) {
        _playTime = playTime;
        start();
    }

    public void	start() {
        if (!isPlaying()) {
            setDataSource(
                    _alarmSound.getFileDescriptor(),
                    _alarmSound.getStartOffset(),
                    _alarmSound.getLength()
            );

            getOnPlaybackEnded().add(new SignalListener<Void>() {
                @Override
                public void onSignal(Void unused) {
                    AlarmPlayer.super.start();
                }
            });
        }
        super.start();

		// Clearing the pending stop first means a second start during playback restarts the
		// countdown instead of keeping the earlier deadline.
		handler.removeCallbacks(stopRunnable);
		handler.postDelayed(stopRunnable,  _playTime );
	}
}
