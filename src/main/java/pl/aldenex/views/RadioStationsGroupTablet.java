/*
 * Tablet layout for a stations group: a LinearLayout holding a separate header view and a
 * RadioStationsList, both found by id after inflation. Station clicks from the inner list are
 * forwarded through this view's own signal, so callers subscribe here rather than to the list.
 * setStationsGroup fills both children from the group, and clear() empties them, also when the
 * view is detached from the window. init has to follow inflation, since it hands the
 * current-station holder to the inner list.
 */
package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.itemRenderers.StationsGroupView;

public class RadioStationsGroupTablet extends LinearLayout implements RadioStationsGroup
{
	private RadioStationsList _stationsList;
	private StationsGroupView _stationsGroupView;
	private StationsGroup _stationsGroup;
	/**
	 * Re-dispatches clicks from _stationsList; every constructor creates it, so
	 * getOnStationClicked never returns null.
	 */
	private Signal<Station<?>> _onStationClicked;
	
	public RadioStationsGroupTablet(Context context)
	{
		super(context);
		
		_onStationClicked = new Signal<Station<?>>();
	}
	
	public RadioStationsGroupTablet(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		_onStationClicked = new Signal<Station<?>>();
	}

	public RadioStationsGroupTablet(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		_onStationClicked = new Signal<Station<?>>();
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
			return;
		
		_stationsList = (RadioStationsList) findViewById(R.id.stationsList);
		// Added once per inflation; passes each clicked station on unchanged.
		_stationsList.getOnStationClicked().add(new SignalListener<Station<?>>()
		{
			@Override
			public void onSignal(Station<?> signal)
			{
				_onStationClicked.dispatch(signal);
			}
		});

		_stationsGroupView = (StationsGroupView) findViewById(R.id.stationsGroup);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		if (isInEditMode())
			return;
		
		clear();
	}
	
	@Override
	public void init(ValueObject<Station<?>> currentStation)
	{
		_stationsList.init(currentStation);
	}

	@Override
	public void setStationsGroup(StationsGroup stationsGroup)
	{
		if (_stationsGroup == stationsGroup)
			return;
		
		clear();

		_stationsGroup = stationsGroup;
		
		if (stationsGroup == null)
			return;
		
		_stationsGroupView.setStationsGroup(stationsGroup);
		// The list compares by reference, so passing the same stations list twice does not reload
		// it.
		_stationsList.setStations(_stationsGroup.stations);
	}
	
	/**
	 * The header stays in the layout, so resetting it only means clearing its group.
	 */
	protected void clear()
	{
		if (_stationsGroupView.getStationsGroup() != null)
			_stationsGroupView.setStationsGroup(null);
		
		_stationsList.setStations(null);
		_stationsGroup = null;
	}

	@Override
	public Signal<Station<?>> getOnStationClicked()
	{
		return _onStationClicked;
	}
}
