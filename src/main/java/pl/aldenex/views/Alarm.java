/*
 * Alarm-ringing screen that connects two buttons, found after inflation, to payload-less signals:
 * the next button fires onGoToRadioClicked and the stop button fires onExitClicked. Callers
 * subscribe through the getters and push the displayed time in with setAlarmTimeText.
 * setAlarmTimeText needs onFinishInflate to have run first, because alarmTimeText is looked up
 * there.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;

public class Alarm extends LinearLayout
{
	/**
	 * Both signals are created together with the view, so listeners can be attached before
	 * inflation finishes.
	 */
	private Signal<Void> onGoToRadioClicked = new Signal<Void>();
	private Signal<Void> onExitClicked = new Signal<Void>();
	
	private View stopButton;
	private View nextButton;
	
	private TextView alarmTimeText;

	public Alarm(Context context)
	{
		super(context);
	}

	public Alarm(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Alarm(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		stopButton = findViewById(R.id.stopButton);
		nextButton = findViewById(R.id.nextButton);
		alarmTimeText = (TextView) findViewById(R.id.alarm_time);
		
		nextButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onGoToRadioClicked.dispatch();
			}
		});
		
		stopButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onExitClicked.dispatch();
			}
		});
	}
	
	public void setAlarmTimeText(String text)
	{
		alarmTimeText.setText(text);
	}
	
	public Signal<Void> getOnExitClicked()
	{
		return onExitClicked;
	}
	
	public Signal<Void> getOnGoToRadioClicked()
	{
		return onGoToRadioClicked;
	}
}
