/*
 * A FrameLayout that holds a video view, its media controller and an optional content-rating icon,
 * and keeps the video view sized to the stream's aspect ratio. Subclasses supply the view and the
 * controller through two factory methods. onFinishInflate calls both and then links them, so the
 * getters return null until inflation ends. Each layout pass resizes the video view to fit inside
 * this layout, using the aspect of the Stream last given to setStream. With no stream set, the
 * video view fills the whole area.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;

import pl.aldenex.R;
import pl.aldenex.model.Stream;

public abstract class Video <T extends View & IVideoView>extends FrameLayout {
	/**
	 * Null until onFinishInflate; onLayout skips resizing while it is null.
	 */
	private T videoView;
	private MediaController mediaController;
	private Stream stream;
	/**
	 * Found by id among this layout's children; when it is absent, setContentRating does nothing.
	 */
	private ImageView contentRating;
	
	public Video(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
	public Video(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public Video(Context context) {
        super(context);
    }
	
	protected abstract MediaController createMediaController();
	protected abstract T createVideoView();
	
	public T getVideoView() {
	    return videoView;
	}
	
	public MediaController getMediaController() {
	    return mediaController;
	}
	
	public void setStream(Stream stream, String currentItemImageUrl) {
		this.stream = stream;
	}
	
	public void setStream(Stream stream) {
	    setStream(stream, null);
	}
	
	protected Stream getStream() {
		return stream;
	}
	
	public void setFullscreen(boolean fullscreen) {
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		videoView = createVideoView();
		mediaController = createMediaController();
		// Both factories must return non-null objects, since the view is used here right away to
		// take the controller.
		videoView.setMediaController(mediaController);

		contentRating = (ImageView) findViewById(R.id.contentRating);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		if(getVideoView() != null) {
			// Arguments go height first, matching the parameter order of adjustVideoViewSize.
			adjustVideoViewSize(bottom - top, right - left);
		}
	}
	
	private void adjustVideoViewSize(int height, int width) {
		int videoHeight = height;
		int videoWidth = width;
		
		if(getStream() != null) {
			float widthPerHeight = ((float)width) / ((float)height);
			float aspect = getStream().aspect;
			
			// An area wider than the stream keeps full height and narrows the width: 1000x500 with
			// aspect 1.78 gives 2.0 > 1.78, so width = round(500 * 1.78) = 890. An area of 800x600
			// gives 1.33, so it keeps full width and height = round(800 / 1.78) = 449.
			if(widthPerHeight > aspect) {
				videoWidth = Math.round(((float)height) * aspect);
			} else {
				videoHeight = Math.round(((float)width) / aspect);
			}
		}
		
		// A size that changed is laid out again: this layout pass has already placed the view.
		if(getVideoView().getLayoutParams().width != videoWidth || getVideoView().getLayoutParams().height != videoHeight) {
			getVideoView().getLayoutParams().width = videoWidth;
			getVideoView().getLayoutParams().height = videoHeight;
			getVideoView().requestLayout();
		}
	}
	
	public void setContentRating(int contentRatingAge) {
		if(contentRating == null) {
			return;
		}
		
		// The value stays -1 when the age matches no case, e.g. 15, and the icon is then cleared
		// below.
		int ico = -1;
		switch(contentRatingAge) {
		case 0:
			ico = R.drawable.content_rating_0_icon;
			break;
		case 7:
			ico = R.drawable.content_rating_7_icon;
			break;
		case 12:
			ico = R.drawable.content_rating_12_icon;
			break;
		case 16:
			ico = R.drawable.content_rating_16_icon;
			break;
		case 18:
			ico = R.drawable.content_rating_18_icon;
			break;
		}
		
		if(ico > 0) {
			contentRating.setImageResource(ico);
		} else {
			contentRating.setImageDrawable(null);
		}
	}
	
	@Override
	protected boolean fitSystemWindows(Rect insets) {
		// Keep the media controller clear of the system bars by applying the insets as margins.
		if(mediaController != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mediaController.getLayoutParams();
			params.bottomMargin = insets.bottom;
			params.rightMargin = insets.right;
		}

		return super.fitSystemWindows(insets);
	}
}
