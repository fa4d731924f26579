/*
 * Text view that serves as a TabMenu tab: its text is the name, and setting selection updates both
 * the view's selected state and its own flag.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;

import gartevo.widget.TextView;

public class TabMenuItem extends TextView implements TabMenu.TabMenuItem
{
	private boolean _selected = false;

	public TabMenuItem(Context context)
	{
		super(context);
	}

	public TabMenuItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TabMenuItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public String getName()
	{
		return (String)getText();
	}

	@Override
	public void setName(String name)
	{
		setText(name);
	}

	@Override
	public void setSelected(boolean selected)
	{
		// Both the view state and the flag are updated, so getSelected returns the value last
		// passed in here.
		super.setSelected(selected);
		_selected = selected;
	}

	@Override
	public boolean getSelected()
	{
		return _selected;
	}
}
