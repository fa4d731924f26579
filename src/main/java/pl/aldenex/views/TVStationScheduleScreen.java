/*
 * After inflation, hands the child list to the inherited scrollable holder when it implements
 * Scrollable, and keeps this screen's id on the inner main view rather than on itself.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pl.aldenex.R;
import pl.aldenex.views.widget.Scrollable;

public class TVStationScheduleScreen extends ScrollableScreen
{
	private View _mainView;
	
	public TVStationScheduleScreen(Context context)
	{
		super(context);
	}
	
	public TVStationScheduleScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public TVStationScheduleScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
			return;
		
		View list = findViewById(R.id.listView);
		if (list != null && list instanceof Scrollable)
			getScrollable().setValue((Scrollable)list);
		
		_mainView = findViewById(R.id.mainView);
	}
	
	/**
	 * Reads and writes the main view's id, so onFinishInflate must have run first.
	 */
	@Override
	public void setId(int id)
	{
		_mainView.setId(id);
	}
	
	@Override
	public int getId()
	{
		return _mainView.getId();
	}
}
