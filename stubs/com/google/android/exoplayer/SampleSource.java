// Stand-in for ExoPlayer r1's sample source: the player opens the stream through it.
package com.google.android.exoplayer;

import java.io.IOException;

public interface SampleSource
{
    /**
     * Opens the stream (blocking; called off the creating thread).
     */
    void open() throws IOException;

    /**
     * Reads the next piece of the stream; false at its end.
     */
    boolean read() throws IOException;

    /**
     * Closes the stream; a blocked open or read then fails.
     */
    void close();
}
