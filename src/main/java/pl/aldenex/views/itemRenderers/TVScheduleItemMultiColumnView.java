/*
 * Shows one TV station as a card: a station logo followed by a row of program columns that list
 * the station's programs from the one on air onward. onFinishInflate builds the columns, init
 * hands them the Handler, and setStation or restoreState binds a station. resume starts the
 * updatePrograms runnable, which refreshes the columns and reposts itself every ten seconds until
 * pause. clear, which setStation calls, pauses the refresh and drops the image and station. init
 * must run before resume or pause, because both use the Handler.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import java.util.ArrayList;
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

public class TVScheduleItemMultiColumnView extends CardView implements TVScheduleItemView
{
	/**
	 * Row that holds the logo and, inserted right after it, the program columns.
	 */
	private LinearLayout _container;

	private ImageView _image;

	private View _moreButton;

	private Handler _handler;

	private TVStation _station;

	private Signal<TVStation> _onTVStationClicked = new Signal<TVStation>();
	private Signal<EPGProgram> _onTVProgramClicked = new Signal<EPGProgram>();

	/**
	 * Starts true so that the first resume runs the update; resume and pause act only when this
	 * state changes.
	 */
	private boolean _isPaused = true;

	/**
	 * Program columns in display order; index 0 uses the layout for the program on air.
	 */
	private List<TVProgramView> _programViews = new ArrayList<TVProgramView>();

	public TVScheduleItemMultiColumnView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TVScheduleItemMultiColumnView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVScheduleItemMultiColumnView(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The do/while(false) lets the edit-mode check break out, so the layout preview skips all
		// wiring.
		do
		{
			if(isInEditMode())
				break;

			final LayoutInflater layoutInflater = LayoutInflater.from(getContext());

			// Shared by the logo and the more button; taps made before a station is bound are
			// ignored.
			final OnClickListener onClickListener = new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(_station != null)
						_onTVStationClicked.dispatch(_station);
				}
			};

			_container = (LinearLayout)findViewById(R.id.container);

			_image = (ImageView)findViewById(R.id.image);
			_image.setOnClickListener(onClickListener);

			_moreButton = findViewById(R.id.moreButton);
			_moreButton.setOnClickListener(onClickListener);

			// Columns are inserted starting at the position just after the logo, so they follow it
			// in the row.
			int index = _container.indexOfChild(_image) + 1;

			final Resources resources = getResources();
			// Example: with numColumns 3 the row becomes logo, current-program column, then two
			// more columns. Each has zero width and weight 1, so they split the remaining width
			// evenly. Every column but the first gets the spacing dimension as its left margin.
			final int numColumns = resources.getInteger(R.integer.TV_schedule_itemRenderer_numColumns);
			for(int i = 0 ; i < numColumns ; i++)
			{
				final TVProgramView programView;
				if(i == 0)
				{
					programView = (TVProgramView)layoutInflater.inflate(R.layout.tv_schedule_program_current_view_item_renderer, _container, false);
				}
				else
				{
					programView = (TVProgramView)layoutInflater.inflate(R.layout.tv_schedule_program_view_item_renderer, _container, false);
				}
				programView.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// v is the tapped column, so its program is read at tap time rather than
						// captured when the listener was built.
						final TVProgramView programView = (TVProgramView)v;
						if(programView.getProgram() != null)
							_onTVProgramClicked.dispatch(programView.getProgram());
					}
				});
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParams.weight = 1;
				layoutParams.leftMargin = i == 0 ? 0 : resources.getDimensionPixelOffset(R.dimen.TV_schedule_itemRenderer_spacing);
				_container.addView(programView, index, layoutParams);
				_programViews.add(programView);
				index++;
			}

		}
		while(false);
	}

	@Override
	public void init(Handler handler)
	{
		_handler = handler;
		// Walks the columns created in onFinishInflate, so this must be called after inflation.
		for(TVProgramView programView: _programViews)
			programView.init(_handler);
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
			// Columns are paused as well, because updatePrograms resumes each column it fills
			// while this view is active.
			for(TVProgramView programView: _programViews)
				programView.pause();
			_handler.removeCallbacks(updatePrograms);
		}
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
			// axis, so the requested image matches the area the drawable fills.
			final String imageUrl = ImageURLUtils.getImageURL(_station.imageUrl, Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize)) - _image.getPaddingLeft() - _image.getPaddingRight(), Math.round(getResources().getDimensionPixelSize(R.dimen.TV_schedule_itemRenderer_imageSize)) - _image.getPaddingBottom() - _image.getPaddingTop());
			ImageLoader.getInstance().displayImage(imageUrl, _image);

		}
		while(false);
	}

	/**
	 * Returns the logo drawable only when it is a BitmapDrawable whose bitmap is non-null with
	 * positive width and height; otherwise null, so restoreState falls back to a full reload.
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
		// A usable saved drawable binds the station without calling clear or loadImage, so no
		// image request is made; any other value goes through setStation for a full rebind.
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
		pause();
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		_station = null;
	}

	protected Runnable updatePrograms = new Runnable()
	{
		@Override
		public void run()
		{
			final List<EPGProgram> programs;
			// Only the first entry of the station's schedule is read.
			if(_station != null && _station.schedule != null && _station.schedule.size() > 0 && _station.schedule.get(0).programs != null)
				programs = _station.schedule.get(0).programs;
			else
				programs = null;

			// With no programs every column is hidden and nothing is reposted, so the refresh
			// chain stops until the next resume.
			if(programs == null)
			{
				for(TVProgramView programView: _programViews)
					programView.setVisibility(View.INVISIBLE);
				return;
			}

			final ListIterator<EPGProgram> iterator = programs.listIterator();

			final Calendar currentTime = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			EPGProgram program = null;
			// Skips programs that began before now and have already ended, and stops at the first
			// one that is on air or has not begun. Example: at 20:15 with 19:00–20:00, 20:00–21:00
			// and 21:00–22:00, it stops at 20:00–21:00. If no program qualifies, program ends as
			// null.
			while(iterator.hasNext())
			{
				program = iterator.next();
				if(!program.beginTime.before(currentTime) || program.endTime.after(currentTime))
					break;
				program = null;
			}

			// Each column takes the next program in list order after the one found. Once the list
			// runs out, the remaining columns become INVISIBLE, which keeps their layout space so
			// the column widths stay equal.
			for(TVProgramView programView: _programViews)
			{
				if(program != null)
				{
					programView.setVisibility(View.VISIBLE);
					programView.setProgram(program);
					if(!_isPaused)
						programView.resume();
					if(iterator.hasNext())
						program = iterator.next();
					else
						program = null;
				}
				else
				{
					programView.setVisibility(View.INVISIBLE);
				}
			}

			// Reposts only while active; pause removes the pending post.
			if(!_isPaused)
				_handler.postDelayed(this, 10 * 1000);
		}
	};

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
