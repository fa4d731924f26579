/*
 * Scrolling artist page that shows a square image, the artist's name and a description, with a
 * ContentPreloader standing in while the description is missing. setArtist resets the view and
 * starts loading the image. The image request is sized to the image view's width, so when there is
 * no width yet, loadImage sets _loadImage and onLayout retries. clear cancels any pending image
 * load and empties the fields, and it also runs on detach.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.views.widget.ScrollView;

public class Artist extends ScrollView {

	private TextView _descriptionText;
	private ContentPreloader _preloader;
	private ImageView _image;
	private TextView _topText;
	private pl.aldenex.model.Artist _artist;

	/**
	 * Set when loadImage ran before the image had a usable width; onLayout calls loadImage again
	 * while this is true.
	 */
	private boolean _loadImage;
	
	public Artist(Context context) {
		super(context);
	}

	public Artist(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Artist(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		if (isInEditMode()) {
			return;
		}

		_preloader = (ContentPreloader) findViewById(R.id.preloader);

		_image = (ImageView) findViewById(R.id.image);
		_topText = (TextView) findViewById(R.id.topText);
		_descriptionText = (TextView) findViewById(R.id.contentText);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// wymuś aby wysokość grafiki artysty była taka
		// sama jak szerokość

		if (_image.getMeasuredWidth() > 0
				&& _image.getLayoutParams().height != _image.getMeasuredWidth()) {
			// The height changes and a second measure pass runs only when the width is positive
			// and differs from the current layout height. For example, a width of 720 sets the
			// height to 720 and re-measures once; later passes already match and skip this.
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (_loadImage) {
			loadImage();
		}
	}

	public void setArtist(pl.aldenex.model.Artist artist) {
		// Passing the same instance again does nothing, so a repeated call does not cancel and
		// restart the image load.
		if (_artist == artist) {
			return;
		}
		
		clear();

		_artist = artist;

		if (_artist != null) {
			_image.showLoadingIndicator();
			loadImage();
			_topText.setText(_artist.name);
		}

		updateDescription();
	}

	public pl.aldenex.model.Artist getArtist() {
		return _artist;
	}

	private void loadImage() {
		_loadImage = false;

		if (_artist == null) {
			return;
		}

		// A width of 0 or 1 means the image is not laid out yet, so the load waits for onLayout.
		if (_image.getWidth() <= 1) {
			_loadImage = true;
			return;
		}
		
		ViewGroup.LayoutParams lp = _image.getLayoutParams();
		lp.height = _image.getWidth();
		_image.setLayoutParams(lp);

		String url = ImageURLUtils.getImageURL(_artist.imageUrl,
				_image.getWidth(), _image.getWidth());

		ImageLoader.getInstance().displayImage(url, _image);
	}

	public void updateDescription() {
		// A null artist or an empty description shows the loading state rather than an unavailable
		// message.
		if (_artist == null || _artist.description == null || _artist.description.equals("")) {
			_descriptionText.setVisibility(GONE);
			_preloader.setVisibility(VISIBLE);
			_preloader.showPreloader(getResources().getString(R.string.RemoteContent_loading));
		}
		else {
			_descriptionText.setVisibility(VISIBLE);
			_descriptionText.setText(_artist.description);
			_preloader.setVisibility(GONE);
			requestLayout();
		}
	}

	public void setDescriptionUnavailable() {
		_descriptionText.setVisibility(GONE);
		_preloader.setVisibility(VISIBLE);
		_preloader.showMessage(getResources().getString(R.string.ArtistInfo_infoUnavailable));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		clear();
	}
	
	public void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_loadImage = false;
		_topText.setText("");
		_descriptionText.setText("");
		_artist = null;
	}
}
