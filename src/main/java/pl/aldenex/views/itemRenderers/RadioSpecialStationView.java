/*
 * Fills itself with one special station tile per list entry. A click on a tile is forwarded as
 * that tile's station through the _onStationClicked signal, which listeners obtain from
 * getOnStationClicked. Subclasses reuse addSpecialStationView to place tiles into containers other
 * than this view.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.SpecialStation;
import pl.aldenex.model.Station;

public class RadioSpecialStationView extends LinearLayout
{
	public RadioSpecialStationView(Context context)
	{
		super(context);
	}
	
	public RadioSpecialStationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public RadioSpecialStationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	protected LayoutInflater _inflater;
	/**
	 * Each view has its own signal, created with the view.
	 */
	protected Signal<Station<?>> _onStationClicked = new Signal<Station<?>>();
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode()) return;
		
		_inflater = LayoutInflater.from(getContext());
	}
	
	public void setSpecialStations(List<SpecialStation> value)
	{
		removeAllViews();
		
		int itemsCount = value.size();
		int counter = 0;
		boolean last;
		
		// The counter marks the final entry, so only that tile has its bottom padding removed; an
		// empty list adds no tiles.
		for (SpecialStation station : value)
		{
			counter++;
			if (counter == itemsCount) last = true;
			else last = false;
			
			addSpecialStationView(station, this, last);
		}
		
		invalidate();
		requestLayout();
	}
	
	protected void addSpecialStationView(final SpecialStation specialStation, LinearLayout container, boolean isLast)
	{
		// The tile is inflated against this view without being attached, so its layout params come
		// from this view even when the tile is added to another container.
		RadioSpecialStationItemView view = (RadioSpecialStationItemView)_inflater.inflate(R.layout.radio_special_station_item_renderer, this, false);
		view.setSpecialStation(specialStation);
		
		view.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				// The station is the one bound when the tile was added, so it stays valid
				// after the tile is detached and reattached.
				Station<?> station = specialStation.station;
				_onStationClicked.dispatch(station);
			}
		});
		
		if(isLast) view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
		
		container.addView(view);
	}
	
	public Signal<Station<?>> getOnStationClicked()
	{
		return _onStationClicked;
	}
}
