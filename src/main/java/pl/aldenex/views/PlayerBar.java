/*
 * Shows a bar with a thumbnail, two lines of text and a play/pause toggle, and turns taps into
 * three Signal events: play, pause and a tap on the playing-info area. onFinishInflate looks up
 * the child views and wires their click listeners, so every setter needs inflation to have
 * finished first. Images load through the shared ImageLoader at a square size read from a
 * dimension resource, and setImageResource cancels any such load before showing a local drawable.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class PlayerBar extends RelativeLayout
{
	private ImageView _image;
	private String _imageUrl;
	private View _currentlyPlayingInfo;
	private TextView _topText;
	private TextView _bottomText;
	private View _playButton;
	private View _pauseButton;

	private Signal<Void> _onPlayClicked = new Signal<Void>();
	private Signal<Void> _onPauseClicked = new Signal<Void>();
	private Signal<Void> _onClicked = new Signal<Void>();

	private int _imageSize;

	/**
	 * Shared by every instance and rebuilt on each inflation; disc caching is on and the view is
	 * not cleared before a new image arrives, so the old thumbnail stays until the new one is
	 * ready.
	 */
	private static DisplayImageOptions _imageLoaderOptions;

	public PlayerBar(Context context)
	{
		super(context);
	}

	public PlayerBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PlayerBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// The layout editor preview stops here, before the image loader, listeners and resources
		// are touched.
		if(isInEditMode())
			return;

		_imageLoaderOptions =
				new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE) //TODO: Check memory consumption
				.resetViewBeforeLoading(false)
				.build();

		_image = (ImageView) findViewById(R.id.image);
		_topText = (TextView) findViewById(R.id.topText);
		_bottomText = (TextView) findViewById(R.id.bottomText);

		_playButton = findViewById(R.id.buttonPlay);
		_playButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onPlayClicked.dispatch();
			}
		});

		_pauseButton = findViewById(R.id.buttonPause);
		_pauseButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onPauseClicked.dispatch();
			}
		});

		_currentlyPlayingInfo = findViewById(R.id.currentlyPlayingInfo);
		_currentlyPlayingInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onClicked.dispatch();
			}
		});

		// Used for both width and height of the image requested in setImageUrl.
		_imageSize = getResources().getDimensionPixelSize(R.dimen.PlayerBar_imageSize);
	}

	public void setImageUrl(String imageUrl)
	{
		// The same URL, including null twice, is skipped so a rebind does not restart the
		// download.
		if (_imageUrl == imageUrl || (_imageUrl != null && _imageUrl.equals(imageUrl)))
			return;

		_imageUrl = imageUrl;

		// Null or empty cancels any pending load but leaves the current picture in place.
		if (_imageUrl == null || _imageUrl.equals(""))
			ImageLoader.getInstance().cancelDisplayTask(_image);
		else
			ImageLoader.getInstance().displayImage(ImageURLUtils.getImageURL(_imageUrl, _imageSize, _imageSize), _image, _imageLoaderOptions);
	}

	public void setImageResource(int res)
	{
		// Cancelling first stops an earlier URL download from finishing later and replacing this
		// resource.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageResource(res);
	}

	public void setTopText(String text)
	{
		_topText.setText(text == null ? "" : text);
	}

	public void setBottomText(String text)
	{
		_bottomText.setText(text == null ? "" : text);
	}

	public void setIsPlaying(boolean value)
	{
		if (value)
		{
			// INVISIBLE keeps the hidden button's space, so the two buttons swap in the same spot.
			_playButton.setVisibility(INVISIBLE);
			_pauseButton.setVisibility(VISIBLE);
		}
		else
		{
			_playButton.setVisibility(VISIBLE);
			_pauseButton.setVisibility(INVISIBLE);
		}
	}

	public void hide()
	{
		if (getVisibility() == View.GONE)
			return;

		setVisibility(View.GONE);
	}

	public void show()
	{
		if (getVisibility() == View.VISIBLE)
			return;

		setVisibility(View.VISIBLE);

		MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
		boolean isOldVisible = getVisibility() == View.GONE;

		if (isOldVisible)
		{
			layoutParams.bottomMargin = 0;
			setLayoutParams(layoutParams);
		}
	}

	public void showWithAnim()
	{
		show();
	}

	@Override
	public boolean isShown()
	{
		return getVisibility() == View.VISIBLE;
	}

	public Signal<Void> getOnPlayClicked()
	{
		return _onPlayClicked;
	}

	public Signal<Void> getOnPauseClicked()
	{
		return _onPauseClicked;
	}

	public Signal<Void> getOnClicked()
	{
		return _onClicked;
	}
}
