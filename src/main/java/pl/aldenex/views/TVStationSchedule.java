/*
 * Shows one TV station's programs for a single day in a list, below a header with a day picker,
 * using the loading, content and error states of RemoteContent. showContent picks the day: the day
 * already chosen if the station still lists it, else the day whose programs span the current
 * moment, else the first listed day. setCurrentDay then refreshes the header and gives the adapter
 * a copy of that day's programs. resume and pause are forwarded to each program row in use, and
 * saved state keeps the chosen day and a scroll target that refreshScheduleView restores once the
 * list is filled.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import org.apache.commons.lang3.text.WordUtils;
import org.apache.commons.lang3.time.DateUtils;

import pl.aldenex.R;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.itemRenderers.TVProgramView;
import pl.aldenex.views.itemRenderers.TVStationScheduleHeader;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;

public class TVStationSchedule extends RemoteContent
{
	private ListView _listView;
	/**
	 * Day being shown, compared only by calendar day through isSameDay; null means no day is
	 * chosen and the list is empty.
	 */
	private Calendar _currentDay;
	
	/**
	 * Fired with the program of a tapped row; only TVProgramView rows dispatch, so header taps
	 * never reach it.
	 */
	private Signal<EPGProgram> _onProgramClicked = new Signal<EPGProgram>();

	/**
	 * Starts true so that the first resume call goes ahead; resume and pause each return early
	 * when called twice in a row.
	 */
	private boolean _isPaused = true;
	/**
	 * Time in milliseconds of the last resume or pause; resume compares the time elapsed since
	 * then with the lifetime resource to decide whether to reset the chosen day.
	 */
	private long _lastInteractionTimestamp = 0;
	
	/**
	 * Pending scroll target (program id plus pixel offset) from restored state;
	 * restoreScheduleViewScroll uses it once, and setCurrentDay drops it when the day changes.
	 */
	private String _focusedProgramId;
	private int _focusedProgramPosition;
	
	private TVStationScheduleHeader _header;
	private TVStation _station;
	private AlertDialog _dayPicker;
	private Handler _handler;
	private ListViewAdapter _listViewAdapater;
	private LayoutInflater _inflater;
	
	protected static final String BUNDLE_SUPER_STATE = "superState";
	protected static final String BUNDLE_RECENT_INTERACTION_TIMESTAMP = "recentInteractionTimestamp";
	protected static final String BUNDLE_CURRENT_DAY = "currentDay";
	protected static final String BUNDLE_FOCUSED_PROGRAM_ID = "focusedProgramId";
	protected static final String BUNDLE_FOCUSED_ITEM_POSITION = "focusedItemPosition";
	
	public TVStationSchedule(Context context)
	{
		super(context);
	}
	
	public TVStationSchedule(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVStationSchedule(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// In the layout editor nothing is wired and every field stays null.
		if (isInEditMode())
			return;
		
		_inflater = LayoutInflater.from(getContext());
		
		_listView = (ListView)findViewById(R.id.listView);
		_header = (TVStationScheduleHeader)_inflater.inflate(R.layout.tv_station_schedule_header_item_renderer, _listView, false);
		_header.getOnDayClicked().add(new SignalListener<Void>()
		{
			@Override
			public void onSignal(Void data)
			{
				openDayPicker();
			}
		});
		// The header takes list position 0, so program index i sits at list position i+1; it is
		// added as not selectable.
		_listView.addHeaderView(_header, null, false);
		_listView.setOnItemClickListener(new IListView.OnItemClickListener()
		{
			@Override
			public void onItemClick(IListView listView, View view, int position, long id)
			{
				if (view instanceof TVProgramView)
					_onProgramClicked.dispatch(((TVProgramView)view).getProgram());
			}
		});
		_listViewAdapater = new ListViewAdapter();
		// The adapter is also the recycler listener, so rows that scroll away are paused and
		// dropped from its in-use list.
		_listView.setRecyclerListener(_listViewAdapater);
		_listView.setAdapter(_listViewAdapater);
		
		// The preloader stays until showContent, showContentUnavailable or showError is called.
		showPreloader();
	}
	
	/**
	 * Must be called before the first rows are built, because getView hands _handler to every
	 * newly inflated TVProgramView.
	 */
	public void init(Handler handler)
	{
		_handler = handler;
		_header.init(_handler);
	}
	
	@Override
	protected Parcelable onSaveInstanceState()
	{
		// Returns its own Bundle and nests the superclass state under a key, which
		// onRestoreInstanceState unpacks.
		Bundle state = new Bundle();
		
		state.putParcelable(BUNDLE_SUPER_STATE, super.onSaveInstanceState());
		state.putLong(BUNDLE_RECENT_INTERACTION_TIMESTAMP, _lastInteractionTimestamp);
		// 0 stands for no day; on restore it becomes a calendar set to the epoch, which matches no
		// schedule day, so showContent falls back to today.
		state.putLong(BUNDLE_CURRENT_DAY, (_currentDay != null) ? _currentDay.getTimeInMillis() : 0);
		
		View focus = null;
		
		// With a target still pending, the visible rows are scanned from the last one upward for
		// that program; if none matches, the loop ends with focus on child 0.
		if (_focusedProgramId != null)
		{
			for (int i = _listView.getChildCount()-1; i >= 0; i--)
			{
				focus = _listView.getChildAt(i);
				if (focus instanceof TVProgramView)
				{
					TVProgramView programView = (TVProgramView)focus;
					if (programView.getProgram() != null && _focusedProgramId.equals(programView.getProgram().id))
						break;
				}
			}
		}
		else
		{
			// Without a pending target the topmost visible child is saved; it may be the header,
			// in which case only its offset is stored.
			if (_listView.getFirstVisiblePosition() >= 0)
				focus = _listView.getChildAt(0);
		}
		
		// Only program rows carry an id; with no id, restoreScheduleViewScroll scrolls to list
		// position 0 at the saved offset.
		if (focus instanceof TVProgramView)
			state.putString(BUNDLE_FOCUSED_PROGRAM_ID, ((TVProgramView)focus).getProgram().id);
		
		if (focus != null)
			state.putInt(BUNDLE_FOCUSED_ITEM_POSITION, _listView.getViewOffsetFromStart(focus));
		
		return state;
	}
	
	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		// A state that is not a Bundle is ignored entirely, including the superclass part.
		if (!(state instanceof Bundle))
			return;
		
		Bundle bundle = (Bundle)state;
		super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_SUPER_STATE));
		
		_lastInteractionTimestamp = bundle.getLong(BUNDLE_RECENT_INTERACTION_TIMESTAMP, 0);
		
		// These values only take effect later: the day when showContent runs, the scroll target
		// when refreshScheduleView fills the list.
		_currentDay = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
		_currentDay.setTimeInMillis(bundle.getLong(BUNDLE_CURRENT_DAY));
		
		_focusedProgramId = bundle.getString(BUNDLE_FOCUSED_PROGRAM_ID, null);
		_focusedProgramPosition = bundle.getInt(BUNDLE_FOCUSED_ITEM_POSITION, 0);
	}
	
	@Override
	protected View getContentView()
	{
		return _listView;
	}
	
	@Override
	public void showContent()
	{
		super.showContent();
		
		if (_station == null || _station.schedule == null)
		{
			clear();
			return;
		}
		
		// Keeps the chosen day if the station still lists it; refreshScheduleView skips rebuilding
		// when the adapter already holds that day, so the scroll position is kept.
		if (_currentDay != null)
		{
			for (DailyTVStationSchedule day : _station.schedule)
			{
				if (isSameDay(_currentDay, day.day))
				{
					refreshHeaderView();
					refreshScheduleView();
					return;
				}
			}
		}
		
		// Falls back to the day running now, then to the first listed day; with an empty schedule
		// this is null, which empties the list.
		Calendar today = getToday();
		setCurrentDay((today != null) ? today : (_station.schedule.isEmpty() ? null : _station.schedule.get(0).day));
	}
	
	@Override
	protected void hideContent()
	{
		super.hideContent();
		// An open picker would otherwise stay on screen after the content it offers days for is
		// hidden.
		closeDayPicker();
	}
	
	@Override
	public void showContentUnavailable(String message)
	{
		super.showContentUnavailable(message);
		clear();
	}
	
	@Override
	public void showError(String message)
	{
		super.showError(message);
		clear();
	}
	
	public void resume()
	{
		if (!_isPaused)
			return;
		_isPaused = false;
		
		// For example, if the resource held 600000 and the view was paused 15 minutes ago, 900000
		// > 600000, so the choice resets to the day running now; otherwise only the header is
		// refreshed, so its today marker follows the clock.
		if ((System.currentTimeMillis() - _lastInteractionTimestamp) > getResources().getInteger(R.integer.EPG_stationEPG_userChoicesLifetime))
		{
			Calendar today = getToday();
			if (today == null && _station != null && _station.schedule != null && !_station.schedule.isEmpty())
				today = _station.schedule.get(0).day;
			
			setCurrentDay(today);
		}
		else
		{
			refreshHeaderView();
		}
		
		_lastInteractionTimestamp = System.currentTimeMillis();
		
		// Rows already bound are resumed here; rows bound later are resumed in getView, since
		// _isPaused is now false.
		_listViewAdapater.resume();
	}
	
	public void pause()
	{
		if (_isPaused)
			return;
		_isPaused = true;
		
		_lastInteractionTimestamp = System.currentTimeMillis();
		
		_listViewAdapater.pause();
	}
	
	/**
	 * Returns the entry whose first program starts before now and whose last ends after now, in
	 * Warsaw time, so a day running past midnight still counts as today until it ends. The first
	 * such entry in list order wins. Each day needs at least one program, since get(0) is called.
	 * The entry's own Calendar is returned, not a copy.
	 */
	private Calendar getToday()
	{
		if (_station == null || _station.schedule == null || _station.schedule.size() == 0)
			return null;
		
		Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
		
		for (DailyTVStationSchedule day : _station.schedule)
		{
			if (day.programs.get(0).beginTime.getTimeInMillis() < now.getTimeInMillis() && day.programs.get(day.programs.size()-1).endTime.getTimeInMillis() > now.getTimeInMillis())
				return day.day;
		}
		
		return null;
	}

	/**
	 * Two nulls count as the same day and one null differs; otherwise DateUtils compares era, year
	 * and day of year.
	 */
	private boolean isSameDay(Calendar day1, Calendar day2)
	{
		if (day1 == day2)
			return true;
		if (day1 == null || day2 == null)
			return false;
		
		return DateUtils.isSameDay(day1, day2);
	}
	
	protected void setCurrentDay(Calendar currentDay)
	{
		// Choosing the same day does nothing, which also keeps a pending scroll target and the
		// current list.
		if (isSameDay(_currentDay, currentDay))
			return;
		
		_focusedProgramId = null;
		_focusedProgramPosition = 0;
		
		_currentDay = currentDay;

		refreshHeaderView();
		refreshScheduleView();
	}
	
	public Calendar getCurrentDay()
	{
		return _currentDay;
	}

	protected void refreshHeaderView()
	{
		Calendar today = getToday();
		// The header gets a copy, so changes it makes do not reach the schedule entry.
		if (today != null)
			today = (Calendar)today.clone();
		
		_header.setCurrentDay(_currentDay, today);
	}
	
	protected void refreshScheduleView()
	{
		if (_currentDay == null)
		{
			_listViewAdapater.setSchedule(null);
			return;
		}
		// The adapter already shows this day, so the list and its scroll position are left alone.
		if (_listViewAdapater.getSchedule() != null && isSameDay(_currentDay, _listViewAdapater.getSchedule().day))
			return;
		
		if (_station == null || _station.schedule == null)
		{
			_listViewAdapater.setSchedule(null);
			return;
		}
		
		for (DailyTVStationSchedule day : _station.schedule)
		{
			if (isSameDay(day.day, _currentDay))
			{
				// The adapter gets its own day and list objects; the EPGProgram elements are still
				// shared with the station.
				DailyTVStationSchedule schedule = new DailyTVStationSchedule();
				schedule.day = (Calendar)day.day.clone();
				schedule.programs = new ArrayList<EPGProgram>(day.programs);
				
				_listViewAdapater.setSchedule(schedule);
				
				// Applies any pending scroll target right after the new data is set.
				restoreScheduleViewScroll();
				
				return;
			}
		}
		
		// The station has no entry for the chosen day, so the list is emptied.
		_listViewAdapater.setSchedule(null);
	}
	
	protected void restoreScheduleViewScroll()
	{
		// Only a positive offset scrolls; an offset of 0 leaves the list where it is.
		if (_focusedProgramPosition > 0)
		{
			if (_focusedProgramId == null || _listViewAdapater.getSchedule() == null)
			{
				_listView.setSelectionFromStart(0, _focusedProgramPosition);
			}
			else
			{
				// For example, a target program at index 3 scrolls to list position 4; if no
				// program matches, nothing scrolls.
				for (int i = 0; i < _listViewAdapater.getSchedule().programs.size(); i++)
				{
					if (_focusedProgramId.equals(_listViewAdapater.getSchedule().programs.get(i).id))
					{
						// +1 skips the header view
						_listView.setSelectionFromStart(i+1, _focusedProgramPosition);
						break;
					}
				}
			}
		}
		
		// Cleared in every case, so a target is applied at most once.
		_focusedProgramId = null;
		_focusedProgramPosition = 0;
	}

	private void openDayPicker()
	{
		if (_station == null || _station.schedule == null || _station.schedule.size() == 0)
			return;
		
		// If no entry spans the current moment, today and tomorrow stay null and every item is
		// labelled with its weekday name.
		Calendar today = getToday();
		Calendar tomorrow = null;
		if (today != null)
		{
			tomorrow = (Calendar)today.clone();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		String[] items = new String[_station.schedule.size()];
		// The date is day number and month name in Polish, in Warsaw time; the weekday name uses
		// the device locale, with its first letter capitalized.
		DateFormat dateFormatter = new SimpleDateFormat("d MMMM", new Locale("pl"));
		
		dateFormatter.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));
		
		for (int i = 0; i < _station.schedule.size(); i++)
		{
			String date = dateFormatter.format(_station.schedule.get(i).day.getTimeInMillis());
			if (isSameDay(_station.schedule.get(i).day, today))
				items[i] = getResources().getString(R.string.Day_today)+", "+date;
			else if (isSameDay(_station.schedule.get(i).day, tomorrow))
				items[i] = getResources().getString(R.string.Day_tomorrow)+", "+date;
			else
				items[i] = WordUtils.capitalize(_station.schedule.get(i).day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()))+", "+date;
		}
		
		android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(getContext());
		dialogBuilder.setItems(items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Item indexes match schedule indexes, so which picks the day directly; the dialog
				// closes itself after a choice, so the reference is cleared first.
				_dayPicker = null;
				setCurrentDay(_station.schedule.get(which).day);
			}
		});
		_dayPicker = dialogBuilder.create();
		_dayPicker.setCanceledOnTouchOutside(true);
		_dayPicker.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				_dayPicker = null;
			}
		});
		_dayPicker.show();
		
		DialogAutoClose.dismissOnActivityPause(_dayPicker);
		DialogAutoClose.dismissOnPathTraversal(_dayPicker);
	}
	
	private void closeDayPicker()
	{
		if (_dayPicker != null)
		{
			_dayPicker.dismiss();
			_dayPicker = null;
		}
	}
	
	/**
	 * A different station clears the old day first, so the next showContent picks a day from the
	 * new schedule; the image URL is applied on every call with a non-null station.
	 */
	public void setStation(TVStation station)
	{
		if (_station != station)
		{
			if (_station != null)
				clear();
			
			_station = station;
		}
		if (_station != null)
			_header.setImageUrl(_station.imageUrl);
	}
	
	public TVStation getStation()
	{
		return _station;
	}
	
	public Signal<EPGProgram> getOnProgramClicked()
	{
		return _onProgramClicked;
	}
	
	private void clear()
	{
		closeDayPicker();
		// Empties the header day and the list unless no day was set.
		setCurrentDay(null);
	}

	/**
	 * Holds one day's programs and tracks the bound rows so that pause and resume reach them; rows
	 * are added in getView and removed when the list scraps them.
	 */
	private class ListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		private DailyTVStationSchedule _schedule;
		private List<TVProgramView> _viewsInUse = new ArrayList<TVProgramView>();
		
		public void setSchedule(DailyTVStationSchedule schedule)
		{
			_schedule = schedule;
			notifyDataSetChanged();
		}
		
		@Override
		public void onMovedToScrapHeap(View view)
		{
			// A scrapped row is unbound and paused before it can be reused.
			if (view instanceof TVProgramView)
			{
				((TVProgramView)view).setProgram(null);
				((TVProgramView)view).pause();
			}
			
			_viewsInUse.remove(view);
		}
		
		public DailyTVStationSchedule getSchedule()
		{
			return _schedule;
		}
		
		@Override
		public int getCount()
		{
			return (_schedule != null && _schedule.programs != null) ? _schedule.programs.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return (_schedule != null && _schedule.programs != null) ? _schedule.programs.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Only newly inflated rows get the handler; recycled rows keep the one they already
			// have.
			if (convertView == null)
			{
				convertView = _inflater.inflate(R.layout.tv_station_schedule_item_renderer, _listView, false);
				((TVProgramView)convertView).init(_handler);
			}
			
			TVProgramView view = (TVProgramView)convertView;
			view.setProgram((EPGProgram)getItem(position));
			
			// The indexOf check keeps each row in the in-use list at most once.
			if (_viewsInUse.indexOf(view) == -1)
				_viewsInUse.add(view);
			
			// A row bound while the view is paused stays idle until resume reaches it through
			// _viewsInUse.
			if (!_isPaused)
				view.resume();
			
			return convertView;
		}
		
		public void resume()
		{
			for (TVProgramView view : _viewsInUse)
				view.resume();
		}
		
		public void pause()
		{
			for (TVProgramView view : _viewsInUse)
				view.pause();
		}
	}
}
