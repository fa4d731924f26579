/*
 * Adapts the ad-capable player view to the video view interface by turning its media and ad
 * callbacks into signals posted on the main thread. Listeners installed in init track whether an
 * ad sequence is running and whether content was paused, and pause and resume act only on the
 * content between ads. The begin signal fires once, when the first ad sequence completes or an ad
 * error occurs. setVideoPath builds the ad configuration from resource ids and the given content
 * id before starting the video.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.SASAdEvent;
import com.smartadserver.android.videolibrary.SASPlayerAdConfig;
import com.smartadserver.android.videolibrary.SASPlayerDisplayConfig;
import com.smartadserver.android.videolibrary.SASVideoView;
import com.smartadserver.android.videolibrary.error.SASAdError;

import java.util.HashMap;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class SASVideoViewWrapper extends SASVideoView implements IVideoView
{
    private final Signal<VideoView> _onBufferingStarted = new Signal<VideoView>();
    public Signal<VideoView> getOnBufferingStarted() {
        return _onBufferingStarted;
    }

    private final Signal<VideoView> _onBufferingEnded = new Signal<VideoView>();
    public Signal<VideoView> getOnBufferingEnded() {
        return _onBufferingEnded;
    }

    private final Signal<VideoView> _onPlaybackStarted = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackStarted() {
        return _onPlaybackStarted;
    }

    private final Signal<VideoView> _onPlaybackPaused = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackPaused() {
        return _onPlaybackPaused;
    }

    private final Signal<VideoView> _onPlaybackResumed = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackResumed() {
        return _onPlaybackResumed;
    }

    private final Signal<VideoView> _onPlaybackStopped = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackStopped() {
        return _onPlaybackStopped;
    }

    private final Signal<VideoView> _onPlaybackEnded = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackEnded() {
        return _onPlaybackEnded;
    }

    private final Signal<VideoView> _onPlaybackError = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackError() {
        return _onPlaybackError;
    }

    private final Signal<VideoView> _onSeekStarted = new Signal<VideoView>();
    public Signal<VideoView> getOnSeekStarted() {
        return _onSeekStarted;
    }

    private final Signal<VideoView> _onSeekEnded = new Signal<VideoView>();
    public Signal<VideoView> getOnSeekEnded() {
        return _onSeekEnded;
    }

    private final Signal<VideoView> _onPlaybackBegin = new Signal<VideoView>();
    public Signal<VideoView> getOnPlaybackBegin() {
        return _onPlaybackBegin;
    }

    /**
     * Carries the ad event itself rather than the view.
     */
    private final Signal<SASAdEvent> _onAdPlaybackStarted = new Signal<SASAdEvent>();
    public Signal<SASAdEvent> getOnAdPlaybackStared() {
        return _onAdPlaybackStarted;
    }

    private final Signal<VideoView> _onAdPlaybackCompleted = new Signal<VideoView>();
    public Signal<VideoView> getOnAdPlaybackCompleted() {
        return _onAdPlaybackCompleted;
    }

    /**
     * Bound to the main looper, so signals are dispatched on the UI thread whichever thread a
     * callback comes from.
     */
    private Handler handler;

    /**
     * Set when the begin signal first fires and never cleared, so it fires at most once per view.
     */
    private boolean _beginDispatched = false;

    public SASVideoViewWrapper(Context context, AttributeSet attr) {
        super(context, attr);
        init();

    }

    public SASVideoViewWrapper(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    public SASVideoViewWrapper(Context context, SASPlayerDisplayConfig playerDisplayConfig) {
        super(context, playerDisplayConfig);
        init();
    }

    private void init() {
        // Created before the listeners below are set, since each of them dispatches through it.
        this.handler = new Handler(Looper.getMainLooper());

        this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Clears the paused state so a later resume does not restart finished content.
                _isPaused = false;
                dispatchOnUiThread(_onPlaybackEnded, getInternalVideoView());
            }
        });

        this.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                _isPaused = false;
                dispatchOnUiThread(_onPlaybackError, getInternalVideoView());
                // Returning true marks the error as handled, so the media player does not also
                // call the completion listener.
                return true;
            }
        });

        this.setOnAdEventListener(new OnAdEventListener() {
            @Override
            public void onAdEvent(SASAdEvent sasAdEvent) {
                Log.i("AldeNex", "SAS Event: " + sasAdEvent.getEventType() + " / complete is: " + SASAdEvent.EVENT_TYPE_SEQUENCE_COMPLETED);
                // A finished ad sequence clears the ad flag, which lets pause and resume act on
                // the content again.
                if (sasAdEvent.getEventType() == SASAdEvent.EVENT_TYPE_SEQUENCE_COMPLETED) {
                    dispatchOnUiThread(_onAdPlaybackCompleted, getInternalVideoView());

                    _isPlayingAd = false;

                    if( !_beginDispatched){
                        _beginDispatched = true;
                        dispatchOnUiThread(_onPlaybackBegin, getInternalVideoView());
                    }
                }

                // The ad flag is set before the signal is posted, so pause and resume are ignored
                // from this point.
                if (sasAdEvent.getEventType() == SASAdEvent.EVENT_TYPE_SEQUENCE_STARTED) {
                    _isPlayingAd = true;
                    dispatchOnUiThread(_onAdPlaybackStarted, sasAdEvent);
                }
            }
        });

        this.setOnAdErrorListener(new OnAdErrorListener() {
            @Override
            public void onAdError(SASAdError sasAdError) {
                Log.i("AldeNex", "SAS Error: " + sasAdError.getErrorMessage());
                // An ad error is treated like the end of the ads: content controls are unlocked
                // and begin fires if it has not yet.
                _isPlayingAd = false;
                if( !_beginDispatched){
                    _beginDispatched = true;
                    dispatchOnUiThread(_onPlaybackBegin, getInternalVideoView());
                }
            }
        });

        // Built in init and therefore applied in every constructor after the superclass
        // constructor has run.
        SASPlayerDisplayConfig displayConfig = new SASPlayerDisplayConfig();
        displayConfig.infoButtonLabel = getResources().getString(R.string.SmartAd_infoButtonLabel);
        displayConfig.prerollMessageLabel = getResources().getString(R.string.SmartAd_prerollMessageLabel);
        displayConfig.midrollMessageLabel = getResources().getString(R.string.SmartAd_midrollMessageLabel);
        displayConfig.postrollMessageLabel = getResources().getString(R.string.SmartAd_postrollMessageLabel);
        displayConfig.skipButtonLabel = getResources().getString(R.string.SmartAd_skipButtonLabel);
        displayConfig.skipMessageLabel = getResources().getString(R.string.SmartAd_skipMessageLabel);
        this.setPlayerDisplayConfig(displayConfig);
    }

    /**
     * Posts even when already on the main thread, so listeners always run on a later loop pass,
     * after the current callback returns.
     */
    public <T> void dispatchOnUiThread(final Signal<T> signal, final T param){
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                signal.dispatch(param);
            }
        });
    }

    /**
     * -1 until pause stores a position.
     */
    private int _pausedAtPosition = -1;

    public void setVideoPath(String path, String id) {
        HashMap<String, String> extraParameters = new HashMap<String, String>();
        // The content id is the given id prefixed with "TM"; an id of "42" is sent as "TM42".
        extraParameters.put("contentID", "TM" + id);
        extraParameters.put("contentProviderID", "NA");

        // Network, site, page and format ids are read from integer and string resources.
        SASPlayerAdConfig playerConfig = new SASPlayerAdConfig(
                getResources().getInteger(R.integer.SmartAd_NETWORKD_ID),
                getResources().getInteger(R.integer.SmartAd_VOD_SITE_ID),
                getResources().getString(R.string.SmartAd_VOD_PAGE_ID),
                getResources().getInteger(R.integer.SmartAd_PREROLL_FORMAT_ID),
                getResources().getInteger(R.integer.SmartAd_MIDROLL_FORMAT_ID),
                new int[]{50},
                0,
                "");
        playerConfig.setExtraParameters(extraParameters);

        this.setVideoPath(path, playerConfig);
    }

    @Override
    public void setMediaController(MediaController controller, ViewGroup viewGroup) {
        // The view group argument is ignored and only the controller is set.
        this.setMediaController(controller);
    }

    /**
     * Starts true, so pause and resume do nothing until an ad sequence completes or fails.
     */
    private boolean _isPlayingAd = true;
    private boolean _isPaused = false;

    public void resume(){
        // Acts only on content paused through pause, never during an ad.
        if(!_isPlayingAd && _isPaused) {
            _isPaused = false;
            // The duration is read before start; when it is -1 the stored pause position is
            // re-applied by seeking after start.
            boolean dontPlayMidroll = getInternalVideoView().getDuration() == -1;
            getInternalVideoView().start();
            if( dontPlayMidroll){
                this.seekTo(_pausedAtPosition);
            }
        }
    }

    public void pause(){
        if(!_isPlayingAd) {
            _isPaused = true;
            // The position is saved before pausing so resume can seek back to it.
            _pausedAtPosition = this.getCurrentPosition();
            getInternalVideoView().pause();
        }
    }
}
