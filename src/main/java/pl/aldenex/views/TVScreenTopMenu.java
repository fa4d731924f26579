/*
 * A header menu whose buttons each dispatch a target screen type through one signal.
 * setCurrentScreen marks the button that matches the given type as selected. A click is dispatched
 * even when its button is already selected.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class TVScreenTopMenu extends FrameLayout
{
	private View _stationsListButton;
	private View _scheduleButton;
	private View _catchupButton;

	private Signal<ScreenType> _onGoToScreenClicked = new Signal<>();


	public TVScreenTopMenu(Context context)
	{
		super(context);
	}

	public TVScreenTopMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVScreenTopMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		// Only the stations-list and schedule buttons are looked up and wired here. Both ids must
		// exist in the inflated layout.
		_stationsListButton = findViewById(R.id.stationsListButton);
		_stationsListButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onGoToScreenClicked.dispatch(ScreenType.TV_STATIONS_LIST);
			}
		});

		_scheduleButton = findViewById(R.id.scheduleButton);
		_scheduleButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onGoToScreenClicked.dispatch(ScreenType.TV_SCHEDULE);
			}
		});
	}

	public void setCurrentScreen(ScreenType type)
	{
		// The null checks make setCurrentScreen skip any button that was not looked up, for
		// example in edit mode, where onFinishInflate returns early.
		if(_stationsListButton != null)
			_stationsListButton.setSelected(type == ScreenType.TV_STATIONS_LIST);
		if(_scheduleButton != null)
			_scheduleButton.setSelected(type == ScreenType.TV_SCHEDULE);
		if(_catchupButton != null)
			_catchupButton.setSelected(type == ScreenType.TV_CATCHUP);
	}

	public Signal<ScreenType> getOnGoToScreenClicked()
	{
		return _onGoToScreenClicked;
	}
}
