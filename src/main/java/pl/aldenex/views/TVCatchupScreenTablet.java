/*
 * Variant of the list screen whose top menu and search panel already exist in the inflated layout,
 * so both hooks only look them up by id instead of inflating them and adding list headers.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import pl.aldenex.R;

public class TVCatchupScreenTablet extends TVCatchupScreen
{

	public TVCatchupScreenTablet(Context context)
	{
		super(context);
	}

	public TVCatchupScreenTablet(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVCatchupScreenTablet(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void createTopMenu()
	{
		_topMenu = (TVScreenTopMenu) findViewById(R.id.topMenu);
	}

	@Override
	protected void createSearchPanel()
	{
		_searchPanel = (ViewGroup) findViewById(R.id.searchPanel);
	}
}
