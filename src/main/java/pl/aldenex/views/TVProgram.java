/*
 * Shows details for one EPG program, its station and the program that follows: station logo and
 * name, a splash image, name, genre, time or duration, description, a content-rating icon and a
 * watch button. setStation, setProgram and setNextProgram each skip the work when given the same
 * object or one with an equal id; otherwise each clears its own section and refills it. Image
 * loads wait for layout: each loader sets a flag when its view has no size yet, and onLayout
 * retries it. Taps on the watch button go out through the watch signal.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Station;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.StreamUtils;
import pl.aldenex.views.widget.ScrollView;

public class TVProgram extends ScrollView
{
	private Station<?> _station;

	private ImageView _stationImage;

	private TextView _stationNameText;

	private ImageView _image;

	private EPGProgram _program;

	private TextView _programNameText;
	private TextView _programGenreText;
	private TextView _programTimeText;
	private TextView _programDescriptionText;
	private android.widget.ImageView _programContentRatingImage;

	private EPGProgram _nextProgram;
	private TextView _nextProgramNameText;
	private TextView _nextProgramTimeText;
	private View _nextProgramContainer;

	/**
	 * Retry flags for the splash image and the station logo; each is set by its loader when its
	 * view is not sized yet and is cleared on the loader's next run.
	 */
	private boolean _loadImage;
	private boolean _loadStationImage;
	private View _imageContainer;
	private View _watchMovieButton;
	
	private Signal<Void> _onWatchClicked = new Signal<Void>();
	
	public TVProgram(Context context)
	{
		super(context);
	}

	public TVProgram(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVProgram(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
			return;

		_imageContainer = findViewById(R.id.imageContainer);
		_image = (ImageView) findViewById(R.id.image);
		_watchMovieButton = findViewById(R.id.watchMovie);
		_watchMovieButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				_onWatchClicked.dispatch();
			}
		});

		_stationNameText = (TextView) findViewById(R.id.stationName);
		_stationImage = (ImageView) findViewById(R.id.stationImage);
		_programNameText = (TextView) findViewById(R.id.programName);
		_programContentRatingImage = (android.widget.ImageView) findViewById(R.id.contentRating);
		_programGenreText = (TextView) findViewById(R.id.genre);
		_programTimeText = (TextView) findViewById(R.id.time);
		_programDescriptionText = (TextView) findViewById(R.id.description);

		_nextProgramContainer = findViewById(R.id.nextProgramContainer);
		_nextProgramContainer.setVisibility(View.GONE);
		_nextProgramNameText = (TextView) findViewById(R.id.nextProgramName);
		_nextProgramTimeText = (TextView) findViewById(R.id.nextTime);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Either image may need a new height; a single extra measure after both adjustments covers
		// both cases.
		boolean remeasure = false;
		if (_image.getMeasuredWidth() > 0
				&& _image.getLayoutParams().height != _image.getMeasuredWidth())
		{
			// The ratio comes from a string resource and is applied as width over height. For
			// example, a ratio of 1.5 and a measured width of 600 give round(600 / 1.5) = 400. A
			// string that is not a number makes parseFloat throw.
			float aspectRatio = Float.parseFloat(getResources().getString(R.string.TV_program_splashImage_aspectRatio));
			_image.getLayoutParams().height = Math.round(_image.getMeasuredWidth() / aspectRatio);
			remeasure = true;
		}
		
		// keep the station image square
		if (_stationImage.getMeasuredWidth() > 0
				&& _stationImage.getLayoutParams().height != _stationImage.getMeasuredWidth())
		{
			_stationImage.getLayoutParams().height = _stationImage.getMeasuredWidth();
			remeasure = true;
		}
		
		// A second measure lets the children pick up the new heights within this same pass.
		if (remeasure)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		if (_loadImage)
			loadSplashImage();
		
		if (_loadStationImage)
			loadStationImage();
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// In the layout editor the views were never looked up, so there is nothing to clear.
		if (isInEditMode())
			return;
		// clear() empties the views and _station, _program and _nextProgram are reset, so after
		// re-attaching, setting the same objects or ids redraws them.
		clear();
		_station = null;
		_program = null;
		_nextProgram = null;
		_loadImage = false;
		_loadStationImage = false;
	}

	/**
	 * Returns early for the same object, or for a different object with the same non-null id; in
	 * that case the old object is kept and the logo load is not restarted. A null station clears
	 * the section and leaves it empty.
	 */
	public void setStation(Station<?> station)
	{
		if (_station == station)
			return;
		
		if (_station != null && station != null
				&& _station.id != null && _station.id.equals(station.id))
			return;
		
		_station = station;
		
		clearStationView();
		
		if (_station != null)
		{
			// Without an image URL the logo stays blank and no loading indicator is shown.
			if (_station.imageUrl != null)
			{
				_stationImage.showLoadingIndicator();
				loadStationImage();
			}

			if (_station.name != null)
				_stationNameText.setText(_station.name);
			else
				_stationNameText.setText("");
		}
	}

	public void setProgram(EPGProgram program)
	{
		if (_program == program)
			return;
		
		if (_program != null && program != null
				&& _program.id != null && _program.id.equals(program.id))
			return;
		
		_program = program;

		clearProgramView();

		if (_program != null)
		{
			if (_program.name != null)
				_programNameText.setText(_program.name);
			if (_program.genre != null)
				_programGenreText.setText(_program.genre);

			// A program with streams and a positive duration shows whole minutes, rounded down: a
			// duration of 5430 gives floor(5430 / 60.0) = 90, shown as "90 min.". Otherwise a
			// begin-to-end time range is shown, if both times exist.
			if (_program.streams != null && _program.streams.size() > 0
					&& _program.duration > 0)
			{
				int duration = (int) Math.floor(_program.duration / 60.0);
				_programTimeText.setText(duration + " min.");
			} else if (_program.beginTime != null && _program.endTime != null)
			{
				// Uses the device locale's short time format, but with the fixed Europe/Warsaw
				// zone, so the times show in that zone whatever zone the device uses.
				DateFormat dfDate = DateFormat.getTimeInstance(DateFormat.SHORT);
				dfDate.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));

				_programTimeText.setText(dfDate.format(_program.beginTime.getTime())
						+ " - " + dfDate.format(program.endTime.getTime()));
			}
			if (_program.description != null)
			{
				String desc = getResources().getString(R.string.TV_program_programDescription);
				// The label from the resource is prefixed and the whole string is parsed as HTML,
				// so tags in either part are rendered as formatting.
				_programDescriptionText.setText(Html.fromHtml(desc + " " + _program.description));
			}
			
			// The rating view may be absent from the layout, in which case findViewById returned
			// null.
			if (_programContentRatingImage != null)
			{
				// Only ratings 0, 7, 12, 16 and 18 have icons; any other value leaves resId at -1
				// and the icon is cleared.
				int resId = -1;
				switch (_program.contentRating)
				{
				case 0:
					resId = R.drawable.content_rating_0_icon;
					break;
				case 7:
					resId = R.drawable.content_rating_7_icon;
					break;
				case 12:
					resId = R.drawable.content_rating_12_icon;
					break;
				case 16:
					resId = R.drawable.content_rating_16_icon;
					break;
				case 18:
					resId = R.drawable.content_rating_18_icon;
					break;
				}
				
				if (resId > 0)
					_programContentRatingImage.setImageResource(resId);
				else
					_programContentRatingImage.setImageDrawable(null);
			}

			// A null or empty URL hides the whole image container.
			if (_program.imageURL != null && !_program.imageURL.equals(""))
			{
				_imageContainer.setVisibility(View.VISIBLE);
				_image.showLoadingIndicator();
				loadSplashImage();
			} else
			{
				_imageContainer.setVisibility(View.GONE);
			}
			
			// watchable when it has playable streams or is airing right now
			Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			// Making the image container visible here overrides the hide above, for programs that
			// have no splash image. The begin time must be strictly before now and the end time
			// strictly after it.
			if (StreamUtils.getCompatibleVideoStreams(_program.streams).size() > 0
					|| (_program.beginTime != null && _program.beginTime.before(now) && _program.endTime != null && _program.endTime.after(now)))
			{
				_imageContainer.setVisibility(View.VISIBLE);
				_watchMovieButton.setVisibility(View.VISIBLE);
			} else
			{
				_watchMovieButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Uses the same identity and id checks as setProgram; the time range is shown only when both
	 * the begin and end times exist.
	 */
	public void setNextProgram(EPGProgram program)
	{
		if (_nextProgram == program)
			return;
		
		if (_nextProgram != null && program != null
				&& _nextProgram.id != null && _nextProgram.id.equals(program.id))
			return;
		
		_nextProgram = program;

		clearNextProgramView();

		if (_nextProgram != null)
		{
			_nextProgramNameText.setText(_nextProgram.name != null ? _nextProgram.name : "");

			if (_nextProgram.beginTime != null && _nextProgram.endTime != null)
			{
				DateFormat dfDate = DateFormat.getTimeInstance(DateFormat.SHORT);
				dfDate.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
				_nextProgramTimeText.setText(dfDate.format(_nextProgram.beginTime.getTime()) 
						+ " - " + dfDate.format(_nextProgram.endTime.getTime()));
			}
		}
	}

	/**
	 * Waits on the height, which onMeasure derives from the width, then requests the image at the
	 * view's full width and height.
	 */
	private void loadSplashImage()
	{
		_loadImage = false;
		// not laid out yet, retry in onLayout
		if (_image.getHeight() <= 1)
		{
			_loadImage = true;
			return;
		}
		
		String url = ImageURLUtils.getImageURL(_program.imageURL, _image.getWidth(), _image.getHeight());
		ImageLoader.getInstance().displayImage(url, _image);
	}

	private void loadStationImage()
	{
		_loadStationImage = false;
		// not laid out yet, retry in onLayout
		if (_stationImage.getWidth() <= 1)
		{
			_loadStationImage = true;
			return;
		}

		// Requests the logo at its content size inside the padding. Both dimensions start from the
		// width, which equals the height once onMeasure has squared the view; for example, a width
		// of 100 with 10 px padding on every side asks for 80 by 80.
		String url = ImageURLUtils.getImageURL(_station.imageUrl,
				_stationImage.getWidth() - _stationImage.getPaddingLeft() - _stationImage.getPaddingRight(), 
				_stationImage.getWidth() - _stationImage.getPaddingTop() - _stationImage.getPaddingBottom());
		ImageLoader.getInstance().displayImage(url, _stationImage);
	}
	
	public Signal<Void> getOnWatchClicked()
	{
		return _onWatchClicked;
	}
	
	/**
	 * Cancels the pending load before dropping the bitmap, so a late download cannot show the
	 * previous program's image.
	 */
	private void clearProgramView()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_programNameText.setText("");
		_programGenreText.setText("");
		_programTimeText.setText("");
		_programDescriptionText.setText("");
		if (_programContentRatingImage != null)
			_programContentRatingImage.setImageBitmap(null);
	}

	private void clearNextProgramView()
	{
		_nextProgramNameText.setText("");
		_nextProgramTimeText.setText("");
	}

	private void clearStationView()
	{
		ImageLoader.getInstance().cancelDisplayTask(_stationImage);
		_stationImage.setImageBitmap(null);
		
		_stationNameText.setText("");
	}

	/**
	 * Empties all three sections but keeps _station, _program and _nextProgram, so a later setter
	 * call with the same object still returns early; only onDetachedFromWindow also resets those
	 * fields.
	 */
	public void clear()
	{
		clearProgramView();
		clearStationView();
		clearNextProgramView();
	}
}
