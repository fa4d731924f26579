/*
 * Settings panel for one alarm that sends user edits out as signals and takes current values in
 * through setters. The repeat checkbox, enabled switch and volume bar forward each change straight
 * to their signals. Tapping the time text opens a 24-hour picker whose OK button emits a new
 * Calendar. _currentTime links both directions: setAlarmTime stores it so the picker opens at that
 * time, and a confirmed pick replaces it.
 */
package pl.aldenex.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

public class AlarmSettings extends LinearLayout 
{
	private TextView _alarmTime;
	private Switch _enabledSwitch;
	private CheckBox _repeatCheckbox;
	private SeekBar _volumeBar;
	
	/**
	 * Last known alarm time, used only to preset the picker; it is null until setAlarmTime runs or
	 * a time is confirmed in the picker.
	 */
	private Calendar _currentTime;

	private Signal<Boolean> _onEnabledChanged = new Signal<Boolean>();
	private Signal<Boolean> _onRepeatChanged = new Signal<Boolean>();
	private Signal<Calendar> _onTimeChanged = new Signal<Calendar>();
	private Signal<Integer> _onVolumeChanged = new Signal<Integer>();
	
	public AlarmSettings(Context context)
	{
		super(context);
	}

	public AlarmSettings(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public AlarmSettings(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		_repeatCheckbox = (CheckBox) findViewById(R.id.repeat);
		_enabledSwitch = (Switch) findViewById(R.id.enabled);
		_alarmTime = (TextView) findViewById(R.id.alarm_time);
		_volumeBar = (SeekBar) findViewById(R.id.volumeBar);
		
		_repeatCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				_onRepeatChanged.dispatch(isChecked);
			}
		});
		
		_enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				_onEnabledChanged.dispatch(isChecked);
			}
		});
		
		_alarmTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showTimePickerDialog();
			}
		});
		
		_volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is ignored, so programmatic changes also dispatch, including the moves
				// made by setVolume.
				_onVolumeChanged.dispatch(progress);
			}
		});
	}
	
	public void setAlarmTime(Calendar calendar)
	{
		// Formats as 24-hour time with two-digit fields, e.g. 7:05 in the morning becomes "07:05"
		// and 19:30 stays "19:30".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		_alarmTime.setText(sdf.format(calendar.getTime()));
		_currentTime = calendar;
	}
	
	public void setAlarmEnabled(boolean enabled)
	{
		// CompoundButton.setChecked calls the change listener when the state flips, so this also
		// dispatches _onEnabledChanged; setRepeating behaves the same way.
		_enabledSwitch.setChecked(enabled);
	}
	
	public void setVolume(int volume)
	{
		_volumeBar.setProgress(volume);
	}
	
	public void setMaxVolume(int max)
	{
		_volumeBar.setMax(max);
	}
	
	public void setRepeating(boolean repeating)
	{
		_repeatCheckbox.setChecked(repeating);
	}
	
	public Signal<Boolean> getOnEnabledChanged()
	{
		return _onEnabledChanged;
	}

	public Signal<Boolean> getOnRepeatChanged()
	{
		return _onRepeatChanged;
	}
	
	public Signal<Calendar> getOnTimeChanged()
	{
		return _onTimeChanged;
	}
	
	public Signal<Integer> getOnVolumeChanged()
	{
		return _onVolumeChanged;
	}
	
	private void showTimePickerDialog()
	{
		final TimePicker timePicker = (TimePicker) inflate(getContext(), R.layout.time_picker, null);
		timePicker.setIs24HourView(true);
		
		// Without a stored time, the picker keeps its inflated default.
		if(_currentTime != null)
		{
			timePicker.setCurrentHour(_currentTime.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(_currentTime.get(Calendar.MINUTE));
		}
    
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setPositiveButton(R.string.Alarm_picker_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The date is today's; hour and minute come from the picker and seconds and
				// milliseconds are zeroed. For example, picking 06:30 gives today at 06:30:00.000,
				// even if that moment has already passed.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
				calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				
				// The visible time text is not changed here; it updates only when an owner calls
				// setAlarmTime.
				_onTimeChanged.dispatch(calendar);
				_currentTime = calendar;
			}
		});
		builder.setNegativeButton(R.string.Alarm_picker_cancel, null);
		builder.setView(timePicker);

		AlertDialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		DialogAutoClose.cancelOnActivityPause(dialog);
		DialogAutoClose.cancelOnPathTraversal(dialog);
	}
}
