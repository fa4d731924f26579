// Stand-in for ExoPlayer r1's playback error: what the player hands to Listener.onPlayerError.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception
{
    ExoPlaybackException(Throwable cause)
    {
        super(cause);
    }
}
