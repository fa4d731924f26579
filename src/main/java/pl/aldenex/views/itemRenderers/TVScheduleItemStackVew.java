/*
 * Shows one TV station as a stacked item: the station logo, the program on air with its start and
 * end times and a progress bar, and the next program's start time and name. init stores the
 * Handler, and setStation or restoreState binds a station. resume runs updatePrograms, which works
 * out both programs again and reposts itself every ten seconds, while pause or clear stops it.
 * Program times are compared and formatted in the Europe/Warsaw time zone. A tap anywhere on the
 * item dispatches the bound station.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ListIterator;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVScheduleItemStackVew extends RelativeLayout implements TVScheduleItemView
{
	/**
	 * Static, so the first inflated instance builds the options and every later instance reuses
	 * them.
	 */
	private static DisplayImageOptions _imageLoaderOptions;

	private ImageView _image;

	/**
	 * Container for both the current-program and next-program rows; it is hidden when the station
	 * has no programs.
	 */
	private View _programs;
	private TextView _programNameText;
	private View _programTimebar;
	private TextView _programBeginText;
	private TextView _programEndText;
	private ProgressBar _programProgressBar;

	private View _nextProgram;
	private TextView _nextProgramBeginText;
	private TextView _nextProgramNameText;

	private Handler _handler;

	private TVStation _station;

	private Signal<TVStation> _onTVStationClicked = new Signal<TVStation>();
	private Signal<EPGProgram> _onTVProgramClicked = new Signal<EPGProgram>();

	/**
	 * Starts true so that the first resume runs the update.
	 */
	private boolean _isPaused = true;

	public TVScheduleItemStackVew(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TVScheduleItemStackVew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVScheduleItemStackVew(Context context)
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

			_image = (ImageView)findViewById(R.id.image);

			_programs = findViewById(R.id.programs);
			_programNameText = (TextView)findViewById(R.id.programNameText);

			_programTimebar = findViewById(R.id.programTimebar);
			_programBeginText = (TextView)findViewById(R.id.programBeginText);
			_programEndText = (TextView)findViewById(R.id.programEndText);

			_nextProgram = findViewById(R.id.nextProgram);
			_nextProgramBeginText = (TextView)findViewById(R.id.nextProgramBeginText);
			_nextProgramNameText = (TextView)findViewById(R.id.nextProgramNameText);

			_programProgressBar = (ProgressBar)findViewById(R.id.programProgressBar);

			if(_imageLoaderOptions == null)
			{
				// Caches on disc, does no scaling, leaves the previous image in place until the
				// new one arrives, and fades new bitmaps in over 500 ms.
				_imageLoaderOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.NONE)
				.resetViewBeforeLoading(false)
				.displayer(new FadeInBitmapDisplayer(500))
				.build();
			}

			// Dispatches whatever station is bound at tap time, which is null after clear.
			setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					_onTVStationClicked.dispatch(_station);
				}
			});
		}
		while(false);
	}

	@Override
	public void init(Handler handler)
	{
		_handler = handler;
	}

	@Override
	public void setStation(TVStation station)
	{
		clear();
		_station = station;
		loadImage();
	}

	@Override
	public TVStation getStation()
	{
		return _station;
	}

	protected void loadImage()
	{
		do
		{
			// A station with a null or empty image URL keeps the blank image left by clear.
			if(_station == null || _station.imageUrl == null || _station.imageUrl.equals(""))
				break;

			_image.showLoadingIndicator();
			// The requested size is the image-size dimension minus the view's padding on each
			// axis.
			final String imageUrl = ImageURLUtils.getImageURL(_station.imageUrl, Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize)) - _image.getPaddingLeft() - _image.getPaddingRight(), Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize)) - _image.getPaddingTop() - _image.getPaddingBottom());
			ImageLoader.getInstance().displayImage(imageUrl, _image, _imageLoaderOptions);

		}
		while(false);
	}

	@Override
	public void resume()
	{
		if(_isPaused)
		{
			_isPaused = false;
			// Removing any pending post before running keeps a single refresh chain queued.
			_handler.removeCallbacks(updatePrograms);
			updatePrograms.run();
		}
	}

	@Override
	public void pause()
	{
		if(!_isPaused)
		{
			_isPaused = true;
			_handler.removeCallbacks(updatePrograms);
		}
	}

	protected Runnable updatePrograms = new Runnable()
	{
		@Override
		public void run()
		{
			final List<EPGProgram> programs;
			if(_station != null && _station.schedule != null && _station.schedule.size() > 0 && _station.schedule.get(0).programs != null)
				programs = _station.schedule.get(0).programs;
			else
				programs = null;

			// Without programs both rows are hidden and nothing is reposted, so the chain stops
			// until the next resume.
			if(programs == null)
			{
				_programs.setVisibility(View.GONE);
				return;
			}

			_programs.setVisibility(View.VISIBLE);

			final ListIterator<EPGProgram> iterator = programs.listIterator();

			final Calendar currentTime = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			EPGProgram currentProgram = null;
			EPGProgram nextProgram = null;
			// Walks the first schedule entry's programs in list order. The first program that has
			// not begun becomes the next one and ends the walk. Before that, each begun program
			// that is still running overwrites currentProgram, so the last such program wins.
			// Example: at 20:15 with 19:00–20:00, 20:00–21:00 and 21:00–22:00, the first is
			// skipped as finished, the second becomes current and the third next. A list of only
			// past programs leaves both null.
			while(iterator.hasNext())
			{
				EPGProgram program = iterator.next();
				if(!program.beginTime.before(currentTime))
				{
					nextProgram = program;
					break;
				}
				else if(program.endTime.after(currentTime))
				{
					currentProgram = program;
				}
			}

			// A null argument hides the matching row.
			setCurrentProgram(currentProgram);
			setNextProgram(nextProgram);

			if(!_isPaused)
				_handler.postDelayed(this, 10 * 1000);
		}
	};

	protected void setCurrentProgram(EPGProgram program)
	{
		if(program != null)
		{
			_programNameText.setVisibility(View.VISIBLE);
			_programTimebar.setVisibility(View.VISIBLE);

			final Calendar currentTime = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));

			final String name = program.name;
			// A null name always passes this check; an equal name leaves the view's text
			// untouched.
			if(name == null || !name.equals(_programNameText.getText()))
				_programNameText.setText(name);

			// A new DateFormat is created on each call; the short time style follows the device
			// locale, while the zone is fixed to Warsaw.
			DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
			timeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			_programBeginText.setText(timeFormat.format(program.beginTime.getTime()));
			_programEndText.setText(timeFormat.format(program.endTime.getTime()));

			// Progress is the elapsed share of the program scaled to the bar's max. Example: max
			// 100, program 20:00–21:00, now 20:15 gives 100 × 15/60 = 25.
			_programProgressBar.setProgress(Math.round(_programProgressBar.getMax() * ((float)(currentTime.getTimeInMillis() - program.beginTime.getTimeInMillis()) / (program.endTime.getTimeInMillis() - program.beginTime.getTimeInMillis()))));
		}
		else
		{
			// The text is cleared as well as hidden, so the equality check above sets the name
			// again when a program returns.
			_programNameText.setText("");
			_programNameText.setVisibility(View.GONE);

			_programTimebar.setVisibility(View.GONE);
		}
	}

	protected void setNextProgram(EPGProgram program)
	{
		if(program != null)
		{
			_nextProgram.setVisibility(View.VISIBLE);
			DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
			timeFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
			_nextProgramBeginText.setText(timeFormat.format(program.beginTime.getTime()));
			final String name = program.name;
			if(name == null || !name.equals(_nextProgramNameText.getText()))
				_nextProgramNameText.setText(name);
		}
		else
		{
			// The name is cleared, so the next program's name is always set after the row was
			// hidden.
			_nextProgramNameText.setText("");
			_nextProgram.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the logo drawable only when it is a BitmapDrawable whose bitmap is non-null with
	 * positive width and height; otherwise null.
	 */
	@Override
	public Object getState()
	{
		Object imageState = null;
		do
		{
			if(_image.getDrawable() == null || !(_image.getDrawable() instanceof BitmapDrawable))
				break;

			BitmapDrawable d = (BitmapDrawable)_image.getDrawable();
			if(d.getBitmap() == null || d.getBitmap().getWidth() <= 0 || d.getBitmap().getHeight() <= 0)
				break;

			imageState = _image.getDrawable();

		}
		while(false);

		return imageState;
	}

	@Override
	public void restoreState(TVStation station, Object imageState)
	{
		// A usable saved drawable binds the station without calling clear or loadImage; any other
		// value goes through setStation for a full rebind.
		if(imageState != null && imageState instanceof BitmapDrawable)
		{
			_station = station;
			_image.setImageDrawable((BitmapDrawable)imageState);
		}
		else
		{
			setStation(station);
		}
	}

	protected void clear()
	{
		// Pausing first removes any queued update before the station is dropped.
		pause();
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_station = null;
	}

	@Override
	public Signal<TVStation> getOnTVStationClicked()
	{
		return _onTVStationClicked;
	}

	@Override
	public Signal<EPGProgram> getOnTVProgramClicked()
	{
		return _onTVProgramClicked;
	}

}
