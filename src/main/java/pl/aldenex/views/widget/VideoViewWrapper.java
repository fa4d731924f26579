/*
 * A library video view that holds back attaching its media controller until its own constructor
 * has run, and signals the first start of playback only once. It also holds two ad-playback
 * signals and hands them out through getters.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.smartadserver.android.videolibrary.SASAdEvent;

import gartevo.signals.Signal;

public class VideoViewWrapper extends gartevo.widget.VideoView implements IVideoView {

	private MediaController _mediaController;
	private ViewGroup _anchorView;
	private boolean _mediaControllerFixed = false;
	private Signal<android.widget.VideoView> _onPlaybackBegin = new Signal<android.widget.VideoView>();
	private boolean _beginDispatched = false;
	private Signal<android.widget.VideoView> _onAdPlaybackCompleted = new Signal<android.widget.VideoView>();
	private Signal<SASAdEvent> _onAdPlaybackStarted = new Signal<>();
	
	public VideoViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public VideoViewWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VideoViewWrapper(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		// Calls that came in before this point only stored the controller and the anchor; this
		// applies them once. Values stored while the superclass constructor ran survive, because
		// those two fields have no initialisers.
		if(!_mediaControllerFixed) {
			_mediaControllerFixed = true;
			setMediaController(_mediaController, _anchorView);
		}
	}

	@Override
	public void setMediaController(MediaController controller, ViewGroup anchorView) {
		_mediaController = controller;
		_anchorView = anchorView;
		
		if(_mediaControllerFixed) {
			super.setMediaController(_mediaController);
			if(_mediaController != null) {
				_mediaController.setAnchorView(_anchorView);
			}
		}
	}
	
	@Override
	public void start() {
		// Only the first start on this instance dispatches the signal; the flag is never cleared,
		// so a later start after a pause does not dispatch it.
		if(!_beginDispatched) {
			_beginDispatched = true;
			_onPlaybackBegin.dispatch(this);
		}
		super.start();
	}

	@Override
	public Signal<android.widget.VideoView> getOnPlaybackBegin() {
		return _onPlaybackBegin;
	}

	@Override
	public Signal<SASAdEvent> getOnAdPlaybackStared() {
		return _onAdPlaybackStarted;
	}

	@Override
	public Signal<android.widget.VideoView> getOnAdPlaybackCompleted() {
		return _onAdPlaybackCompleted;
	}
}
