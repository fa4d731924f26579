// Stand-in for SmartAdServer's video player with pre/mid-roll ads: plays the content in an inner android.widget.VideoView
// and answers that there is no ad: after setVideoPath it reports the ad error "no ad" and then the end of the (empty) ad
// sequence, posted to the main looper, so the app's no-ad path runs.
package com.smartadserver.android.videolibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.error.SASAdError;

public class SASVideoView extends FrameLayout
{
    public interface OnAdEventListener
    {
        void onAdEvent(SASAdEvent event);
    }

    public interface OnAdErrorListener
    {
        void onAdError(SASAdError error);
    }

    private final Handler _handler = new Handler(Looper.getMainLooper());
    private VideoView _videoView;
    private OnAdEventListener _onAdEventListener;
    private OnAdErrorListener _onAdErrorListener;

    public SASVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public SASVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The display config (ad labels) is accepted and unused: no ad is shown.
     */
    public SASVideoView(Context context, SASPlayerDisplayConfig displayConfig)
    {
        super(context);
        init();
    }

    private void init()
    {
        _videoView = new VideoView(getContext());
        addView(_videoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public VideoView getInternalVideoView()
    {
        return _videoView;
    }

    /**
     * Sets the content; the ad request in the config is answered "no ad".
     */
    public void setVideoPath(String path, SASPlayerAdConfig adConfig)
    {
        _videoView.setVideoPath(path);
        _handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (_onAdErrorListener != null) _onAdErrorListener.onAdError(new SASAdError("No ad to deliver"));
                if (_onAdEventListener != null) _onAdEventListener.onAdEvent(new SASAdEvent(SASAdEvent.EVENT_TYPE_SEQUENCE_COMPLETED, 0));
            }
        });
    }

    public void setPlayerDisplayConfig(SASPlayerDisplayConfig displayConfig)
    {
    }

    public void setOnAdEventListener(OnAdEventListener listener)
    {
        _onAdEventListener = listener;
    }

    public void setOnAdErrorListener(OnAdErrorListener listener)
    {
        _onAdErrorListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        _videoView.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
    {
        _videoView.setOnErrorListener(listener);
    }

    public void setMediaController(MediaController controller)
    {
        _videoView.setMediaController(controller);
    }

    public void start()
    {
        _videoView.start();
    }

    public void seekTo(int msec)
    {
        _videoView.seekTo(msec);
    }

    public int getCurrentPosition()
    {
        return _videoView.getCurrentPosition();
    }

    /**
     * Stops the content; an ad answer still pending is dropped.
     */
    public void onDestroy()
    {
        _handler.removeCallbacksAndMessages(null);
        _videoView.stopPlayback();
    }
}
