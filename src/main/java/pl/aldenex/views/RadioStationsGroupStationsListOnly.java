/*
 * Shows only a stations group's stations in a plain list, with no header. Setting a new group
 * first clears the old list, and a null group leaves the list empty.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;

import pl.aldenex.model.StationsGroup;

public class RadioStationsGroupStationsListOnly extends RadioStationsList implements RadioStationsGroup
{
	private StationsGroup _stationsGroup;

	public RadioStationsGroupStationsListOnly(Context context)
	{
		super(context);
	}
	
	public RadioStationsGroupStationsListOnly(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioStationsGroupStationsListOnly(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setStationsGroup(StationsGroup stationsGroup)
	{
		// Passing the same group returns early and keeps the current adapter.
		if (_stationsGroup == stationsGroup)
			return;
		
		clear();

		_stationsGroup = stationsGroup;
				
		if (_stationsGroup != null)
			setStations(_stationsGroup.stations);
	}
	
	private void clear()
	{
		setStations(null);
		_stationsGroup = null;
	}
}
