/*
 * Builds a horizontal strip of tabs inflated from a configurable item layout, optionally separated
 * by divider views, and reports taps as the tapped tab's index through a Signal. XML attributes
 * set the divider, its width, the item layout and the item width. Changing the names, divider,
 * layout or item width rebuilds every child view and applies the stored selection again, so the
 * selected index survives rebuilds.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class TabMenu extends LinearLayout
{
	private Drawable _divider = null;
	private int _dividerWidth = 0;
	private int _itemWidth = MATCH_PARENT;
	private int _itemLayoutResourceId = -1;
	private String[] _tabNames = new String[0];
	private List<TabMenuItem> _tabs = new ArrayList<TabMenuItem>();
	/**
	 * -1 means no tab is selected; any index outside the tab list also selects none.
	 */
	private int _selection = -1;
	private Signal<Integer> _onItemClicked = new Signal<Integer>();

	public TabMenu(Context context)
	{
		super(context);
	}

	public TabMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
	}

	public TabMenu(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initAttrs(attrs);
	}

	protected void initAttrs(AttributeSet attrs)
	{
		// Indexes into the TypedArray follow this array's order: 0 divider, 1 divider size, 2 item
		// layout, 3 item width.
		int[] atrributeIds = new int[] {
			android.R.attr.divider,
			R.attr.dividerSize,
			R.attr.itemLayout,
			R.attr.itemWidth,
		};

		TypedArray attributes = getContext().obtainStyledAttributes(attrs, atrributeIds);

		_divider = attributes.getDrawable(0);
		// Defaults to 1dp in pixels, for example 2 px at density 2; negative values are then
		// clamped to 0.
		_dividerWidth = attributes.getDimensionPixelOffset(1,
			Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics())));

		if (_dividerWidth < 0)
		{
			_dividerWidth = 0;
		}

		_itemLayoutResourceId = attributes.getResourceId(2, -1);

		float itemWidth = attributes.getDimension(3, 0);

		// Negative widths are divided by density before rounding, so -3 at density 1.5 becomes -2.
		// A missing attribute gives 0, which recreateTabs lays out by weight.
		if (itemWidth < 0)
		{
			itemWidth = itemWidth / getResources().getDisplayMetrics().density;
		}

		_itemWidth = Math.round(itemWidth);

		attributes.recycle();
	}

	public void setTabs(String[] values)
	{
		_tabNames = values;
		recreateTabs();
	}

	public void setDivider(Drawable divider)
	{
		_divider = divider;
		recreateTabs();
	}

	public Drawable getDivider()
	{
		return _divider;
	}

	public void setDividerWidth(int width)
	{
		// Unlike the other setters, this does not rebuild; the new width shows up on the next
		// recreateTabs.
		_dividerWidth = width;
	}

	@Override
	public int getDividerWidth()
	{
		return _dividerWidth;
	}

	public void setItemLayoutResourceId(int tab)
	{
		_itemLayoutResourceId = tab;
		recreateTabs();
	}

	public int getItemLayoutResourceId()
	{
		return _itemLayoutResourceId;
	}

	public void setItemWidth(int itemWidth)
	{
		_itemWidth = itemWidth;
		recreateTabs();
	}

	public int getItemWidth()
	{
		return _itemWidth;
	}

	public void setSelection(int index)
	{
		_selection = index;
		updateSelection();
	}

	private void recreateTabs()
	{
		LayoutInflater inflater = LayoutInflater.from(getContext());

		removeAllViews();
		_tabs.clear();

		for (int i = 0; i < _tabNames.length; ++i)
		{
			// Dividers go only between tabs, never before the first, and only when a drawable and
			// a non-zero width are both set.
			if (i > 0 && _divider != null && _dividerWidth != 0)
			{
				View divider = new View(getContext());

				divider.setBackgroundDrawable(_divider);

				addView(divider, _dividerWidth, MATCH_PARENT);
			}

			LayoutParams params = new LayoutParams(_itemWidth, MATCH_PARENT);

			// A width of 0 or MATCH_PARENT gives weight 1, so tabs share the space equally; any
			// other width is fixed, with weight 0.
			params.weight = (_itemWidth == 0 || _itemWidth == MATCH_PARENT ? 1.0f : 0.0f);

			// The root of the item layout must implement TabMenuItem, or this cast throws.
			TabMenuItem item = (TabMenuItem)inflater.inflate(_itemLayoutResourceId, this, false);

			item.setName(_tabNames[i] != null ? _tabNames[i] : "");

			addView((View)item, params);

			_tabs.add(item);

			((View)item).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// indexOf searches only _tabs, so dividers are not counted: with three tabs
					// and two dividers, tapping the last tab dispatches 2.
					_onItemClicked.dispatch(_tabs.indexOf(v));
				}
			});
		}

		updateSelection();
	}

	private void updateSelection()
	{
		for (int i = 0; i < _tabs.size(); ++i)
		{
			_tabs.get(i).setSelected(i == _selection);
		}
	}

	public Signal<Integer> getOnItemClicked()
	{
		return _onItemClicked;
	}

	public static interface TabMenuItem
	{
		void setName(String name);
		String getName();
		void setSelected(boolean selected);
		boolean getSelected();
	}
}
