/*
 * Wraps the platform VideoView so that playback state lives in its own boolean flags and each
 * transition (start, pause, resume, stop, completion, error, seek, buffering) is sent out through
 * a Signal that listeners get from the public getters. Loading is deferred: setVideoPath and
 * setVideoURI only record the URI, start() hands it to the platform, and the prepared listener
 * from init() then starts the player if playback is still wanted. Buffering is reported from the
 * player's info events and from a polling Runnable that ends a buffering state once the position
 * is seen moving forward. Every constructor calls init(), so the listeners exist before any URI is
 * loaded.
 */
package gartevo.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import gartevo.signals.Signal;

// VideoView with Signal support and some bug-fixes (e.g. it won't report "fake" buffering events)
public class VideoView extends android.widget.VideoView{
    /**
     * Held until start() begins preparation; setVideoPath stores the parsed form of its string
     * here.
     */
    private Uri _videoUri;

    public VideoView(Context context){
        super(context);

        init();
    }

    public VideoView(Context context, AttributeSet attrs){
        super(context, attrs);

        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Installs the prepared, completion and error listeners that keep the flags and signals in
     * step with the platform player.
     */
    private void init(){
        setOnPreparedListener(
            new MediaPlayer.OnPreparedListener(){
                @Override
                public void onPrepared(MediaPlayer player){
                    _isPrepared = true;
                    _isPreparing = false;
                    _isBuffering = false;
                    // Preparation closes the buffering state that start() opened while the video
                    // was loading.
                    _onBufferingEnded.dispatch(VideoView.this);

                    // Kept so stopPlayback() can detach the info listener from this player.
                    _mediaPlayer = player;

                    player.setOnInfoListener(new MediaPlayer.OnInfoListener(){
                        @Override
                        public boolean onInfo(MediaPlayer player, int what, int extra){
                            if(what == MediaPlayer.MEDIA_INFO_BUFFERING_START){
                                // Clearing the sample makes the polling Runnable take a fresh
                                // position before it can decide that buffering is over.
                                _bufferingAtPosition = -1;
                                _isBuffering = true;
                                _onBufferingStarted.dispatch(VideoView.this);
                            }
                            if(what == MediaPlayer.MEDIA_INFO_BUFFERING_END){
                                _isBuffering = false;
                                _onBufferingEnded.dispatch(VideoView.this);
                            }
                            return false;
                        }
                    });

                    // Playback starts only if start() was called, stopPlayback() hasn't since
                    // cleared _isPlaying and pause() hasn't since set _isPaused.
                    if(_isPlaying && !_isPaused)
                        VideoView.super.start();
                }
            }
        );
        setOnCompletionListener(
            new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer player){
                    _isPlaying = false;
                    _isPaused = false;

                    // Any open buffering state is closed first, so listeners see BufferingEnded
                    // before PlaybackEnded.
                    if(_isBuffering){
                        _isBuffering = false;
                        _onBufferingEnded.dispatch(VideoView.this);
                    }

                    _onPlaybackEnded.dispatch(VideoView.this);
                }
            }
        );
        setOnErrorListener(
            new MediaPlayer.OnErrorListener(){
                @Override
                public boolean onError(MediaPlayer player, int what, int extra){
                    // Every flag is reset, so the next start() takes the not-playing branch and
                    // prepares the stored URI again.
                    _isPrepared = false;
                    _isPreparing = false;
                    _isPlaying = false;
                    _isPaused = false;
                    _isBuffering = false;

                    _onPlaybackError.dispatch(VideoView.this);

                    // Returning true marks the error as handled, so the platform does not go on to
                    // call the completion listener.
                    return true;
                }
            }
        );
    }

    @Override
    public void setVideoPath(String path){
        // The path is not given to the platform here; clearing _isPrepared makes the next start()
        // load it.
        _videoUri = Uri.parse(path);
        _isPrepared = false;
    }

    @Override
    public void setVideoURI(Uri uri){
        _videoUri = uri;
        _isPrepared = false;
    }

    @Override
    public void start(){
        // Removing before posting keeps a single polling loop alive when start() is called
        // repeatedly.
        removeCallbacks(checkForUnnecessaryBuffering);
        post(checkForUnnecessaryBuffering);

        if(_isPlaying){
            if(_isPaused){
                boolean shouldSeek = false;

                _isPaused = false;

                // A duration of -1 is taken to mean the player is not ready, so the resume counts
                // as buffering and seeks back to the position saved by pause().
                if(super.getDuration() == -1){
                    _isBuffering = true;
                    shouldSeek = true;
                }

                super.start();

                if(shouldSeek)
                    seekTo(_pausedAtPosition);

                _onPlaybackResumed.dispatch(VideoView.this);

                // The buffering flag may come from the check above or be left from before the
                // pause; BufferingStarted always follows PlaybackResumed.
                if(_isBuffering){
                    _bufferingAtPosition = -1;
                    _onBufferingStarted.dispatch(VideoView.this);
                }
            }
        }
        else{
            _isPlaying = true;
            // Preparation is issued once; a second start() while preparing does not hand the URI
            // over again.
            if(!_isPrepared && !_isPreparing){
                _isPreparing = true;
                super.setVideoURI(_videoUri);
            }

            // While preparing, playback is reported as started and buffering; the prepared
            // listener later calls the platform start because _isPlaying is now true.
            if(_isPreparing){
                _isBuffering = true;
                _bufferingAtPosition = -1;
                _onPlaybackStarted.dispatch(VideoView.this);
                _onBufferingStarted.dispatch(VideoView.this);
            }
            else{
                // The video is already prepared, for example after it played to the end, so it
                // plays at once.
                super.start();
                _onPlaybackStarted.dispatch(VideoView.this);
            }
        }
    }

    @Override
    public void pause(){
        if(_isPlaying && !_isPaused){
            // Saved before pausing, so getCurrentPosition() returns this value for as long as the
            // view stays paused.
            _pausedAtPosition = getCurrentPosition();
            _bufferingAtPosition = -1;
            _isPaused = true;
            super.pause();

            _onPlaybackPaused.dispatch(VideoView.this);
        }
        // The buffering poll stops on every pause() call, even when nothing was playing.
        removeCallbacks(checkForUnnecessaryBuffering);
    }

    @Override
    public void resume(){
        // Only a paused playback is resumed, through start(), which takes its paused branch.
        if(_isPlaying && _isPaused)
            start();
    }

    @Override
    public void seekTo(int position){
        // Both seek signals fire around the platform call on the calling thread, so SeekEnded
        // follows the seek request and not the end of the player's seek.
        _onSeekStarted.dispatch(this);
        super.seekTo(position);
        _onSeekEnded.dispatch(this);
    }

    @Override
    public void stopPlayback(){
        // Dispatches PlaybackStopped only if start() was called, so it is never dispatched twice.
        if(_isPlaying){
            _isPlaying = false;
            _isPaused = false;
            _isPreparing = false;
            _isPrepared = false;

            if(_mediaPlayer != null){
                // Detaching keeps late buffering events of the old player from reaching this
                // view's signals.
                _mediaPlayer.setOnInfoListener(null);
                _mediaPlayer = null;
            }

            if(_isBuffering){
                _isBuffering = false;
                _onBufferingEnded.dispatch(VideoView.this);
            }

            super.stopPlayback();

            _onPlaybackStopped.dispatch(VideoView.this);
        }
        else{
            // Without an earlier start() only the preparation flags are reset and no signal is
            // sent.
            _isPreparing = false;
            _isPrepared = false;
            super.stopPlayback();
        }
    }

    @Override
    public int getCurrentPosition(){
        // For example, after pausing at 12000 ms this returns 12000 until playback resumes.
        return _isPaused ? _pausedAtPosition : super.getCurrentPosition();
    }

    /**
     * Each signal is dispatched with this view as its argument.
     */
    private Signal<android.widget.VideoView> _onBufferingStarted = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onBufferingEnded = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackStarted = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackPaused = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackResumed = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackStopped = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackEnded = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onPlaybackError = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onSeekStarted = new Signal<android.widget.VideoView>();
    private Signal<android.widget.VideoView> _onSeekEnded = new Signal<android.widget.VideoView>();

    public Signal<android.widget.VideoView> getOnBufferingStarted(){return _onBufferingStarted;}
    public Signal<android.widget.VideoView> getOnBufferingEnded(){return _onBufferingEnded;}
    public Signal<android.widget.VideoView> getOnPlaybackStarted(){return _onPlaybackStarted;}
    public Signal<android.widget.VideoView> getOnPlaybackPaused(){return _onPlaybackPaused;}
    public Signal<android.widget.VideoView> getOnPlaybackResumed(){return _onPlaybackResumed;}
    public Signal<android.widget.VideoView> getOnPlaybackStopped(){return _onPlaybackStopped;}
    public Signal<android.widget.VideoView> getOnPlaybackEnded(){return _onPlaybackEnded;}
    public Signal<android.widget.VideoView> getOnPlaybackError(){return _onPlaybackError;}
    public Signal<android.widget.VideoView> getOnSeekStarted(){return _onSeekStarted;}
    public Signal<android.widget.VideoView> getOnSeekEnded(){return _onSeekEnded;}

    private MediaPlayer _mediaPlayer;

    /**
     * _isPlaying means start() was called and no stop, completion or error has followed; _isPaused
     * only has meaning while _isPlaying is set.
     */
    private boolean _isPrepared = false,_isPreparing = false,_isBuffering = false,_isPlaying = false,_isPaused = false;
    /**
     * -1 means no position has been recorded yet.
     */
    private int _pausedAtPosition = -1,_bufferingAtPosition = -1;

    /**
     * Runs every 500 ms while buffering on a prepared video: a first run records, say, 3000 ms,
     * and if the next run reads 3400 ms the video is moving, so buffering ends and the loop stops;
     * a recorded 0 is never used as the baseline. Otherwise the loop goes on until pause() or
     * start() removes it.
     */
    protected Runnable checkForUnnecessaryBuffering = new Runnable(){
        @Override
        public void run(){
            if(_isBuffering && _isPrepared && VideoView.super.getDuration() > 0){
                int position = VideoView.super.getCurrentPosition();

                if(_bufferingAtPosition > 0 && position > _bufferingAtPosition){
                    _isBuffering = false;
                    _onBufferingEnded.dispatch(VideoView.this);
                    return;
                }

                _bufferingAtPosition = position;
            }

            postDelayed(this,500);
        }
    };
}
