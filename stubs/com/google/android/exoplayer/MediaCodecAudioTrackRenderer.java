// Stand-in for ExoPlayer r1's audio renderer: holds the sample source the player opens; it decodes and sounds nothing,
// so a volume message is accepted and dropped.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer
{
    public static final int MSG_SET_VOLUME = 1;

    final SampleSource sampleSource;

    public MediaCodecAudioTrackRenderer(SampleSource sampleSource)
    {
        this.sampleSource = sampleSource;
    }
}
