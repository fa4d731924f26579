/*
 * Lays out special station tiles for tablets in rows of three. setSpecialStations walks the list
 * with a single-use generator that reports when the item just taken starts a new row. When it
 * does, a fresh inner layout is inflated and appended, and the tile goes into the latest row
 * through the inherited addSpecialStationView. layoutsSum counts the rows created in the current
 * fill and is reset at the start of each fill.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Iterator;
import java.util.List;

import pl.aldenex.R;
import pl.aldenex.model.SpecialStation;

public class RadioSpecialStationTabletView extends RadioSpecialStationView
{
	public RadioSpecialStationTabletView(Context context)
	{
		super(context);
	}
	
	public RadioSpecialStationTabletView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public RadioSpecialStationTabletView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private int layoutsSum = 0;
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// Assigned even in edit mode, where the superclass returns before setting it.
		_inflater = LayoutInflater.from(getContext());
	}
	
	/**
	 * Acts as its own iterator, so each instance can be walked only once; setSpecialStations
	 * builds a new one for every fill.
	 */
	private static class RadioSpecialStationTabletColumnGenerator implements Iterable<SpecialStation>, Iterator<SpecialStation>
	{
		public static final int SINGLE_ROW_ITEMS = 3;
		
		private List<SpecialStation> specialStations;
		private int itemsCount;
		private int cursor = 0;

		public RadioSpecialStationTabletColumnGenerator(List<SpecialStation> specialStations)
		{
			this.specialStations = specialStations;
			this.itemsCount = specialStations.size();
		}
		
		public boolean shouldCreateNewParent()
		{	
			// Reads the cursor after next() has already advanced it, so it is true for items 1, 4,
			// 7 and so on. Cursor 1 gives (1 - 1) % 3 = 0, cursors 2 and 3 give remainders 1 and
			// 2, and cursor 4 gives 0 again.
			return !(cursor != 0 && (cursor - 1) % SINGLE_ROW_ITEMS != 0);
		}
		
			
		@Override
		public boolean hasNext()
		{
			return cursor < itemsCount;
		}


		@Override
		public SpecialStation next()
		{
			SpecialStation specialStation = (specialStations.get(cursor) != null ? specialStations.get(cursor) : null);
			cursor++;
			return specialStation;
		}


		@Override
		public Iterator<SpecialStation> iterator()
		{
			return this;
		}
		
	}
	
	private LinearLayout createLinearLayout()
	{
		LinearLayout linearLayout =  (LinearLayout)_inflater.inflate(R.layout.radio_special_station_tablet_inner, null);
		
		// The counter is reset on each fill. Only the first row of a fill loses its top padding.
		if(this.layoutsSum == 0) linearLayout.setPadding(linearLayout.getPaddingLeft(), 0, linearLayout.getPaddingRight(), linearLayout.getPaddingBottom());
		
		this.layoutsSum++;
		return linearLayout;
	}
	
	@Override
	public void setSpecialStations(List<SpecialStation> value)
	{
		removeAllViews();
		this.layoutsSum = 0;
		
		RadioSpecialStationTabletColumnGenerator columnGenerator = new RadioSpecialStationTabletColumnGenerator(value);
		LinearLayout columnsContainer = null;
		
		for (SpecialStation station : columnGenerator)
		{
			LinearLayout layoutContainer = this.getColumnsContainer(columnGenerator.shouldCreateNewParent());
			// When no row is created, the loop keeps adding to the previous row. The first item
			// always creates a row, so columnsContainer is set before it is used.
			if (layoutContainer != null) columnsContainer = layoutContainer;
			
			// isLast is always false here, so no tile in a tablet row loses its bottom padding.
			addSpecialStationView(station, columnsContainer, false);
		}
	}
	
	private LinearLayout getColumnsContainer(boolean shouldCreateNewParent)
	{
		if (shouldCreateNewParent)
		{
			LinearLayout container = this.createLinearLayout();
			this.addView(container);
			
			return container;
		}
		
		return null;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		final RadioSpecialStationTabletView that = this;
		// The removal is posted to run later rather than being done during the detach call itself.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				that.removeAllViews();
			}
		});
	}
}
