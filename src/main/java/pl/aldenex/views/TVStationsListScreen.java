/*
 * Shows stations in a grid under a top-menu header, reporting taps on stations and menu choices
 * through two signals. The adapter is built during inflation but is only attached by the first
 * setStations call, which posts its work to the handler given to init, so init must come first.
 * The grid is its own Scrollable, and leaving the window drops the station list.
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

import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.views.itemRenderers.StationView;
import pl.aldenex.views.widget.GridView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVStationsListScreen extends GridView implements ScrollableContainer
{
	/**
	 * Holds this grid itself, set in onFinishInflate and returned through getScrollable.
	 */
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

	private LayoutInflater _inflater;
	private Handler _handler;
	private StationGroupsAdapter _adapter;
	
	private TVScreenTopMenu _topMenu;
	
	private Signal<Station<?>> _onStationClicked = new Signal<Station<?>>();
	private Signal<ScreenType> _onGoToScreenClicked = new Signal<ScreenType>();
	
	/**
	 * Binds StationView items to stations; a scrapped view has its station cleared.
	 */
	private class StationGroupsAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		List<Station<?>> _stations;

		@Override
		public void onMovedToScrapHeap(View view)
		{
			if (view instanceof StationView)
				((StationView)view).setStation(null);
		}
		
		/**
		 * Keeps the given list by reference and redraws from it.
		 */
		public void setStations(List<Station<?>> stations)
		{
			_stations = stations;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return (_stations != null) ? _stations.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return (_stations != null) ? _stations.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			StationView view;
			if (convertView == null)
			{
				// Inflated without attaching; the grid adds the view itself.
				view = (StationView)_inflater.inflate(R.layout.tv_stations_item_renderer, parent, false);
				convertView = (View) view;
			}
			else
			{
				view = (StationView)convertView;
			}
	
			view.setStation((Station<?>)getItem(position));
			
			return convertView;
		}
	}
	
	public TVStationsListScreen(Context context)
	{
		super(context);
	}

	public TVStationsListScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVStationsListScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		_scrollable.setValue(this);
		
		_inflater = LayoutInflater.from(getContext());
		_adapter = new StationGroupsAdapter();
		
		_topMenu = (TVScreenTopMenu)LayoutInflater.from(getContext()).inflate(R.layout.tv_screen_top_menu, this, false);
		// Marks the station list as the current screen in the menu and relays the menu's choices
		// through _onGoToScreenClicked.
		_topMenu.setCurrentScreen(ScreenType.TV_STATIONS_LIST);
		_topMenu.getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType data)
			{
				_onGoToScreenClicked.dispatch(data);
			}
		});
		addHeaderView(_topMenu);
		
		setOnItemClickListener(new IListView.OnItemClickListener()
		{
			@Override
			public void onItemClick(IListView listView, View view, int position, long id)
			{
				// Header taps give no StationView, so only station items are reported.
				if (view instanceof StationView)
					_onStationClicked.dispatch(((StationView)view).getStation());
			}
		});
	}
	
	public void init(Handler handler)
	{
		_handler = handler;
	}
	
	public Signal<Station<?>> getOnStationClicked()
	{
		return _onStationClicked;
	}
	
	public Signal<ScreenType> getOnGoToScreenClicked()
	{
		return _onGoToScreenClicked;
	}
	
	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}
	
	public void setStations(final List<Station<?>> stations)
	{
		// Runs on the handler's thread, after work already posted there; the adapter is attached
		// lazily, so the grid has none until the first list arrives.
		_handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (getAdapter() == null)
					setAdapter(_adapter);
				_adapter.setStations(stations);
			}
		});
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		// Drops the station list when the view leaves the window; the grid stays empty until
		// setStations supplies a new one.
		_adapter.setStations(null);
	}
}
