/*
 * A concrete video widget: the video view is the inflated child with id videoView, and the
 * controller is a new MediaController for this context.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

import pl.aldenex.R;
import pl.aldenex.model.Stream;

public class VideoView extends Video<VideoViewWrapper> {	
	
	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VideoView(Context context) {
		super(context);
	}
	
	@Override
	protected VideoViewWrapper createVideoView() {
		return (VideoViewWrapper) findViewById(R.id.videoView);
	}
	
	@Override
	protected MediaController createMediaController() {
		return new MediaController(getContext());
	}

	/* (non-Javadoc)
	 * @see pl.aldenex.views.widget.Video#setStream(pl.aldenex.model.Stream, String)
	 */
	@Override
	public void setStream(Stream stream, String currentItemImageUrl) {
		super.setStream(stream, currentItemImageUrl);
		// Needs a non-null stream and a finished inflation, because stream.url and the wrapper are
		// used directly.
		getVideoView().setVideoPath(stream.url);
	}
}
