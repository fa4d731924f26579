// Stand-in for ExoPlayer r1's player interface: the calls pl.garrator.player.AudioPlayer makes. The player that
// Factory.newInstance returns opens the stream through its sample source and reports the states; it decodes and
// sounds nothing.
package com.google.android.exoplayer;

public interface ExoPlayer
{
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;

    /**
     * Called on the thread the player was created on.
     */
    interface Listener
    {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory
    {
        private Factory()
        {
        }

        /**
         * The buffer sizes are accepted and unused: nothing is decoded.
         */
        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs)
        {
            return new StreamOpeningPlayer();
        }
    }

    void prepare(MediaCodecAudioTrackRenderer renderer);

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void sendMessage(MediaCodecAudioTrackRenderer target, int messageType, Object message);

    void stop();

    void release();

    long getCurrentPosition();

    long getDuration();
}
