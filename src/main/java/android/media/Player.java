package android.media;

import android.content.Context;
import android.net.Uri;

import java.io.FileDescriptor;
import java.util.Map;

import gartevo.signals.Signal;

public interface Player
{
    /**
     * Sends when starting playback.
     */
    Signal<Void> getOnPlaybackStarted();

    /**
     * Sends when stopping playback.
     */
    Signal<Void>getOnPlaybackStopped();

    /**
     * Sends when pausing playback.
     */
    Signal<Void>getOnPlaybackPaused();

    /**
     * Sends when playback is resumed.
     */
    Signal<Void>getOnPlaybackResumed();

    /**
     * Sends when end of playback is reached.
     */
    Signal<Void> getOnPlaybackEnded();

    /**
     * Sends when the volume is changed
     */
    Signal<Float> getOnVolumeChanged();

    /**
     * Sends when playback error occurred
     */
    Signal<PlayerErrorType> getOnPlaybackError();

    /**
     * Sends when buffering of a streamed content starts
     */
    Signal<Void> getOnBufferingStarted();

    /**
     * Sends when buffering of a streamed content ends
     */
    Signal<Void> getOnBufferingEnded();

    /**
     * Sends when the player is muted
     */
    Signal<Void> getOnMute();

    /**
     * Sends when the player is unmuted
     */
    Signal<Void> getOnUnmute();

    /**
     * Disposes of the internal players objects. After calling dispose, the player cannot be reused.
     */
    void dispose();

    /**
     * Sets the data source (file-path or http/rtsp URL) to use.
     * @param path the path of the file, or the http/rtsp URL of the stream you want to play
     */
    void setDataSource(final String path);

    /**
     * Sets the data source (file-path or http/rtsp URL) to use.
     * @param path the path of the file, or the http/rtsp URL of the stream you want to play
     * @param isLiveStream indicating if play a live stream
     */
    void setDataSource(final String path, final boolean isLiveStream);

    /**
     * Sets the data source as a content Uri.
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to play
     */
    void setDataSource(final Context context, final Uri uri);

    /**
     * Sets the data source as a content Uri.
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to play
     * @param headers the headers to be sent together with the request for the data
     */
    void setDataSource(final Context context, final Uri uri, final Map<String, String> headers);

    /**
     * Sets the data source as a content Uri.
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to play
     * @param isLiveStream indicating if play a live stream
     */
    void setDataSource(final Context context, final Uri uri, final boolean isLiveStream);

    /**
     * Sets the data source as a content Uri.
     * @param context the Context to use when resolving the Uri
     * @param uri the Content URI of the data you want to play
     * @param headers the headers to be sent together with the request for the data
     * @param isLiveStream indicating if play a live stream
     */
    void setDataSource(final Context context, final Uri uri, final Map<String, String> headers,
                       final boolean isLiveStream);

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility to close
     * the file descriptor. It is safe to do so as soon as this call returns.
     *
     * @param file the FileDescriptor for the file you want to play
     */
    void setDataSource(final FileDescriptor file);

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility to close
     * the file descriptor. It is safe to do so as soon as this call returns.
     *
     * @param file the FileDescriptor for the file you want to play
     * @param isLiveStream indicating if play a live stream
     */
    void setDataSource(final FileDescriptor file, final boolean isLiveStream);

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility to close
     * the file descriptor. It is safe to do so as soon as this call returns.
     *
     * @param file the FileDescriptor for the file you want to play
     * @param offset the offset into the file where the data to be played starts, in bytes
     * @param length the length in bytes of the data to be played
     */
    void setDataSource(final FileDescriptor file, final Long offset, final Long length);

    /**
     * Sets the data source (FileDescriptor) to use. It is the caller's responsibility to close
     * the file descriptor. It is safe to do so as soon as this call returns.
     *
     * @param file the FileDescriptor for the file you want to play
     * @param offset the offset into the file where the data to be played starts, in bytes
     * @param length the length in bytes of the data to be played
     * @param isLiveStream indicating if play a live stream
     */
    void setDataSource(final FileDescriptor file, final Long offset, final Long length,
                       final boolean isLiveStream);


    /**
     * Starts the playback
     *
     * @throws IllegalStateException if one of the following conditions is violated:
     * - the player has not been initialized for playback
     * - the method has been called in the wrong state of the media playback routine
     */
    void start();

    /**
     * Stops the playback
     *
     * @throws IllegalStateException if one of the following conditions is violated:
     * - the player has not been initialized for playback
     * - the method has been called in the wrong state of the media playback routine
     */
    void stop();

    /**
     * Pauses the playback. If called again start will resume the playback, finally calling
     * start will restart the playback from the beginning.
     *
     * @throws IllegalStateException if the playback has not been initialized
     * or is not playing
     */
    void pause();

    /**
     * Returns whether or not the player is actively playing
     *
     * @return true if the player is actively playing, false otherwise
     */
    boolean isPlaying();

    /**
     * Returns whether or not the player is paused
     *
     * @return true if the player is paused, false otherwise
     */
    boolean isPaused();

    /**
     * Returns whether or not the player is buffering
     *
     * @return true if the player is buffering, false otherwise
     */
    boolean isBuffering();

    /**
     * Sets the volume level to a value between 0.0 and 1.0
     *
     * @param volume a value between 0.0f and 1.0f
     */
    void setVolume(final float volume);

    /**
     * Gets the volume that has been set using setVolume
     *
     * @return the volume as a float between 0.0f and 1.0f
     */
    float getVolume();

    /**
     * Mutes the player
     */
    void mute();

    /**
     * Indicates if the player is muted
     * @return true if the player is muted, false otherwise
     */
    boolean isMuted();
    /**
     * Unmutes the player
     */
    void unmute();


    /**
     * Gets the current playback time
     *
     * @return a float indicating the current time in seconds
     */
    float getTime();

    /**
     * Gets the duration of the content that is being played back
     *
     * @return a float indicating the duration of the content in seconds
     */
    float getDuration();
}
