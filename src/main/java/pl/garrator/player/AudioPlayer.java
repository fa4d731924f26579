/*
 * Streams audio from a URL string through ExoPlayer and reports what happens through Signal fields
 * that callers subscribe to. setDataSource(String) only stores the path, and start() builds the
 * engine on demand: an HTTP data source, an extractor sample source, then a MediaCodec audio
 * renderer. ExoPlayer calls back into onPlayerStateChanged and onPlayWhenReadyCommitted, which set
 * the isPlaying, isPaused and isBuffering flags and dispatch signals. When buffering starts, a
 * timeout is posted on a main-looper handler and raises a time-out error unless buffering ends
 * first. Volume and mute live in fields and are pushed to the renderer by message, so a rebuilt
 * player gets them again.
 */
package pl.garrator.player;

import android.content.Context;
import android.media.Player;
import android.media.PlayerErrorType;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;

import java.io.FileDescriptor;
import java.util.Map;

import gartevo.signals.Signal;

/**
 * Implementation of Player interface based on ExoPlayer.
 * Designed to play audio.
 *
 */
public class AudioPlayer implements Player, ExoPlayer.Listener {

    /**
     * The 64 KiB size is used for the allocator's segments. The 5 MiB BUFFER_SIZE is the requested
     * buffer size passed to the sample source, which is 80 such segments.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    private static final int BUFFER_SIZE = 5 * 1024 * 1024;

    /**
     * HTTP connect and read timeouts, in milliseconds, for the data source.
     */
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;
    private static final int READ_TIMEOUT_MILLIS = 10000;

    /**
     * Time allowed after buffering begins before SERVER_ERROR_TIME_OUT is dispatched.
     */
    private static final int BUFFERING_TIMEOUT_MILLIS = 15000;

    /**
     * Passed to ExoPlayer.Factory as the minimum buffered duration before playback starts and
     * before it resumes after a rebuffer.
     */
    private static final int MIN_BUFFER_MS = 5000;
    private static final int MIN_REBUFFER_MS = 5000;

    /**
     * Muted output is volume times this factor, so it is 0 whatever volume is stored.
     */
    private static final float MUTED_VOLUME_FACTOR = 0f;

    /**
     * Null until setDataSource(String) runs, and start() refuses to play while it is null.
     */
    private String path;

    private String versionName = "defaultVersionName";
    private String applicationName = "defaultApplicationName";

    /**
     * Unmuted level chosen by the caller; mute never changes it, so unmute restores it.
     */
    private float volume = 1f;
    private boolean isMuted;
    private boolean isPlaying;
    private boolean isPaused;
    private boolean isBuffering;

    /**
     * Bound to the main looper so the buffering timeout is posted and cancelled on the same queue.
     */
    private Handler handler;

    /**
     * Null until start() builds it, and null again after dispose() or after start() releases a
     * player that is not ready.
     */
    private ExoPlayer player;
    private ExtractorSampleSource sampleSource;
    private DefaultHttpDataSource dataSource;
    private MediaCodecAudioTrackRenderer audioRenderer;

    /**
     * ExoPlayer implemented base class. App name and version name are set with default values.
     */
    public AudioPlayer() {
        applicationName = "AudioPlayer";
        versionName = "1.0.0";
        // Created per instance; onInitialBufferingTimeout runs on this handler.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * ExoPlayer implemented base class. App name and version name are set with another values.
     * @param applicationName Application name describing your app.
     * @param versionName Application version describing your app.
     */
    public AudioPlayer(String applicationName, String versionName) {
        this.applicationName = applicationName;
        this.versionName = versionName;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Listener lists returned by the getters; dispose() empties every one of them.
     */
    private Signal<Void> onPlaybackStarted = new Signal<>();
    private Signal<Void> onBufferingStarted = new Signal<>();
    private Signal<Void> onBufferingEnded = new Signal<>();
    private Signal<Void> onPlaybackPaused = new Signal<>();
    private Signal<Void> onPlaybackResumed = new Signal<>();
    private Signal<Void> onPlaybackStopped = new Signal<>();
    private Signal<Void> onPlaybackEnded = new Signal<>();
    private Signal<PlayerErrorType> onPlaybackError = new Signal<>();
    private Signal<Float> onVolumeChanged = new Signal<>();
    private Signal<Void> onMute = new Signal<>();
    private Signal<Void> onUnmute = new Signal<>();


    /**
     * The renderer count of 1 matches the single audio renderer given to prepare. Volume is
     * applied after the player and renderer fields are set, because setVolumeInternal does nothing
     * while either is null.
     */
    private void initExoPlayer(String path) {
        player = ExoPlayer.Factory.newInstance(1, MIN_BUFFER_MS, MIN_REBUFFER_MS);

        dataSource = createHttpDataSource();
        sampleSource = createSampleSource(path, dataSource);
        audioRenderer = createRenderer(sampleSource);

        player.prepare(audioRenderer);
        setVolumeInternal(volume);
        player.addListener(this);
        player.setPlayWhenReady(true);
    }

    private ExtractorSampleSource createSampleSource(String path, DefaultHttpDataSource dataSource) {
        return new ExtractorSampleSource(Uri.parse(path), dataSource, new DefaultAllocator(BUFFER_SEGMENT_SIZE), BUFFER_SIZE);
    }

    private DefaultHttpDataSource createHttpDataSource() {
        // The two nulls leave out a content-type predicate and a transfer listener, and true
        // allows redirects between http and https.
        return new DefaultHttpDataSource(Util.getUserAgent(applicationName, versionName),
                null, null, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS, true);
    }

    private MediaCodecAudioTrackRenderer createRenderer(SampleSource sampleSource) {
        return new MediaCodecAudioTrackRenderer(sampleSource);
    }

    @Override
    public void setDataSource(String url) {
        setDataSource(url, false);
    }

    @Override
    public void setDataSource(String url, boolean provideErrorMessages) {
        // Only the URL is kept; nothing is opened until start().
        path = url;

    }

    @Override
    public void setDataSource(Context context, Uri uri) {

    }

    @Override
    public void setDataSource(Context context, Uri uri, boolean provideErrorMessages) {

    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {

    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers, boolean provideErrorMessages) {

    }

    @Override
    public void setDataSource(FileDescriptor fd) {

    }

    @Override
    public void setDataSource(FileDescriptor fd, boolean provideErrorMessages) {

    }

    @Override
    public void setDataSource(FileDescriptor fd, Long offset, Long length) {

    }

    @Override
    public void setDataSource(FileDescriptor fd, Long offset, Long length, boolean provideErrorMessages) {

    }

    @Override
    public void start() {
        // Without a path the error signal fires and no player is created.
        if (path == null) {
            onPlaybackError.dispatch(PlayerErrorType.DATA_SOURCE_NOT_SPECIFIED);
            return;
        }

        // A player that is not in STATE_READY (idle after stop or error, ended, or still
        // buffering) is released and rebuilt from the current path. A ready player is kept and
        // only told to play.
        if (player != null && player.getPlaybackState() != ExoPlayer.STATE_READY) {
            player.release();
            player = null;
        }

        if (player == null) {
            initExoPlayer(path);
        }

        // For a fresh player this repeats the request made in initExoPlayer; for a kept player it
        // resumes after pause().
        player.setPlayWhenReady(true);
    }

    @Override
    public void stop() {
        // The flags are cleared here because the idle state reached after stop is not mapped to
        // them in onPlayerStateChanged. The stopped player is kept, so the next start() sees a
        // non-ready state and rebuilds it.
        if (player != null) {
            player.stop();
            isPlaying = false;
            isPaused = false;
            onPlaybackStopped.dispatch();
        }
    }

    @Override
    public void pause() {
        // This only makes the request; isPaused and onPlaybackPaused are set later in
        // onPlayWhenReadyCommitted.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void mute() {
        // The guard stops a second mute from dispatching onMute again; unmute uses the same
        // pattern.
        if (!isMuted) {
            isMuted = true;
            setVolumeInternal(volume);
            onMute.dispatch();
        }
    }

    @Override
    public void unmute() {
        if (isMuted) {
            isMuted = false;
            setVolumeInternal(volume);
            onUnmute.dispatch();
        }
    }

    @Override
    public void setVolume(float volume) {
        // With no player yet the value is only stored, and initExoPlayer applies it later.
        this.volume = volume;
        setVolumeInternal(volume);
        onVolumeChanged.dispatch(volume);
    }

    private void setVolumeInternal(float volume) {
        if (player != null && audioRenderer != null) {
            // For example, at volume 0.8 a muted player gets 0.8 * 0 = 0, and an unmuted one gets
            // 0.8.
            float playerVolume = isMuted ? volume *  MUTED_VOLUME_FACTOR: volume;
            player.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, playerVolume);
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public float getTime() {
        // Position in milliseconds as a float, or 0 when there is no player.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public float getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    @Override
    public boolean isMuted() {
        return isMuted;
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    @Override
    public boolean isBuffering() {
        return isBuffering;
    }

    @Override
    public void dispose() {
        // With no player this does nothing, and subscribers stay attached. Otherwise the signals
        // are emptied before the listener is detached and the player released.
        if (player != null) {
            onBufferingStarted.removeAll();
            onBufferingEnded.removeAll();
            onMute.removeAll();
            onUnmute.removeAll();
            onPlaybackEnded.removeAll();
            onPlaybackError.removeAll();
            onPlaybackPaused.removeAll();
            onPlaybackResumed.removeAll();
            onPlaybackStarted.removeAll();
            onPlaybackStopped.removeAll();
            onVolumeChanged.removeAll();

            player.removeListener(this);
            player.release();
            player = null;
        }
    }

    @Override
    public Signal<Void> getOnPlaybackStarted() {
        return onPlaybackStarted;
    }

    @Override
    public Signal<Void> getOnBufferingStarted() {
        return onBufferingStarted;
    }

    @Override
    public Signal<Void> getOnBufferingEnded() {
        return onBufferingEnded;
    }

    @Override
    public Signal<Void> getOnPlaybackPaused() {
        return onPlaybackPaused;
    }

    @Override
    public Signal<Void> getOnPlaybackResumed() {
        return onPlaybackResumed;
    }

    @Override
    public Signal<Void> getOnPlaybackStopped() {
        return onPlaybackStopped;
    }

    @Override
    public Signal<Void> getOnPlaybackEnded() {
        return onPlaybackEnded;
    }

    @Override
    public Signal<PlayerErrorType> getOnPlaybackError() {
        return onPlaybackError;
    }

    @Override
    public Signal<Float> getOnVolumeChanged() {
        return onVolumeChanged;
    }

    @Override
    public Signal<Void> getOnMute() {
        return onMute;
    }

    @Override
    public Signal<Void> getOnUnmute() {
        return onUnmute;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Maps ExoPlayer playback states to the flags and signals; flag changes made by pause and
        // resume are handled in onPlayWhenReadyCommitted.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // The guard keeps a repeated buffering state from posting a second timeout.
                if (!isBuffering) {
                   onBufferingStateChanged(true);
                }
                break;

            case ExoPlayer.STATE_READY:
                // Being ready while play is requested counts as playing; a ready but paused player
                // leaves the flags to onPlayWhenReadyCommitted.
                if (playWhenReady) {
                    isPlaying = true;
                    isPaused = false;
                    onPlaybackResumed.dispatch();
                }

                if (isBuffering) {
                    onBufferingStateChanged(false);
                }
                break;

            case ExoPlayer.STATE_ENDED:
                onPlaybackEnded.dispatch();
                break;

            // Going idle while buffering ends the buffering and cancels its timeout.
            case ExoPlayer.STATE_IDLE:
                if (isBuffering) {
                    onBufferingStateChanged(false);
                }
                break;

            case ExoPlayer.STATE_PREPARING:
                onPlaybackStarted.dispatch();
                break;
        }
    }

    /**
     * Buffering start dispatches onBufferingStarted and posts the timeout. Buffering end
     * dispatches onBufferingEnded and removes any pending timeout.
     */
    private void onBufferingStateChanged(boolean buffering) {
        isBuffering = buffering;
        if (buffering) {
            onBufferingStarted.dispatch();
            handler.postDelayed(onInitialBufferingTimeout, BUFFERING_TIMEOUT_MILLIS);
        } else {
            onBufferingEnded.dispatch();
            handler.removeCallbacks(onInitialBufferingTimeout);
        }
    }

    @Override
    public void onPlayWhenReadyCommitted() {
        // This acts only in STATE_READY. The isPlaying and isPaused guards stop a signal from
        // firing twice, for example when onPlayerStateChanged has already set isPlaying on READY.
        if (player.getPlaybackState() == ExoPlayer.STATE_READY) {
            if (player.getPlayWhenReady()) {
                if (!isPlaying) {
                    isPlaying = true;
                    isPaused = false;
                    // Called here without checking isBuffering, so onBufferingEnded is dispatched
                    // even if no buffering was active.
                    onBufferingStateChanged(false);
                    onPlaybackResumed.dispatch();
                }
            } else {
                if (!isPaused) {
                    isPaused = true;
                    isPlaying = false;
                    onPlaybackPaused.dispatch();
                }
            }
        }
    }

    /**
     * Posted by onBufferingStateChanged(true) and removed when buffering ends; if it runs, it only
     * dispatches the error.
     */
    protected Runnable onInitialBufferingTimeout = new Runnable() {
        @Override
        public void run() {
            AudioPlayer.this.getOnPlaybackError().dispatch(PlayerErrorType.SERVER_ERROR_TIME_OUT);
        }
    };

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every engine error becomes UNKNOWN; the playback flags and the player are left as they
        // are.
        onPlaybackError.dispatch(PlayerErrorType.UNKNOWN);
    }
}
