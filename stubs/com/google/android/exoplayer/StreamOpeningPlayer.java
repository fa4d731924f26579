// Stand-in for ExoPlayer r1's player (what ExoPlayer.Factory.newInstance returns): on prepare it opens the stream on a
// background thread and reads it through; it reports preparing, buffering once the stream is open, ready once data
// has come, ended at the stream's end, or onPlayerError when the stream can't be opened or read. Reports reach the
// listeners through a Handler on the looper the player was created on. It decodes and sounds nothing.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

class StreamOpeningPlayer implements ExoPlayer
{
    private static final long UNKNOWN_TIME = -1;

    private final Handler _handler;
    private final CopyOnWriteArraySet<Listener> _listeners = new CopyOnWriteArraySet<Listener>();

    private int _state = STATE_IDLE;
    private boolean _playWhenReady;
    private SampleSource _source;

    /**
     * Counts prepare, stop and release; a report from an older round is dropped.
     */
    private int _round;

    StreamOpeningPlayer()
    {
        Looper looper = Looper.myLooper();
        _handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void prepare(MediaCodecAudioTrackRenderer renderer)
    {
        closeSource();
        final int round = ++_round;
        final SampleSource source = renderer.sampleSource;
        _source = source;
        report(round, STATE_PREPARING, null);

        Thread loader = new Thread("StreamOpeningPlayer")
        {
            @Override
            public void run()
            {
                try
                {
                    source.open();
                    report(round, STATE_BUFFERING, null);
                    boolean hasData = source.read();
                    if (hasData) report(round, STATE_READY, null);
                    while (hasData)
                    {
                        hasData = source.read();
                    }
                    report(round, STATE_ENDED, null);
                }
                catch (IOException e)
                {
                    report(round, STATE_IDLE, new ExoPlaybackException(e));
                }
                finally
                {
                    source.close();
                }
            }
        };
        loader.setDaemon(true);
        loader.start();
    }

    /**
     * Posts a state change (after the error, if there is one) to the creating looper.
     */
    private void report(final int round, final int state, final ExoPlaybackException error)
    {
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (round != _round) return;
                if (error != null)
                {
                    for (Listener listener : _listeners) listener.onPlayerError(error);
                }
                _state = state;
                for (Listener listener : _listeners) listener.onPlayerStateChanged(_playWhenReady, state);
            }
        });
    }

    @Override
    public void addListener(Listener listener)
    {
        _listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener)
    {
        _listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady)
    {
        if (_playWhenReady == playWhenReady) return;
        _playWhenReady = playWhenReady;
        final int round = _round;
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (round != _round) return;
                for (Listener listener : _listeners) listener.onPlayWhenReadyCommitted();
            }
        });
    }

    @Override
    public boolean getPlayWhenReady()
    {
        return _playWhenReady;
    }

    @Override
    public int getPlaybackState()
    {
        return _state;
    }

    @Override
    public void sendMessage(MediaCodecAudioTrackRenderer target, int messageType, Object message)
    {
    }

    @Override
    public void stop()
    {
        closeSource();
        final int round = ++_round;
        if (_state != STATE_IDLE) report(round, STATE_IDLE, null);
    }

    @Override
    public void release()
    {
        closeSource();
        _round++;
        _listeners.clear();
        _state = STATE_IDLE;
    }

    private void closeSource()
    {
        if (_source != null)
        {
            _source.close();
            _source = null;
        }
    }

    /**
     * Nothing is played, so the position stays at the start.
     */
    @Override
    public long getCurrentPosition()
    {
        return 0;
    }

    @Override
    public long getDuration()
    {
        return UNKNOWN_TIME;
    }
}
