/*
 * A list of radio stations that draws each station with an inflated StationView and reports taps
 * through its own signal. onFinishInflate builds the inflater and an adapter that inserts an ad
 * row into the list. setStations swaps the data: it detaches the adapter first and reattaches it
 * only for a non-null list. init stores a shared current-station holder that each new row receives
 * when it is created, so it should be called before stations are shown.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.views.itemRenderers.StationView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.ListView;

public class RadioStationsList extends ListView
{
	/**
	 * Handed to each StationView when the row is created; rows made before init receive null.
	 */
	private ValueObject<Station<?>> _currentStation;
	private List<Station<?>> _stationsList;
	private LayoutInflater _inflater;
	private StationsAdapter _listAdapter;
	private Signal<Station<?>> _onStationClicked;
	
	public RadioStationsList(Context context)
	{
		super(context);

		_onStationClicked = new Signal<Station<?>>();
	}
	
	public RadioStationsList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		_onStationClicked = new Signal<Station<?>>();
	}

	public RadioStationsList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		_onStationClicked = new Signal<Station<?>>();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
			return;
		
		_inflater = LayoutInflater.from(getContext());
		_listAdapter = new AdvertisingStationsAdapter();
		
		// Ignores the ad row and any row without a station, so only real stations are dispatched.
		setOnItemClickListener(new IListView.OnItemClickListener()
		{
			@Override
			public void onItemClick(IListView listView, View view, int position, long id)
			{
				if (view instanceof StationView == false)
					return;
				
				StationView stationView = (StationView) view;
				
				if (stationView.getStation() == null)
					return;
				
				_onStationClicked.dispatch(stationView.getStation());
			}
		});
	}
	
	public Signal<Station<?>> getOnStationClicked()
	{
		return _onStationClicked;
	}

	public void init(ValueObject<Station<?>> currentStation)
	{
		_currentStation = currentStation;
	}

	/**
	 * Reference check: the same list instance is not reloaded even if its contents changed.
	 */
	public void setStations(List<Station<?>> stations)
	{
		if (_stationsList == stations)
			return;
		
		clear();
		
		_stationsList = stations;
		
		if (_stationsList != null)
			setAdapter(_listAdapter);
	}
	
	/**
	 * Protected so subclasses can use another row layout; that layout has to inflate a
	 * StationView, because getView casts to it.
	 */
	protected int getStationItemRendererResourceId()
	{
		return R.layout.radio_stations_item_renderer;
	}
	
	private void clear()
	{
		// Detaching and dropping the list first makes getCount report zero by the time the
		// adapter's clear calls notifyDataSetChanged.
		setAdapter(null);
		_stationsList = null;
		_listAdapter.clear();
	}
	
	private class StationsAdapter extends BaseAdapter
	{
		/**
		 * Every StationView this adapter inflated, kept so clear() can reset them all; recycled
		 * views are not added again.
		 */
		ArrayList<StationView> usedViews = new ArrayList<StationView>();

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = _inflater.inflate(getStationItemRendererResourceId(), parent, false);
				((StationView) convertView).init(_currentStation);
				usedViews.add((StationView) convertView);
			}
			
			((StationView) convertView).setStation((Station<?>) getItem(position));
			
			return convertView;
		}

		@Override
		public Object getItem(int position)
		{
			if (_stationsList != null)
				return _stationsList.get(position);
			
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			// Every row reports id 0.
			return 0;
		}

		@Override
		public int getCount()
		{
			if (_stationsList != null)
				return _stationsList.size();
			
			return 0;
		}

		public void clear()
		{
			Iterator<StationView> iterator = usedViews.iterator();
			
			while (iterator.hasNext())
				iterator.next().clear();
			
			usedViews.clear();
			
			notifyDataSetChanged();
		}
	}
	
	// Inserts an ad banner row at position 2 when there are at least 3 stations
	private class AdvertisingStationsAdapter extends StationsAdapter
	{
		private static final int AD = 1;
		private static final int NORMAL = 0;
		
		@Override
		public int getCount()
		{
			// With 3 stations the count is 4: rows 0 and 1 are stations, row 2 is the ad, and row
			// 3 is the third station.
			if (super.getCount() >= 3)
				return super.getCount() + 1;
			
			return super.getCount();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			switch (getItemViewType(position))
			{
				case NORMAL:
					return super.getView(position, convertView, parent);
					
				case AD:
				default:
					// A recycled view here can only be an ad row, because the list reuses views by
					// getItemViewType.
					if (convertView != null)
						return convertView;
					else
						return _inflater.inflate(R.layout.ad_banner, parent, false);
			}
		}

		@Override
		public Object getItem(int position)
		{
			if (position < 2)
				return super.getItem(position);
			
			if (position == 2)
				return null;
			
			// Positions after the ad shift back by one, so position 3 maps to station index 2.
			return super.getItem(position - 1);
		}
		
		@Override
		public int getItemViewType(int position)
		{
			// Row 2 exists only when getCount added the extra row, so lists shorter than 3
			// stations never reach it.
			if (position == 2)
				return AD;
			
			return NORMAL;
		}
		
		@Override
		public int getViewTypeCount()
		{
			return 2;
		}
	}
}
