/*
 * Shows one song as a scrolling page with a square cover image, an artist line, a title line and
 * the lyrics, and a preloader stands in while the lyrics are missing. setSong fills the text at
 * once and starts the image load. That load waits until the image has a real width, and onLayout
 * retries it through the _loadImage flag. Lyrics are shown separately: updateLyrics rereads the
 * current song's lyrics, and setLyricsUnavailable shows a fixed message instead. Taps on the
 * header go out through the artist-clicked signal, and detaching from the window clears the view.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.views.widget.ScrollView;

public class Song extends ScrollView
{
	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private TextView _lyricsText;
	
	private pl.aldenex.model.Song _song;
	/**
	 * Set when loadImage ran before the image had a usable width; onLayout checks it after each
	 * layout pass to retry, and loadImage resets it on entry.
	 */
	private boolean _loadImage;
	private View _header;
	private ContentPreloader _preloader;
	
	/**
	 * Dispatched with no value whenever the header is tapped; listeners subscribe through
	 * getOnArtistClicked.
	 */
	private Signal<Void> _onArtistClicked = new Signal<Void>();
	
	public Song(Context context)
	{
		super(context);
	}

	public Song(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public Song(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// In the layout editor the child views are never looked up, so every field stays null
		// there.
		if (isInEditMode())
			return;
		
		_preloader = (ContentPreloader) findViewById(R.id.preloader);
		// The lyrics area shows a loading state from the start, before any song has been set.
		_preloader.showPreloader();
		
		_image = (ImageView) findViewById(R.id.image);
		_topText = (TextView) findViewById(R.id.topText);
		_bottomText = (TextView) findViewById(R.id.bottomText);
		_lyricsText = (TextView) findViewById(R.id.contentText);
		
		_header = findViewById(R.id.header);
		_header.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				_onArtistClicked.dispatch();
			}
		});
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// keep the image square, re-measuring once its height changes
		if (_image.getMeasuredWidth() > 0
				&& _image.getLayoutParams().height != _image.getMeasuredWidth())
		{
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			// Measuring again lets the children be placed with the new image height; on the next
			// pass the height already equals the width, so the condition fails and no further
			// re-measure happens.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		if (_loadImage)
			loadImage();
	}
	
	/**
	 * Passing the same instance again does nothing; any other value, including null, first clears
	 * the view so no earlier image task or text is left behind.
	 */
	public void setSong(pl.aldenex.model.Song s)
	{
		if (_song == s)
			return;
		
		clear();
		
		_song = s;
		if (_song != null)
		{
			_image.showLoadingIndicator();
			loadImage();
			_topText.setText(SongUtils.getArtists(_song));
			_bottomText.setText(_song.name);
		}
		
		// Also runs for null, which hides the lyrics and leaves the preloader showing the loading
		// text.
		updateLyrics();
	}
	
	public pl.aldenex.model.Song getSong()
	{
		return _song;
	}
	
	private void loadImage()
	{
		_loadImage = false;
		if (_song == null)
			return;
		
		// not laid out yet, retry in onLayout
		if (_image.getWidth() <= 1)
		{
			_loadImage = true;
			return;
		}
		
		// Forces the height to the width, so a 480 px wide image becomes 480 by 480, and requests
		// the image scaled to that same square size.
		ViewGroup.LayoutParams params = _image.getLayoutParams();
		params.height = _image.getWidth();
		_image.setLayoutParams(params);
		
		String url = ImageURLUtils.getImageURL(SongUtils.getImageURL(_song), _image.getWidth(), _image.getWidth());
		ImageLoader.getInstance().displayImage(url, _image);
	}
	
	public void updateLyrics()
	{
		// Lyrics count only when they are non-null and non-empty; an empty string is treated as
		// not yet loaded, so the loading message is shown rather than the unavailable one.
		if (_song != null && _song.lyrics != null && _song.lyrics.equals("") == false)
		{
			_lyricsText.setVisibility(View.VISIBLE);
			_lyricsText.setText(_song.lyrics);
			_preloader.setVisibility(View.GONE);
			// Asks for a new layout so the scroll content resizes to fit the newly shown text.
			requestLayout();
		} else
		{
			_lyricsText.setVisibility(View.GONE);
			_preloader.setVisibility(View.VISIBLE);
			_preloader.showPreloader(getResources().getString(R.string.RemoteContent_loading));
		}
	}
	
	/**
	 * Unlike the else branch of updateLyrics, this shows a fixed message instead of the loading
	 * state; a later updateLyrics call with real lyrics replaces it.
	 */
	public void setLyricsUnavailable()
	{
		_lyricsText.setVisibility(View.GONE);
		_preloader.setVisibility(View.VISIBLE);
		_preloader.showMessage(getResources().getString(R.string.SongLyrics_lyricsUnavailable));
	}
	
	public Signal<Void> getOnArtistClicked()
	{
		return _onArtistClicked;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		clear();
	}
	
	/**
	 * Cancels the pending image request before dropping the bitmap, so a late download cannot fill
	 * the view with the previous cover. Resetting _song means a later setSong with the same object
	 * redraws it. Lyrics visibility and the preloader are left as they were.
	 */
	public void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_loadImage = false;
		_topText.setText("");
		_bottomText.setText("");
		_lyricsText.setText("");
		_song = null;
	}
}
