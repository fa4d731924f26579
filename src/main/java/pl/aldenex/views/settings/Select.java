package pl.aldenex.views.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

import gartevo.data.IValueChangeListener;
import gartevo.data.Pair;
import gartevo.data.ValueObject;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

/**
 * A settings row with a choice: a label, and in the description the text of the chosen option.
 * Each option pairs a value with its text. A tap opens a list of the options; picking one sets
 * getSettingValue() to its value. The description follows getSettingValue(), and shows the
 * initial text while the value matches no option.
 */
public class Select extends LinearLayout
{
	private TextView _label;
	private TextView _description;

	private LinkedList<Pair<Object, String>> _options = new LinkedList<Pair<Object, String>>();
	private String _initialValue;
	private ValueObject<Object> _settingValue = new ValueObject<Object>();

	private AlertDialog _dialog;

	public Select(Context context)
	{
		super(context);
	}

	public Select(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Select(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
			return;

		_label = (TextView) findViewById(R.id.label);
		_description = (TextView) findViewById(R.id.description);

		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showDialog();
			}
		});

		// Owned by this view; callers remove their own listeners by their own owner.
		_settingValue.addListener(new IValueChangeListener<Object>()
		{
			@Override
			public void onChange(Object value)
			{
				updateDescription();
			}
		}, this);
	}

	public void setLabelText(String text)
	{
		_label.setText(text);
	}

	/**
	 * initialValue is the text shown while no option is chosen.
	 */
	public void setOptions(LinkedList<Pair<Object, String>> options, String initialValue)
	{
		_options = options != null ? options : new LinkedList<Pair<Object, String>>();
		_initialValue = initialValue;
		updateDescription();
	}

	public ValueObject<Object> getSettingValue()
	{
		return _settingValue;
	}

	/**
	 * Closes the option list if it is open.
	 */
	public void close()
	{
		if (_dialog != null)
		{
			_dialog.dismiss();
			_dialog = null;
		}
	}

	private int getSelectedIndex()
	{
		Object value = _settingValue.getValue();
		for (int i = 0; i < _options.size(); i++)
		{
			Object key = _options.get(i).getKey();
			if (key == value || (key != null && key.equals(value)))
				return i;
		}
		return -1;
	}

	private void updateDescription()
	{
		int index = getSelectedIndex();
		_description.setText(index != -1 ? _options.get(index).getValue() : _initialValue);
	}

	private void showDialog()
	{
		// Keeps at most one list open when the row is tapped repeatedly.
		close();

		String[] items = new String[_options.size()];
		for (int i = 0; i < _options.size(); i++)
			items[i] = _options.get(i).getValue();

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(_label.getText());
		builder.setSingleChoiceItems(items, getSelectedIndex(), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				close();
				_settingValue.setValue(_options.get(which).getKey());
			}
		});

		_dialog = builder.create();
		_dialog.setCanceledOnTouchOutside(true);
		_dialog.show();
		// The list also closes when the activity pauses or when a path traversal starts.
		DialogAutoClose.dismissOnActivityPause(_dialog);
		DialogAutoClose.dismissOnPathTraversal(_dialog);
	}
}
