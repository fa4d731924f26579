/*
 * Shows a stations group as a list whose first row is a header view describing the group, followed
 * by the group's stations. The header is inflated once in onFinishInflate and then attached with
 * addHeaderView or removed again as groups change. clear() detaches the header, empties the list,
 * and also runs when the view leaves the window.
 */
package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import pl.aldenex.R;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.itemRenderers.StationsGroupView;

public class RadioStationsGroupPhone extends RadioStationsList implements RadioStationsGroup
{
	private StationsGroup _stationsGroup;
	private StationsGroupView _stationsGroupView;

	public RadioStationsGroupPhone(Context context)
	{
		super(context);
	}
	
	public RadioStationsGroupPhone(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationsGroupPhone(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@SuppressLint("InflateParams")
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
			return;
		
		// Inflated without a parent so the list can take it as a header row.
		_stationsGroupView = (StationsGroupView) LayoutInflater.from(getContext()).inflate(R.layout.radio_stations_header, null);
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
	public void setStationsGroup(StationsGroup stationsGroup)
	{
		// Passing the same instance does nothing, so repeated calls do not rebuild the header and
		// the list.
		if (_stationsGroup == stationsGroup)
			return;
		
		clear();

		_stationsGroup = stationsGroup;
		
		if (stationsGroup == null)
			return;
		
		_stationsGroupView.setStationsGroup(stationsGroup);
		addHeaderView((View) _stationsGroupView);

		setStations(_stationsGroup.stations);
	}
	
	private void clear()
	{
		// A non-null group on the header marks it as attached, so removeHeaderView runs only after
		// addHeaderView has.
		if (_stationsGroupView.getStationsGroup() != null)
		{
			_stationsGroupView.setStationsGroup(null);
			removeHeaderView((View) _stationsGroupView);
		}
		
		setStations(null);
		_stationsGroup = null;
	}
}
