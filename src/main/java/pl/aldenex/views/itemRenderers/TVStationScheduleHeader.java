/*
 * Header above a single station's schedule that shows the station image and the selected day; a
 * tap on the date line dispatches onDayClicked. setImageUrl loads the image once the ImageView has
 * a width, makes it square, and shows a preloader only if loading takes longer than 150 ms.
 * setCurrentDay writes "today", "tomorrow" or the weekday name above the date. init must run
 * before setImageUrl or clear, because both use the Handler. clear resets the image state, so the
 * same URL can then be loaded again.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.signals.Signal;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.commons.lang3.time.DateUtils;

import pl.aldenex.R;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVStationScheduleHeader extends LinearLayout
{
	private static DisplayImageOptions _imageLoaderOptions;

	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;

	private View _preloaderView;

	private String _imageUrl;

	private Handler _handler;

	private Signal<Void> _onDayClicked = new Signal<Void>();

	/**
	 * Set by the load listener so the delayed preloader does not appear after the image has
	 * arrived; only clear resets it.
	 */
	private boolean _imageLoaded;

	public TVStationScheduleHeader(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TVStationScheduleHeader(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVStationScheduleHeader(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		do
		{
			if(isInEditMode())
				break;

			// Static and built once, then shared by all instances; unlike the stack item renderer,
			// it does not set resetViewBeforeLoading.
			if(_imageLoaderOptions == null)
			{
				_imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.displayer(new FadeInBitmapDisplayer(500))
				.build();
			}

			_image = (ImageView)findViewById(R.id.image);
			_topText = (TextView)findViewById(R.id.topText);
			_bottomText = (TextView)findViewById(R.id.bottomText);
			_bottomText.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_onDayClicked.dispatch();
				}
			});
			_preloaderView = findViewById(R.id.preloader);
			// The preloader starts hidden and is shown only by showImageLoadingIndicator.
			_preloaderView.setVisibility(View.GONE);

			// Even though the listener is empty, setting it marks the header clickable, so the
			// header consumes taps.
			setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});

		}
		while(false);
	}

	public void init(Handler handler)
	{
		_handler = handler;
	}

	public void setImageUrl(String imageUrl)
	{
		do
		{
			// Repeating the current URL does nothing. A null or empty URL is stored but loads
			// nothing.
			if(_imageUrl != null && _imageUrl.equals(imageUrl))
				break;

			_imageUrl = imageUrl;
			if(_imageUrl != null && !_imageUrl.equals(""))
			{
				// The indicator is posted with a delay, so a load that completes within 150 ms
				// removes it before it shows.
				_handler.postDelayed(showImageLoadingIndicator, 150);
				loadImage.run();
			}
		}
		while(false);
	}

	private Runnable showImageLoadingIndicator = new Runnable()
	{
		@Override
		public void run()
		{
			if(!_imageLoaded)
				_preloaderView.setVisibility(View.VISIBLE);
		}
	};

	private Runnable loadImage = new Runnable()
	{
		public void run()
		{
			do
			{
				// Before layout the width is still 0 or 1, so the runnable reposts itself until
				// the view has been measured.
				if(_image.getWidth() <= 1)
				{
					// wait for image view to initialize
					_handler.post(loadImage);
					break;
				}

				final ViewGroup.LayoutParams layoutParams = _image.getLayoutParams();
				// The height is set to the measured width, which makes the image square.
				layoutParams.height = _image.getWidth();
				_image.setLayoutParams(layoutParams);

				// Example: a width of 300 with 10 px padding on every side requests 280 × 280.
				final String imageUrl = ImageURLUtils.getImageURL(_imageUrl, _image.getWidth() - _image.getPaddingLeft() - _image.getPaddingRight(), _image.getWidth() - _image.getPaddingTop() - _image.getPaddingBottom());
				ImageLoader.getInstance().displayImage(imageUrl, _image, _imageLoaderOptions, new SimpleImageLoadingListener()
				{
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
					{
						_imageLoaded = true;
						_handler.removeCallbacks(showImageLoadingIndicator);
						_preloaderView.setVisibility(View.GONE);
					}
				});
			}
			while(false);
		}
	};

	public void setCurrentDay(Calendar currentDay, Calendar localCurrentDay)
	{
		do
		{
			if(currentDay == null)
			{
				_topText.setText("");
				_bottomText.setText("");
				break;
			}

			if(localCurrentDay == null)
			{
				// Without a local reference day, the capitalized weekday name is always used.
				_topText.setText(WordUtils.capitalize(currentDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
			}
			else
			{
				// The calendar is cloned so that adding a day does not shift the caller's
				// calendar.
				final Calendar localNextCurrentDay = (Calendar)localCurrentDay.clone();
				localNextCurrentDay.add(Calendar.DATE, 1);
				// Example: if currentDay falls on the day after localCurrentDay, the first check
				// fails and the tomorrow string is shown.
				if(DateUtils.isSameDay(currentDay, localCurrentDay))
				{
					_topText.setText(getResources().getString(R.string.Day_today));
				}
				else if(DateUtils.isSameDay(currentDay, localNextCurrentDay))
				{
					_topText.setText(getResources().getString(R.string.Day_tomorrow));
				}
				else
				{
					_topText.setText(WordUtils.capitalize(currentDay.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
				}
			}

			// The date line uses Polish month names and the Warsaw zone whatever the device
			// locale: the day number followed by the full month name.
			DateFormat dateFormat = new SimpleDateFormat("d MMMM", new Locale("pl"));
			dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			_bottomText.setText(dateFormat.format(currentDay.getTimeInMillis()));

		}
		while(false);
	}

	public Signal<Void> getOnDayClicked()
	{
		return _onDayClicked;
	}

	public void clear()
	{
		// The load and both queued runnables are cancelled before blanking, so neither runnable
		// runs against the reset header.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_handler.removeCallbacks(showImageLoadingIndicator);
		_handler.removeCallbacks(loadImage);
		_image.setImageBitmap(null);
		_preloaderView.setVisibility(View.GONE);
		_imageLoaded = false;
		_imageUrl = null;
	}

}
