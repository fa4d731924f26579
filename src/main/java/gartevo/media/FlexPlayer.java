/*
 * Wraps a media player object behind the Player interface, turning its callbacks into Signal
 * events and keeping playing, buffering, paused and muted flags alongside a mirrored player state.
 * A client stores a source through one of the setDataSource overloads, each of which also releases
 * any current player. start then creates a player, hands it the source, attaches the listeners and
 * calls prepareAsync, while a main-looper Handler arms a timeout that reports an error if
 * preparation takes too long. onPrepared ends buffering and calls start again, which now starts
 * playback. Completion, errors, stop, pausing a live stream and new sources all go through
 * releasePlayer, which detaches listeners, releases the player and returns the state to IDLE so
 * the next start builds a fresh one.
 */
package gartevo.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.Player;
import android.media.PlayerErrorType;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import gartevo.signals.Signal;

/**
 * A Basic implementation of Player, which uses Android's MediaPlayer
 */
public class FlexPlayer implements Player {

    /**
     * If DEBUG == true, Player will show trace information using Log.i
     */
    public boolean DEBUG = false;


    /////////
    // SIGNALS
    protected DataSource _dataSource;
    /**
     * Each signal is dispatched by the methods below and handed out by its getter; dispose removes
     * the listeners of every one of them.
     */
    private Signal<Void> _onPlaybackStarted = new Signal<>();
    private Signal<Void> _onBufferingStarted = new Signal<>();
    private Signal<Void> _onBufferingEnded = new Signal<>();
    private Signal<Void> _onPlaybackPaused = new Signal<>();
    private Signal<Void> _onPlaybackResumed = new Signal<>();
    private Signal<Void> _onPlaybackStopped = new Signal<>();
    private Signal<Void> _onPlaybackEnded = new Signal<>();
    private Signal<PlayerErrorType> _onPlaybackError = new Signal<>();
    private Signal<Float> _onVolumeChanged = new Signal<>();
    private Signal<Void> _onMute = new Signal<>();
    private Signal<Void> _onUnmute = new Signal<>();

    /////////////
    // PLAYER INFO
    protected MediaPlayer _currentPlayer = null;
    /**
     * start, pause and releasePlayer branch on this value; IDLE means no player is set up, so
     * start must build one.
     */
    protected MediaPlayerState _currentPlayerState = MediaPlayerState.IDLE; // this is the last Android's MediaPlayer state
    protected boolean _isPlaying = false; // this is set to true when video playback has started until it stops
    protected boolean _isBuffering = false; // this is set to true while the video is buffering
    protected boolean _isPaused = false; // this is set to true while the video is paused
    protected boolean _isMuted = false; // this is set to true while the player is muted
    protected float _volume = 1.0f; // the normal volume (before muted)
    /**
     * updatePlayerVolume multiplies _volume by this factor while muted, so with 0 a muted player
     * gets volume 0 whatever _volume is; e.g. 0.8 * 0 = 0.
     */
    protected float _mutedVolume = 00.0f; // the volume when muted
    /**
     * Applied to each new player in start before its listeners are attached.
     */
    protected int _streamType = AudioManager.STREAM_MUSIC;


    /////////////
    // SETTINGS
    private int _initialBufferingTimeout = 15 * 1000; // timeout in milliseconds while waiting for the player to get prepared

    //////////
    // MEDIAPLAYER STATE INDICATORS
    protected boolean _hasMetadata = false; // this is set to true when a call to onPrepared has been received while buffering. It is used to determine if we have data about the time and duration

    /** LISTENERS **/
    // ----------------------------
    protected android.media.MediaPlayer.OnPreparedListener onPreparedListener = new android.media.MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(android.media.MediaPlayer mediaPlayer) {

            // A player released while PREPARING keeps this listener, because releasePlayer does
            // not remove it in that branch, so a late onPrepared from such a player arrives here
            // and is detached and released without touching the current player's state.
            if (DEBUG) Log.i("FlexPlayer", "onPrepared()");
            // if a player other than the current one got prepared, we release it
            if (mediaPlayer != _currentPlayer) {
                ((MediaPlayer) mediaPlayer).removeOnPreparedListener(onPreparedListener);
                mediaPlayer.release();
                return;
            }
            // Marking PREPARED before the call to start below makes start take its second branch
            // and begin playback instead of preparing again.
            _currentPlayerState = MediaPlayerState.PREPARED;

            // Preparation finished, so the pending timeout that would report SERVER_ERROR_TIME_OUT
            // is cancelled.
            _handler.removeCallbacks(onInitialBufferingTimeout);

            // if still buffering, we dispatch buffering end event
            if (_isBuffering) {
                _isBuffering = false;
                // _hasMetadata is set only here, so getTime and getDuration return their fallback
                // values until a prepare completes while buffering is flagged.
                _hasMetadata = true;
                _onBufferingEnded.dispatch();
            }

            // playback might be already paused before it is prepared, so the starting the player is stopped too
            if (!_isPaused) {
                // start sees PREPARED and moves to STARTED; if pause was called while PREPARING,
                // the player waits in PREPARED until start is called again, which then dispatches
                // onPlaybackResumed.
                start();
            }
        }
    };
    protected android.media.MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new android.media.MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(android.media.MediaPlayer mediaPlayer, int progress) {
            // Progress updates are ignored when no source is stored or the source is live.
            if (_dataSource == null) return;
            if (_dataSource.live) return;

            // TODO: onBufferingUpdateListener: Handle buffering

        }
    };
    protected Runnable onInitialBufferingTimeout = new Runnable() {

        @Override
        public void run() {
            // Passes -110 as both what and extra so the timeout takes the error path: the player
            // is released and the extra == -110 branch dispatches SERVER_ERROR_TIME_OUT. It runs
            // on the main looper where start posted it.
            FlexPlayer.this.onErrorListener.onError(_currentPlayer, -110, -110);
        }
    };
    protected android.media.MediaPlayer.OnCompletionListener onCompletionListener = new android.media.MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(android.media.MediaPlayer mediaPlayer) {
            if (DEBUG) Log.i("FlexPlayer", "onCompletion()");
            // The flag is cleared before releasePlayer so its cleanup does not dispatch
            // onPlaybackStopped; listeners get onPlaybackEnded instead, plus onBufferingEnded if
            // buffering was flagged.
            _isPlaying = false;
            releasePlayer(true);
            _onPlaybackEnded.dispatch();
        }
    };
    protected android.media.MediaPlayer.OnErrorListener onErrorListener = new android.media.MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
            Log.i("FlexPlayer", "onErrorListener: " + what + " / " + extra);
            // As with completion, clearing _isPlaying first keeps releasePlayer from dispatching
            // onPlaybackStopped, so listeners see the error, preceded by onBufferingEnded only if
            // buffering was flagged.
            _isPlaying = false;
            releasePlayer(true);
            PlayerErrorType type;
            // The checks run in order and the first match wins; extra decides every case, and what
            // is consulted only for the server-died case. For example, the timeout runnable passes
            // extra -110, which reaches the branch mapping it to SERVER_ERROR_TIME_OUT.
            if (extra == android.media.MediaPlayer.MEDIA_ERROR_IO) {
                type = PlayerErrorType.IO_ERROR;
            } else if (extra == android.media.MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                type = PlayerErrorType.MEDIA_ERROR_UNSUPPORTED_FORMAT;
            } else if (extra == android.media.MediaPlayer.MEDIA_ERROR_MALFORMED) {
                type = PlayerErrorType.MEDIA_ERROR_MALFORMED_DATA;
            } else if (extra == -110) { // timeout error code, also used by the initial buffering timeout
                type = PlayerErrorType.SERVER_ERROR_TIME_OUT;
            } else if (extra == android.media.MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                type = PlayerErrorType.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK;
            } else if (what == android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED || extra == android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                type = PlayerErrorType.SERVER_ERROR_DIED;
            } else {
                type = PlayerErrorType.UNKNOWN;
            }
            _onPlaybackError.dispatch(type);
            // Returning true reports the error as handled under the OnErrorListener contract.
            return true;
        }
    };
    protected android.media.MediaPlayer.OnInfoListener onInfoListener = new android.media.MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            Log.i("FlexPlayer", "onInfoListener: " + what + " / " + extra);
            // Without a stored source, info events are not acted on and false is returned.
            if (_dataSource == null) return false;

            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // For a live source a buffering start ends playback: releasePlayer dispatches
                // onPlaybackStopped if playing, and then the UNKNOWN error is dispatched instead
                // of a buffering event.
                if (_dataSource.live) {
                    releasePlayer(true);
                    _onPlaybackError.dispatch(PlayerErrorType.UNKNOWN);
                    return true;
                }
                // Guard keeps one onBufferingStarted per buffering span; the flag is cleared in
                // onPrepared, on buffering end or in releasePlayer.
                if (!_isBuffering) {
                    _isBuffering = true;
                    _onBufferingStarted.dispatch();
                }
            } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // While PREPARING, ending buffering is left to onPrepared, which also sets
                // _hasMetadata; this branch only closes a rebuffer that begins after preparation.
                if (_isBuffering && _currentPlayerState != MediaPlayerState.PREPARING) {
                    _isBuffering = false;
                    _onBufferingEnded.dispatch();
                }
            }
            return false;
        }
    };
    /**
     * Attached in start and detached in releasePlayer like the other listeners, but seek
     * completion changes no state and dispatches nothing.
     */
    protected android.media.MediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new android.media.MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(android.media.MediaPlayer mediaPlayer) {

        }
    };
    protected android.media.MediaPlayer.OnVideoSizeChangedListener onVideSizeChanged = new android.media.MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(android.media.MediaPlayer mediaPlayer, int w, int h) {

        }
    };


    /////////////////
    // ---------------------
    public FlexPlayer() {
        // creating handler on UI thread
        _handler = new Handler(Looper.getMainLooper());
    }
    /////////////////


    private Handler _handler;

    @Override
    public void setDataSource(String path) {
        // Plain paths default to a non-live source.
        setDataSource(path, false);
    }


    @Override
    public void setDataSource(String path, boolean isLiveStream) {
        // A null path only clears the stored source; a running player keeps playing, and the next
        // start from IDLE dispatches DATA_SOURCE_NOT_SPECIFIED.
        if (path == null) {
            _dataSource = null;
            return;
        }
        _dataSource = new DataSource(path, isLiveStream);
        // The new source is never applied to the current player: that player is released
        // (dispatching onPlaybackStopped if it was playing) and the next start builds a fresh one
        // from _dataSource.
        releasePlayer(true); // stop current video and change the pending url
    }


    @Override
    public void setDataSource(Context context, Uri uri) {
        // Delegates with null headers and a non-live source.
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, boolean isLiveStream) {
        setDataSource(context, uri, null, isLiveStream);
    }


    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(context, uri, headers, false);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, boolean isLiveStream) {
        // Either argument being null clears the source without touching the current player, as
        // with a null path.
        if (context == null || uri == null) {
            _dataSource = null;
            return;
        }
        _dataSource = new DataSource(context, uri, headers, isLiveStream);
        releasePlayer(true); // stop current video and change the pending url
    }


    @Override
    public void setDataSource(FileDescriptor fd, Long offset, Long length) {
        setDataSource(fd, offset, length, false);
    }

    @Override
    public void setDataSource(FileDescriptor fd, Long offset, Long length, boolean isLiveStream) {
        if (fd == null) {
            _dataSource = null;
            return;
        }
        // If either bound is missing, the whole descriptor is used and the other bound is dropped;
        // e.g. offset 0 with length null becomes a descriptor-only source.
        if (offset == null || length == null) {
            _dataSource = new DataSource(fd, isLiveStream);
        } else {
            _dataSource = new DataSource(fd, offset, length, isLiveStream);
        }
        releasePlayer(true); // stop current video and change the pending url
    }


    @Override
    public void setDataSource(FileDescriptor fd) {
        setDataSource(fd, false);
    }

    @Override
    public void setDataSource(FileDescriptor fd, boolean isLiveStream) {
        // Same rules as the other overloads: null clears the source, anything else replaces it and
        // releases the current player.
        if (fd == null) {
            _dataSource = null;
            return;
        }
        _dataSource = new DataSource(fd, isLiveStream);
        releasePlayer(true); // stop current video and change the pending url
    }


    @Override
    public void start() {
        // After this branch the state is INITIALIZED, so the same call falls through to the
        // prepare branch below.
        if (_currentPlayerState == MediaPlayerState.IDLE) { // first time we play the video, we have to set the correct media

            if (_dataSource == null) {
                // No player is created when no source is stored.
                _onPlaybackError.dispatch(PlayerErrorType.DATA_SOURCE_NOT_SPECIFIED);
                return;
            }

            // releasePlayer nulls this field when it releases a player, so a released player is
            // never reused here.
            if (_currentPlayer == null) {
                _currentPlayer = new MediaPlayer();
                _currentPlayerState = MediaPlayerState.IDLE;
            }

            // set correct listener and set data source according to the initial defined parameters
            PlayerErrorType errorType = null;
            try {
                // Each DataSource constructor fills one kind of source, so the first non-null
                // field picks the matching setDataSource overload; the offset/length overload is
                // used only when both are present.
                if (_dataSource.path != null) { // url
                    if (DEBUG) Log.i("FlexPlayer", "set data source: " + _dataSource.path);
                    _currentPlayer.setDataSource(_dataSource.path);
                } else if (_dataSource.uri != null) { // uri
                    _currentPlayer.setDataSource(_dataSource.context, _dataSource.uri, _dataSource.headers);
                } else if (_dataSource.fileDescriptor != null) { // file
                    if (_dataSource.length != null && _dataSource.offset != null) { // (assets)
                        _currentPlayer.setDataSource(_dataSource.fileDescriptor, _dataSource.offset, _dataSource.length);
                    } else {
                        _currentPlayer.setDataSource(_dataSource.fileDescriptor);
                    }

                }
            } catch (IOException e) {
                errorType = PlayerErrorType.IO_ERROR;
            } catch (IllegalArgumentException e) {
                errorType = PlayerErrorType.DATA_SOURCE_WRONG_SPECIFIED;
            } catch (SecurityException e) {
                errorType = PlayerErrorType.SECURITY_ERROR;
            } catch (Exception e) {
                errorType = PlayerErrorType.UNKNOWN;
            }

            // On failure the state is set to ERROR rather than left IDLE so that releasePlayer
            // does not return early, and the new player is released before the error is
            // dispatched.
            if (errorType != null) {
                _currentPlayerState = MediaPlayerState.ERROR;
                releasePlayer(true);
                _onPlaybackError.dispatch(errorType);
                return;
            } else {
                _currentPlayerState = MediaPlayerState.INITIALIZED;
            }

            // Listeners are attached only once the source has been accepted; releasePlayer removes
            // them again.
            _currentPlayer.setAudioStreamType(_streamType);
            _currentPlayer.addOnBufferingUpdateListener(onBufferingUpdateListener);
            _currentPlayer.addOnCompletionListener(onCompletionListener);
            _currentPlayer.addOnErrorListener(onErrorListener);
            _currentPlayer.addOnInfoListener(onInfoListener);
            _currentPlayer.addOnPreparedListener(onPreparedListener);
            _currentPlayer.addOnSeekCompleteListener(onSeekCompleteListener);
            _currentPlayer.addOnVideoSizeChangedListener(onVideSizeChanged);
        }

        // we do not allow playback to be restarted from here
        if (_currentPlayerState == MediaPlayerState.INITIALIZED || _currentPlayerState == MediaPlayerState.STOPPED) {

            // Runs on the first start after a source is set. In PREPARING or STARTED neither
            // branch matches, so repeated calls do nothing. Buffering is flagged before
            // prepareAsync so that the info and prepared callbacks see it.
            _currentPlayerState = MediaPlayerState.PREPARING;
            _isPaused = false;
            _isBuffering = true;
            // onPrepared or releasePlayer cancels this timeout; otherwise it fires after
            // _initialBufferingTimeout ms (15 000 by default) and reports SERVER_ERROR_TIME_OUT.
            _handler.postDelayed(onInitialBufferingTimeout, _initialBufferingTimeout);

            // Because _isBuffering was set just above, a MEDIA_INFO_BUFFERING_START during
            // preparation does not dispatch a second onBufferingStarted; the guard limits
            // onPlaybackStarted to one per playback.
            if (!_isPlaying) {
                _isPlaying = true;
                _onPlaybackStarted.dispatch();
                _onBufferingStarted.dispatch();
            }

            // Volume and mute are applied before preparing and again before start, so changes made
            // while no player existed take effect.
            updatePlayerVolume();
            if (DEBUG) Log.i("FlexPlayer", "prepareAsync()");
            _currentPlayer.prepareAsync();

        } else if (_currentPlayerState == MediaPlayerState.PREPARED || _currentPlayerState == MediaPlayerState.PAUSED) {

            // start paused player
            if (_isPaused) {
                // onPlaybackResumed is dispatched only when a pause was pending or active, not on
                // the first start after prepare.
                _isPaused = false;
                _onPlaybackResumed.dispatch();
            }

            updatePlayerVolume();
            if (DEBUG) Log.i("FlexPlayer", "start()");
            _currentPlayerState = MediaPlayerState.STARTED;
            _currentPlayer.start();

        }
    }


    @Override
    public void stop() {
        // For any source stop ends in releasePlayer, which also cancels the timeout, so a stopped
        // player returns to IDLE and the next start prepares a new one.
        if (_dataSource == null || _dataSource.live) {
            releasePlayer(true);
            return;
        }
        _handler.removeCallbacks(onInitialBufferingTimeout);
        releasePlayer(true);

    }


    @Override
    public void pause() {

        // Repeated pauses are ignored.
        if (_isPaused) return;

        // A live source cannot be paused: the player is released, dispatching onPlaybackStopped if
        // it was playing, and PAUSING_LIVE_STREAM_NOT_ALLOWED follows.
        if (_dataSource != null && _dataSource.live) {
            releasePlayer(true);
            _onPlaybackError.dispatch(PlayerErrorType.PAUSING_LIVE_STREAM_NOT_ALLOWED);
            return;
        }

        // During PREPARING only the flag is set and onPrepared then skips starting; in STARTED the
        // player itself is paused and the state becomes PAUSED, which start later resumes. In any
        // other state pause does nothing.
        if (_currentPlayerState == MediaPlayerState.PREPARING || _currentPlayerState == MediaPlayerState.STARTED) {
            _isPaused = true;
            _onPlaybackPaused.dispatch();

            if (_currentPlayerState == MediaPlayerState.STARTED) {
                _currentPlayerState = MediaPlayerState.PAUSED;
                _currentPlayer.pause();
            }
        }
    }


    protected void updatePlayerVolume() {
        if (_currentPlayer == null) return;

        // A player in ERROR is left alone; otherwise both channels get the same value, e.g.
        // _volume 0.5 unmuted gives setVolume(0.5, 0.5).
        if (_currentPlayerState != MediaPlayerState.ERROR) {
            float volume = _volume;
            if (_isMuted) volume *= _mutedVolume;
            _currentPlayer.setVolume(volume, volume);
        }
    }


    @Override
    public void mute() {
        // The flag persists without a player and is applied by start through updatePlayerVolume;
        // the guard gives one onMute per change.
        if (_isMuted) return;
        _isMuted = true;
        updatePlayerVolume();
        _onMute.dispatch();
    }

    @Override
    public void unmute() {
        // Mirrors mute: one onUnmute per change, restoring the full _volume on any current player.
        if (!_isMuted) return;
        _isMuted = false;
        updatePlayerVolume();
        _onUnmute.dispatch();
    }


    @Override
    public void setVolume(float volume) {

        // use only interval 0-1
        if (volume < 0) volume = 0;
        else if (volume > 1) volume = 1;

        // Clamping happens before this check, so setVolume(1.7) when _volume is already 1.0
        // becomes 1 and dispatches nothing.
        if (_volume == volume) return;

        _volume = volume;
        updatePlayerVolume();
        _onVolumeChanged.dispatch(_volume);
    }

    @Override
    public float getVolume() {
        return _volume;
    }

    @Override
    public float getTime() {
        // Returns 0 for live sources and until _hasMetadata is set; negative positions are clamped
        // to 0.
        if (_currentPlayer == null) return 0f;

        if (_dataSource == null || _dataSource.live || !_hasMetadata) return 0f;
        return Math.max(_currentPlayer.getCurrentPosition(), 0);
    }

    @Override
    public float getDuration() {

        // -1 stands for an unknown duration under the same conditions that make getTime return 0.
        if (_currentPlayer == null) return -1f;

        if (_dataSource == null || _dataSource.live || !_hasMetadata) return -1f;
        return _currentPlayer.getDuration();
    }

    @Override
    public boolean isMuted() {
        return _isMuted;
    }

    @Override
    public boolean isPlaying() {
        // _isPlaying stays true while paused or buffering; completion, errors and releasePlayer
        // cleanup clear it.
        return _isPlaying;
    }

    @Override
    public boolean isPaused() {
        return _isPaused;
    }

    @Override
    public boolean isBuffering() {
        return _isBuffering;
    }


    ///////////
    // protected methods
    protected void releasePlayer(boolean performCleanup) {
        // With state IDLE or no player nothing is released, and no cleanup signals are dispatched
        // even when performCleanup is true.
        if (_currentPlayerState == MediaPlayerState.IDLE) return;
        if (_currentPlayer == null) return;

        // Listeners and the timeout are detached before release so that they stop acting for the
        // player being discarded.
        _currentPlayer.removeOnBufferingUpdateListener(onBufferingUpdateListener);
        _currentPlayer.removeOnCompletionListener(onCompletionListener);
        _currentPlayer.removeOnErrorListener(onErrorListener);
        _currentPlayer.removeOnInfoListener(onInfoListener);
        _currentPlayer.removeOnSeekCompleteListener(onSeekCompleteListener);
        _currentPlayer.removeOnVideoSizeChangedListener(onVideSizeChanged);
        _handler.removeCallbacks(onInitialBufferingTimeout);

        if (_currentPlayerState == MediaPlayerState.PREPARING) {
            // a player that is still preparing gets its data source cleared and is reset before release;
            // its prepared listener stays, so onPrepared releases it if it still gets prepared
            try {
                // Exceptions from clearing the source or resetting are ignored so that release is
                // reached in every case.
                _currentPlayer.setDataSource("");
            } catch (Exception e2) {
                //  do nothing
            }
            try {
                _currentPlayer.reset();
            } catch (Exception e2) {
                //  do nothing
            }
            _currentPlayer.release();
        } else {
            _currentPlayer.removeOnPreparedListener(onPreparedListener);
            _currentPlayer.release();
        }
        _currentPlayer = null;

        // Flags are reset first and signals dispatched afterwards, so listeners of
        // onBufferingEnded and onPlaybackStopped already see isBuffering, isPlaying and isPaused
        // as false.
        if (performCleanup) {
            boolean buffered = false;
            if (_isBuffering) {
                _isBuffering = false;
                buffered = true;
            }
            boolean stopped = false;
            if (_isPlaying) {
                _isPlaying = false;
                stopped = true;
            }
            _isPaused = false;
            if (buffered) _onBufferingEnded.dispatch();
            if (stopped) _onPlaybackStopped.dispatch();

            // getTime and getDuration fall back again until the next prepare completes.
            _hasMetadata = false;
        }

        _currentPlayer = null;
        // _dataSource is left in place, so with IDLE the next start builds a new player from the
        // same source.
        _currentPlayerState = MediaPlayerState.IDLE;
    }


    @Override
    public void dispose() {

        // Releasing first lets the final stop and buffering signals reach listeners before every
        // signal is emptied; with the source dropped, a later start dispatches
        // DATA_SOURCE_NOT_SPECIFIED to no one.
        releasePlayer(true);

        _onBufferingStarted.removeAll();
        _onBufferingEnded.removeAll();
        _onMute.removeAll();
        _onUnmute.removeAll();
        _onPlaybackEnded.removeAll();
        _onPlaybackError.removeAll();
        _onPlaybackPaused.removeAll();
        _onPlaybackResumed.removeAll();
        _onPlaybackStarted.removeAll();
        _onPlaybackStopped.removeAll();
        _onVolumeChanged.removeAll();

        _dataSource = null;
        _currentPlayer = null;
    }

    @Override
    public Signal<Void> getOnPlaybackStarted() {
        // The getters return the signal fields themselves, so listeners added through them are the
        // ones dispatched to here and removed by dispose.
        return _onPlaybackStarted;
    }

    @Override
    public Signal<Void> getOnBufferingStarted() {
        return _onBufferingStarted;
    }

    @Override
    public Signal<Void> getOnBufferingEnded() {
        return _onBufferingEnded;
    }

    @Override
    public Signal<Void> getOnPlaybackPaused() {
        return _onPlaybackPaused;
    }

    @Override
    public Signal<Void> getOnPlaybackResumed() {
        return _onPlaybackResumed;
    }

    @Override
    public Signal<Void> getOnPlaybackStopped() {
        return _onPlaybackStopped;
    }

    @Override
    public Signal<Void> getOnPlaybackEnded() {
        return _onPlaybackEnded;
    }

    @Override
    public Signal<PlayerErrorType> getOnPlaybackError() {
        return _onPlaybackError;
    }

    @Override
    public Signal<Float> getOnVolumeChanged() {
        return _onVolumeChanged;
    }

    @Override
    public Signal<Void> getOnMute() {
        return _onMute;
    }

    @Override
    public Signal<Void> getOnUnmute() {
        return _onUnmute;
    }


    /**
     * Represent one of android media player states
     */
    protected enum MediaPlayerState {

        /**
         * Initial state.
         */
        IDLE,
        /**
         * start calls prepareAsync from INITIALIZED or STOPPED; INITIALIZED is set once start has
         * handed the source to the player.
         */
        INITIALIZED,
        PREPARING,
        PREPARED,
        STARTED,
        STOPPED,
        PAUSED,
        /**
         * Playback has been completed
         */
        PLAYBACKCOMPLETE,
        /**
         * MediaPlayer is released
         */
        END,

        /**
         * Set in start when the player rejects the source; updatePlayerVolume skips a player in
         * this state.
         */
        ERROR
    }


    /**
     * Source specified by the client
     */
    protected static class DataSource {

        /**
         * (<code>http://...</code>)
         */
        String path;
        /**
         * (assets, pipe, socket)
         */
        FileDescriptor fileDescriptor;
        /**
         * Used only as a pair; start falls back to the whole descriptor unless both are non-null.
         */
        Long offset;
        Long length;
        /**
         * Needed only with uri, and passed along with it and the headers to setDataSource.
         */
        Context context;
        /**
         * For uri with local file
         */
        Uri uri;
        /**
         * For uri with network source
         */
        Map<String, String> headers;

        /**
         * A live source disables time and duration reporting, cannot be paused, and turns a
         * buffering start into an error.
         */
        boolean live;

        /**
         * Each constructor fills one kind of source and leaves the other fields null; start relies
         * on this to pick the matching overload.
         */
        public DataSource(String path, boolean live) {
            this.path = path;
            this.live = live;
        }

        public DataSource(FileDescriptor fileDescriptor, boolean live) {
            this.fileDescriptor = fileDescriptor;
            this.live = live;
        }

        public DataSource(FileDescriptor fileDescriptor, Long offset, Long length, boolean live) {
            this.fileDescriptor = fileDescriptor;
            this.offset = offset;
            this.length = length;
            this.live = live;
        }

        public DataSource(Context context, Uri uri, Map<String, String> headers, boolean live) {
            this.context = context;
            this.uri = uri;
            this.headers = headers;
            this.live = live;
        }
    }
}
