/*
 * Volume control that keeps a seek bar and a shared volume value in step. Dragging the bar,
 * tapping the min button or tapping the max button writes the value, and each change of the value
 * moves the bar. setMaxVolume sets the top of the range, and it can be called only after inflation
 * has found the seek bar.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;

import pl.aldenex.R;

public class VolumeBar extends RelativeLayout
{
	private SeekBar _volumeBar;
	private View _volumeMin;
	private View _volumeMax;
	private ValueObject<Integer> _volume = new ValueObject<Integer>();
	private int _maxVolume = 0;

	public VolumeBar(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	public VolumeBar(Context context, AttributeSet attrs) { super(context, attrs); }

	public VolumeBar(Context context) { super(context); }

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if (isInEditMode())
			return;

		_volumeBar = (SeekBar)findViewById(R.id.volumeBar);
		_volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onStopTrackingTouch(SeekBar arg0)
			{
			}

			public void onStartTrackingTouch(SeekBar arg0)
			{
			}

			public void onProgressChanged(SeekBar arg0, int progress, boolean userInput)
			{
				// Changes made in code, such as the listener below calling setProgress, are
				// ignored, so setting the value does not feed back into itself.
				if (!userInput)
					return;

				_volume.setValue(_volumeBar.getProgress());
			}
		});
		_volumeMin = findViewById(R.id.volumeMin);
		_volumeMin.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				_volume.setValue(0);
			}
		});
		_volumeMax = findViewById(R.id.volumeMax);
		_volumeMax.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Until setMaxVolume is called the maximum is 0, so this button sets the volume to
				// 0.
				_volume.setValue(_maxVolume);
			}
		});

		_volume.addListener(new IValueChangeListener<Integer>()
		{
			public void onChange(Integer value)
			{
				// Moves the bar to each new value, whether it came from the bar itself, the
				// buttons or an outside caller.
				_volumeBar.setProgress(value);
			}
		});
	}

	/**
	 * Sets both the bar's range and the value used by the max button.
	 */
	public void setMaxVolume(int value)
	{
		_maxVolume = value;
		_volumeBar.setMax(value);
	}

	public ValueObject<Integer> getVolume()
	{
		return _volume;
	}
}
