/*
 * Shows station groups in a grid, with a special-stations view as the header. init must supply a
 * Handler before setStationGroups or setSpecialStations is called, since both post their work to
 * it. The first setStationGroups also installs the adapter. Clicking a group row dispatches its
 * StationsGroup to listeners of getOnStationsGroupClicked. Detaching removes the header and drops
 * the groups, and attaching again inflates a new header, so onFinishInflate must already have
 * provided the inflater and the adapter.
 */
package pl.aldenex.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.SpecialStation;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.itemRenderers.RadioSpecialStationView;
import pl.aldenex.views.itemRenderers.StationsGroupView;
import pl.aldenex.views.widget.GridView;
import pl.aldenex.views.widget.HeaderGridView;
import pl.aldenex.views.widget.IListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class RadioStationGroupsList extends GridView implements ScrollableContainer {

	private LayoutInflater _inflater;
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();
	private Signal<StationsGroup> _onStationsGroupClicked = new Signal<StationsGroup>();

	private RadioSpecialStationView _radioSpecialStationView;

	private StationGroupsAdapter _adapter;

	private Handler _handler;

	public RadioStationGroupsList(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
	}

	public RadioStationGroupsList(Context context, AttributeSet attrs) {
			super(context, attrs);
	}

	public RadioStationGroupsList(Context context) {
			super(context);
	}

	/**
	 * Casts the base grid's adapter to the header wrapper and notifies it; nothing happens while
	 * no adapter is set.
	 */
	public void refreshSpecialStations() {
		HeaderGridView.HeaderViewGridAdapter adapter = (HeaderGridView.HeaderViewGridAdapter)super.getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onFinishInflate() {
			super.onFinishInflate();
			
			_inflater = LayoutInflater.from(getContext());
			_scrollable.setValue(this);
			_adapter = new StationGroupsAdapter();
			
			_radioSpecialStationView = (RadioSpecialStationView)_inflater.inflate(R.layout.radio_special_station, 
																					 this,
																					 false);
			
			addHeaderView(_radioSpecialStationView, null, true);
			
			setOnItemClickListener(new IListView.OnItemClickListener() {
				@Override
				public void onItemClick(IListView parent, View view, int position, long id) {
					// Only views that are a StationsGroupView dispatch; clicks on any other view
					// are ignored.
					if (view instanceof StationsGroupView) {
						_onStationsGroupClicked.dispatch(((StationsGroupView)view).getStationsGroup());
					}
				}
			});
	}
    
    public void init(Handler handler) {
    	_handler = handler;
    }
	
	public Signal<StationsGroup> getOnStationsGroupClicked() {
		return _onStationsGroupClicked;
	}
	
	@Override
	public ValueObject<Scrollable> getScrollable() {
			return _scrollable;
	}
    
	/**
	 * The adapter keeps the given list by reference, and the list is applied on the handler's
	 * thread.
	 */
	public void setStationGroups(final List<StationsGroup> stationGroups) {
		
		_handler.post(new Runnable() {
			@Override
			public void run() {
				if (getAdapter() == null) {
					setAdapter(_adapter);
				}
				_adapter.setStationGroups(stationGroups);	
			}
		});
		
	}
	
	public void setSpecialStations(final List<SpecialStation> homeStationsItems) {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				// After a detach the header is gone, so special stations set at that point are
				// dropped.
				if (_radioSpecialStationView == null) {
					return;
				}
				_radioSpecialStationView.setSpecialStations(homeStationsItems);
				getStationGroupsAdapter().notifyDataSetChanged();
			}
		});
	}	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// A grid attached again gets back the header that clear() removed at its detach.
		if (_radioSpecialStationView == null) {
			_radioSpecialStationView = (RadioSpecialStationView)_inflater.inflate(R.layout.radio_special_station, this, false);
			addHeaderView(_radioSpecialStationView, null, true);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		clear();
	}
	
	public StationGroupsAdapter getStationGroupsAdapter() {
		return _adapter;
	}
	
	public RadioSpecialStationView getRadioSpecialChannelsView() {
		return _radioSpecialStationView;
	}
	
	/**
	 * Called on detach. setStationGroups(null) makes the adapter report zero rows.
	 */
	private void clear() {
		if (_radioSpecialStationView != null) {
			removeHeaderView(_radioSpecialStationView);
		}
		_radioSpecialStationView = null;
		_adapter.setStationGroups(null);
	}
	
	/**
	 * Rows are StationsGroupView instances inflated from radio_station_groups_item_renderer.
	 * getItemId is always 0, and a null list counts as empty.
	 */
	private class StationGroupsAdapter extends BaseAdapter {

		private List<StationsGroup> _stationGroups;
		
		public void setStationGroups(List<StationsGroup> stationGroups) {	
			_stationGroups = stationGroups;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return _stationGroups != null ? _stationGroups.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return _stationGroups != null ? _stationGroups.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			StationsGroupView itemView;
			
			if (view == null) {
				view = _inflater.inflate(R.layout.radio_station_groups_item_renderer, parent, false);
				itemView = (StationsGroupView)view;
			}
			
			((StationsGroupView)view).setStationsGroup((StationsGroup)getItem(position));
			
			return view;
		}
		
	}

	
}
