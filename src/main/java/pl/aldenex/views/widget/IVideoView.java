/*
 * Declares the controls and event signals a video view offers, so callers can drive playback and
 * subscribe to buffering, playback, seek and ad events without depending on the concrete player
 * class.
 */
package pl.aldenex.views.widget;

import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.SASAdEvent;

import gartevo.signals.Signal;

public interface IVideoView {

    void pause();

    void requestLayout();

    public Signal<VideoView> getOnBufferingStarted();

    public Signal<VideoView> getOnBufferingEnded();

    public Signal<VideoView> getOnPlaybackStarted();

    public Signal<VideoView> getOnPlaybackPaused();

    public Signal<VideoView> getOnPlaybackResumed();

    public Signal<VideoView> getOnPlaybackStopped();

    public Signal<VideoView> getOnPlaybackEnded();

    public Signal<VideoView> getOnPlaybackError();

    public Signal<VideoView> getOnSeekStarted();

    public Signal<VideoView> getOnSeekEnded();

    /**
     * In the shown implementation this fires at most once per view, on the first ad sequence
     * completion or ad error.
     */
    public Signal<VideoView> getOnPlaybackBegin();

    /**
     * Unlike the other signals, this one carries the ad library's event object instead of the
     * view.
     */
    public Signal<SASAdEvent> getOnAdPlaybackStared();

    public Signal<VideoView> getOnAdPlaybackCompleted();

    public int getCurrentPosition();

    public void seekTo(int msec);

    public void start();

    public void setVisibility(int visibility);

    ViewGroup.LayoutParams getLayoutParams();

    void resume();

    void setMediaController(MediaController mediaController);

    void setMediaController(MediaController mediaController, ViewGroup viewGroup);
}
