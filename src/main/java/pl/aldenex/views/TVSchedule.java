/*
 * Shows a list of TV station schedule rows, with the top menu as the list's header view. The
 * adapter adds one more row of its own at position 0 before the stations. The adapter creates item
 * views, passes their program and station clicks out through this view's signals, and keeps each
 * visible row's state across a refresh, keyed by station id. Call init before the first station
 * row is built, because each new item view is given that handler. resume and pause reach every
 * item view the adapter has tracked, not only the visible ones.
 */
package pl.aldenex.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.views.itemRenderers.TVScheduleItemView;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVSchedule extends RemoteContent implements ScrollableContainer
{
	private LayoutInflater _inflater;
	private Handler _handler;

	private ListView _listView;
	private ScheduleAdapter _listAdapter;
	private TVScreenTopMenu _topMenu;

	private List<TVStation> _schedule;

	private Signal<ScreenType> _onGoToScreenClicked = new Signal<>();
	private Signal<TVStation> _onTVStationClicked = new Signal<>();
	private Signal<EPGProgram> _onTVProgramClicked = new Signal<>();

	private ValueObject<Scrollable> _scrollable = new ValueObject<>();

	/**
	 * Starts true, so the first resume() does resume the items, and a pause() before any resume
	 * does nothing.
	 */
	private boolean _isPaused = true;

	public TVSchedule(Context context)
	{
		super(context);
	}

	public TVSchedule(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVSchedule(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		_inflater = LayoutInflater.from(getContext());

		_listView = findViewById(R.id.listView);

		// Inflated with the list as parent but not attached, so it gets list layout params before
		// addHeaderView adds it.
		_topMenu = (TVScreenTopMenu) LayoutInflater.from(getContext()).inflate(R.layout.tv_screen_top_menu, _listView, false);
		_topMenu.setCurrentScreen(ScreenType.TV_SCHEDULE);
		// Menu clicks are dispatched again through this view's own signal, so callers subscribe
		// only to TVSchedule.
		_topMenu.getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType data)
			{
				_onGoToScreenClicked.dispatch(data);
			}
		});
		_listView.addHeaderView(_topMenu);

		_listAdapter = new ScheduleAdapter();

		// Rows that move to the scrap heap lose their station and are paused, through
		// onMovedToScrapHeap.
		_listView.setRecyclerListener(_listAdapter);
		_listView.setAdapter(_listAdapter);

		// Publishes the list as this screen's scrollable for a container to read.
		_scrollable.setValue(_listView);
	}

	public void init(Handler handler)
	{
		_handler = handler;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	/**
	 * The list is stored, not copied, and the adapter reads the field on each call. A non-null
	 * list refreshes through the adapter's notifyDataSetChanged, which first saves the state of
	 * attached rows. Null drops all tracked views and saved states, and getCount becomes 0.
	 */
	public void setSchedule(List<TVStation> _schedule)
	{
		this._schedule = _schedule;

		if(this._schedule != null)
			_listAdapter.notifyDataSetChanged();
		else {
			_listAdapter.clear();
		}
	}

	public void resume()
	{
		if(_isPaused)
		{
			_isPaused = false;
			_listAdapter.resumeItems();
		}
	}

	public void pause()
	{
		if(!_isPaused)
		{
			_isPaused = true;
			_listAdapter.pauseItems();
		}
	}

	public Signal<ScreenType> getOnGoToScreenClicked()
	{
		return _onGoToScreenClicked;
	}

	public Signal<TVStation> getOnTVStationClicked()
	{
		return _onTVStationClicked;
	}

	public Signal<EPGProgram> getOnTVProgramClicked()
	{
		return _onTVProgramClicked;
	}

	private class ScheduleAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		/**
		 * Every item view created or bound, so pause, resume and refresh also reach rows that are
		 * off screen. It grows until clear().
		 */
		private List<TVScheduleItemView> _usedViews = new LinkedList<>();
		/**
		 * Row state saved at refresh, keyed by station id, and used once when that station is next
		 * bound.
		 */
		private HashMap<String, Object> _viewStates = new HashMap<>();

		@Override
		public void onMovedToScrapHeap(View view)
		{
			// Header views also pass through here, so only item views are reset.
			if(view instanceof TVScheduleItemView)
			{
				TVScheduleItemView itemView = (TVScheduleItemView) view;
				itemView.setStation(null);
				itemView.pause();
			}
		}

		@Override
		public int getCount()
		{
			// One extra row for the header at position 0. For example, 3 stations give 4 rows,
			// with stations at positions 1 to 3. A null schedule shows no rows, not even the
			// header.
			return _schedule != null ? _schedule.size() + 1 : 0;
		}

		@Override
		public Object getItem(int position)
		{
			// Positions are shifted by one for the header, so only row positions from 1 up map to
			// a station.
			return _schedule != null ? _schedule.get(position - 1) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		// position 0 is the header, all others are station items
		@Override
		public int getItemViewType(int position)
		{
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A fresh view is built only when the list has none to recycle. A recycled header is
			// not an item view, so it skips the binding below and is returned unchanged.
			if(convertView == null)
			{
				if(position == 0)
					return _inflater.inflate(R.layout.tv_schedule_header, _listView, false);

				convertView = _inflater.inflate(R.layout.tv_schedule_item_renderer, _listView, false);

				TVScheduleItemView itemView = (TVScheduleItemView) convertView;
				// Uses the handler from init.
				itemView.init(_handler);
				_usedViews.add(itemView);

				// Forwarding listeners are added once, when the view is created. A recycled view
				// keeps them whichever station it shows later.
				itemView.getOnTVProgramClicked().add(new SignalListener<EPGProgram>()
				{
					@Override
					public void onSignal(EPGProgram data)
					{
						_onTVProgramClicked.dispatch(data);
					}
				});

				itemView.getOnTVStationClicked().add(new SignalListener<TVStation>()
				{
					@Override
					public void onSignal(TVStation data)
					{
						_onTVStationClicked.dispatch(data);
					}
				});
			}

			if(convertView instanceof TVScheduleItemView)
			{
				// After clear() empties the list, recycled views come back here and are tracked
				// again.
				if(!_usedViews.contains(convertView))
					_usedViews.add((TVScheduleItemView) convertView);

				TVStation item = (TVStation) getItem(position);
				
				// A station that was on screen at the last refresh gets its saved state back. The
				// state is then removed, so a later bind starts fresh.
				if(_viewStates.get(item.id) != null)
				{
					((TVScheduleItemView) convertView).restoreState(item, _viewStates.get(item.id));
					_viewStates.remove(item.id);
				}
				else
					((TVScheduleItemView) convertView).setStation(item);

				// A row bound while paused stays paused until resume().
				if(!_isPaused)
					((TVScheduleItemView) convertView).resume();
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			for(TVScheduleItemView view : _usedViews)
			{
				// Only views that still show a station and are attached to a parent save state.
				// Every tracked view then loses its station, so getView binds it again.
				if(view.getStation() != null && ((View) view).getParent() != null)
					_viewStates.put(view.getStation().id, view.getState());

				view.setStation(null);
			}

			super.notifyDataSetChanged();
		}

		public void resumeItems()
		{
			for(TVScheduleItemView view : _usedViews)
				view.resume();
		}

		public void pauseItems()
		{
			for(TVScheduleItemView view : _usedViews)
				view.pause();
		}

		public void clear()
		{
			for(TVScheduleItemView view : _usedViews)
				view.setStation(null);

			_viewStates.clear();
			_usedViews.clear();

			// _usedViews is empty by now, so this refresh saves no state.
			notifyDataSetChanged();
		}
	}
}
