/*
 * Wraps a FlexPlayer so that playback only starts while this app holds audio focus on the
 * inherited stream type. start asks for focus and skips super.start when the request fails, and
 * stop gives focus back before stopping the base player. The anonymous listener passed with each
 * request is the one the system calls on focus changes, so the same instance is used for both
 * requesting and abandoning focus.
 */
package pl.aldenex.player;

import android.content.Context;
import android.media.AudioManager;

import gartevo.media.FlexPlayer;

public class AudioPlayer extends FlexPlayer {

    private AudioManager.OnAudioFocusChangeListener _audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                AudioPlayer.this.stop();
            }

            // Ducking only lowers this player's volume to a tenth; the gain branch below sets it
            // back to 1.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                AudioPlayer.this.setVolume(0.1f);
            }

            // A transient loss is handled like a permanent one: stop also abandons focus, so
            // playback is not resumed here when focus returns.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {

                AudioPlayer.this.stop();
            }

            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                AudioPlayer.this.setVolume(1f);
                AudioManager audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
                int volume = audioManager.getStreamVolume(_streamType);
                // On gain the current stream volume is written back unchanged, and only when it is
                // above zero, with a flag that suppresses the sound and vibration for the change.
                if(volume > 0)
                {
                    audioManager.setStreamVolume(_streamType, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

            }
        }
    };

    private Context _context;

    public AudioPlayer(Context context) {
        _context = context;
    }

    @Override
    public void start() {

        if (requestAudioFocus()) {
            super.start();
        }
    }

    @Override
    public void stop() {
        abandonAudioFocus();
        super.stop();
    }

    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(_audioFocusListener, _streamType, AudioManager.AUDIOFOCUS_GAIN);

        // Any result other than failed counts as granted, and a failed request also unregisters
        // the listener.
        if(result == AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        {
            audioManager.abandonAudioFocus(_audioFocusListener);
            return false;
        }
        else
        {
            return true;
        }
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(_audioFocusListener);
    }
}
