/*
 * Drives playlist playback on an android.media.Player engine: it holds audio focus while playing,
 * resolves stream URLs before playback, retries failed streams and advances through the list. The
 * head of _playlist is the current item. play(List) stores the list, the private play sends the
 * head through URL resolution or straight to playStream, and playStream hands the URL to the
 * engine. Engine signals, the focus listener and the resolver callbacks all lead back into play,
 * playStream, stop or error. Every change of the state value is mirrored to the injected stopped
 * and resumed signals. The injected Provider fields are set only after the constructor, so they
 * are used only inside listeners.
 */
package pl.aldenex.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.PlayerErrorType;
import android.os.Handler;
import android.util.Log;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.ResolvePlayerPlaylistItem;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;
import pl.aldenex.utils.NetworkUtils;

@Singleton
public class Player {

    public ValueObject<PlayerState> state = new ValueObject<PlayerState>(PlayerState.STOPPED, this);

    public Signal<PlayerPlaylistItem> onPlaybackEnded = new Signal<PlayerPlaylistItem>();
    public Signal<PlayerPlaylistItem> onPlaybackError = new Signal<PlayerPlaylistItem>();

    @Inject @Named("onPlayerLoaded") Provider<Signal<StreamType>> onPlayerLoaded;
    @Inject @Named("onPlayerPlaybackStopped") Provider<Signal<Void>> onPlayerPlaybackStopped;
    @Inject @Named("onPlayerPlaybackResumed") Provider<Signal<Void>> onPlayerPlaybackResumed;
    @Inject @Named("onPlayerPlaylistLoaded") Provider<Signal<List<PlayerPlaylistItem>>> onPlayerPlaylistLoaded;
    @Inject @Named("onPlayerPlaylistItemLoaded") Provider<Signal<PlayerPlaylistItem>> onPlayerPlaylistItemloaded;
    @Inject @Named("onPlayerPlaybackPaused") Provider<Signal<Void>> onPlayerPlaybackPaused;

    private android.media.Player _player;
    private Context _context;
    private Handler _handler;
    private Provider<ResolvePlayerPlaylistItem> _resolverProvider;
    /**
     * Counts consecutive engine errors on the current item; it is reset by every internal stop and
     * when buffering ends while playing.
     */
    private int _retry = 0;
    private int _retryLimit = 3;
    /**
     * This is the caller's list itself, since play(List) assigns the reference; it is shortened
     * with remove(0) and extended by resolver results.
     */
    private List<PlayerPlaylistItem> _playlist;
    /**
     * Non-null only while a URL resolution is pending; startUrlResolving uses it to avoid starting
     * a second one.
     */
    private ResolvePlayerPlaylistItem _resolver;

    @Inject
    public Player(Context context, Handler handler, Provider<android.media.Player> playerProvider, Provider<ResolvePlayerPlaylistItem> resolverProvider) {
        _context = context;
        _handler = handler;
        _resolverProvider = resolverProvider;
        // One engine is taken from the provider, and every listener below is attached to it once.
        _player = playerProvider.get();

        _player.getOnBufferingStarted().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void data) {
                // Only PLAYING drops to BUFFERING, so a buffering start in any other state leaves
                // the state alone. Playback is stopped outright when neither network check allows
                // a connection.
                if (state.getValue() == PlayerState.PLAYING) {
                    state.setValue(PlayerState.BUFFERING, Player.this);
                }
                if(!NetworkUtils.isNonLocalInternetConnectionAllowed() && !NetworkUtils.isConnectionAllowed())
                {
                    stop();
                }
            }
        });

        _player.getOnBufferingEnded().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void data) {
                // The state goes back to PLAYING and the retry count clears only when the state is
                // BUFFERING and the engine also reports that it is playing.
                if (state.getValue() == PlayerState.BUFFERING && _player.isPlaying()) {
                    _retry = 0;
                    state.setValue(PlayerState.PLAYING, Player.this);
                }
                if(!NetworkUtils.isNonLocalInternetConnectionAllowed() && !NetworkUtils.isConnectionAllowed())
                {
                    stop();
                }
            }
        });

        _player.getOnPlaybackEnded().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void data) {
                onPlaybackEnded.dispatch(getCurrentPlaylistItem());

                // A live item is reopened with playStream instead of moving on to the next item.
                if(getCurrentPlaylistItem().live) {
                    playStream();
                } else {
                    if(_playlist != null && _playlist.size() >= 2) {
                        _playlist.remove(0);
                        // Stopping with BUFFERING keeps audio focus and leaves the state below
                        // PLAYING, so play goes on to playStream. The 10 ms delay runs play later
                        // on the handler, and the null check covers a stop or error that cleared
                        // the playlist in between.
                        stop(false, PlayerState.BUFFERING);
                        _handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(getCurrentPlaylistItem() != null) {
                                    play();
                                }
                            }
                        }, 10);
                    } else {
                        stop();
                    }
                }
            }
        });

        _player.getOnPlaybackError().add(new SignalListener<PlayerErrorType>() {
            @Override
            public void onSignal(PlayerErrorType data) {

                // With a limit of 3, the first three errors replay the same item. The fourth
                // resets the count, reports the item through onPlaybackError, then skips to the
                // next item, or ends in ERROR when none is left.
                if(_retry < _retryLimit) {
                    _retry ++;
                    playStream();
                } else {
                    _retry = 0;
                    onPlaybackError.dispatch(getCurrentPlaylistItem());

                    if(_playlist != null && _playlist.size() >= 2) {
                        _playlist.remove(0);
                        play();
                    } else {
                        error();
                    }
                }
            }
        });

        _player.getOnPlaybackPaused().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void data) {
                onPlayerPlaybackPaused.get().dispatch();
            }
        });

        // STOPPED and ERROR both dispatch the stopped signal and PLAYING dispatches the resumed
        // signal; BUFFERING dispatches neither.
        state.addListener(new IValueChangeListener<PlayerState>() {
            @Override
            public void onChange(PlayerState value) {
                if(value == PlayerState.STOPPED || value == PlayerState.ERROR)
                {
                    onPlayerPlaybackStopped.get().dispatch();
                }
                else if(value == PlayerState.PLAYING)
                {
                    onPlayerPlaybackResumed.get().dispatch();
                }
            }
        });
    }

    public PlayerPlaylistItem getCurrentPlaylistItem() {
        // Returns null when there is no playlist or it is empty.
        if(_playlist == null || _playlist.size() < 1 ) return null;
        return _playlist.get(0);
    }

    public float getTime() {
        return _player.getTime();
    }

    public float getDuration() {
        return _player.getDuration();
    }

    public void play(List<PlayerPlaylistItem> playlist) {
        // A null or empty list clears any current playlist through error and ends in ERROR.
        if(playlist == null || playlist.size() == 0) {
            error();
            return;
        }

        _playlist = playlist;
        onPlayerPlaylistLoaded.get().dispatch(playlist);

        // The previous stream and any pending resolution are stopped while focus is kept, and the
        // state becomes BUFFERING before play runs.
        stop(false, PlayerState.BUFFERING);
        play();
    }

    private void play() {
        // When focus is refused the state becomes STOPPED, but the playlist is kept.
        if(!requestAudioFocus()) {
            stop(true, PlayerState.STOPPED);
            return;
        }

        // An item without a resolved URL goes through the resolver first, with the state set to
        // BUFFERING so that the completion callback calls play again. An item that is already
        // PLAYING is not restarted.
        if(getCurrentPlaylistItem().resolvedStreamUrl == null) {
            startUrlResolving();
            state.setValue(PlayerState.BUFFERING, this);
        } else if(state.getValue() != PlayerState.PLAYING) {
            playStream();
        }
    }

    private void playStream() {
        if(!requestAudioFocus()) {
            stop();
            return;
        }
        // Either network check is enough to go ahead.
        if(NetworkUtils.isNonLocalInternetConnectionAllowed() || NetworkUtils.isConnectionAllowed()) {
            onPlayerLoaded.get().dispatch(StreamType.RADIO);
            state.setValue(PlayerState.BUFFERING, this);

            try {
                Log.i("AldeNex", "try to set: " + getCurrentPlaylistItem().resolvedStreamUrl);
                _player.setDataSource(getCurrentPlaylistItem().resolvedStreamUrl, getCurrentPlaylistItem().live);
                onPlayerPlaylistItemloaded.get().dispatch(getCurrentPlaylistItem());

            } catch (Exception e) {
                // A failure to set the source is only logged; the volume is still set to full and
                // start is still called.
                Log.i("AldeNex", "failed to set: " + getCurrentPlaylistItem().resolvedStreamUrl);
            }
            _player.setVolume(1.0f);
            _player.start();
        } else {
            error();
        }
    }

    /**
     * Ends like stop, with the playlist cleared and focus released, except that the final state is
     * ERROR.
     */
    private void error() {
        _playlist = null;
        stop(true, PlayerState.ERROR);
    }

    public void stop() {
        _playlist = null;
        stop(true, PlayerState.STOPPED);
    }

    /**
     * The state is set last, after resolution is cancelled, retries are reset and the engine is
     * stopped, so state listeners run against a stopped engine.
     */
    private void stop(boolean abandonFocus, PlayerState s) {
        if(abandonFocus) {
            abandonAudioFocus();
        }
        cancelUrlResolving();
        _retry = 0;
        _player.stop();
        state.setValue(s, Player.this);
    }

    private AudioManager.OnAudioFocusChangeListener _audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            // A permanent loss clears the playlist and releases focus.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Player.this.stop();
            }

            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                _player.setVolume(0.1f);
            }

            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // A transient loss stops the engine but keeps the playlist and the focus
                // registration, so the gain branch below can call play to resume the current item.
                Player.this.stop(false, PlayerState.STOPPED);
            }

            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                _player.setVolume(1f);
                AudioManager audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if(volume > 0)
                {
                    // Writes the unchanged stream volume back, only when it is above zero, with a
                    // flag that suppresses sound and vibration.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }

                // Playback resumes only when the state is neither BUFFERING nor PLAYING, as after
                // a transient loss left it STOPPED.
                if(state.getValue() != PlayerState.BUFFERING && state.getValue() != PlayerState.PLAYING) {
                    play();
                }
            }
        }
    };

    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager)_context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested on the music stream; any result other than failed counts as granted,
        // and a failed request also unregisters the listener.
        int result = audioManager.requestAudioFocus(_audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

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

    public void dispose() {
    }

    private void startUrlResolving() {
        if(_resolver != null) return;
        _resolver = _resolverProvider.get();

        if(NetworkUtils.getIP() == null) {
            // The listener is owned by this Player, so cancelUrlResolving can drop it. It removes
            // itself after the first IP update, so resolution starts once.
            NetworkUtils.getOnIpAddressUpdated().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void data) {
                    doUrlResolving();
                    NetworkUtils.getOnIpAddressUpdated().remove(this);
                }
            });
        } else {
            doUrlResolving();
        }
    }

    private void doUrlResolving() {
        // Returns early when the resolution was cancelled before the IP address arrived.
        if(_resolver == null) return;

        _resolver.init(getCurrentPlaylistItem());
        _resolver.getOnComplete().add(new SignalListener<Command<List<PlayerPlaylistItem>, Void>>(this) {

            @Override
            public void onSignal(Command<List<PlayerPlaylistItem>, Void> data) {
                _resolver.removeAllListeners(this);
                _resolver = null;

                // The head item is replaced by the resolved items in their order: the playlist [A,
                // B] with the result [A1, A2] becomes [A1, A2, B].
                _playlist.remove(0);

                for(int i = 0; i < data.getResult().size(); i++) {
                    _playlist.add(i, data.getResult().get(i));
                }

                // play runs again only while the state is still BUFFERING.
                if(state.getValue() == PlayerState.BUFFERING) {
                    play();
                }
            }
        });

        _resolver.getOnFailed().add(new SignalListener<Command<List<PlayerPlaylistItem>, Void>>(this) {

            @Override
            public void onSignal(Command<List<PlayerPlaylistItem>, Void> data) {
                _resolver.removeAllListeners(this);
                _resolver = null;
                // A failed resolution reports the unresolved item, then skips to the next item or
                // ends in ERROR, the same as exhausted retries.
                onPlaybackError.dispatch(getCurrentPlaylistItem());

                if(_playlist != null && _playlist.size() >= 2) {
                    _playlist.remove(0);
                    play();
                } else {
                    error();
                }
            }
        });

        _resolver.run();
    }

    private void cancelUrlResolving() {
        if(_resolver != null) {
            // A resolution still waiting for the IP stops waiting too.
            NetworkUtils.getOnIpAddressUpdated().removeAll(this);
            // Listeners are removed before cancel, so the cancelled resolver's completion or
            // failure callbacks no longer reach this player.
            _resolver.removeAllListeners(this);
            _resolver.cancel();
            _resolver = null;
        }
    }
}
