package pl.aldenex.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.aldenex.R;

/**
 * A settings row that leads somewhere when tapped: a label and an optional description. What a
 * tap does is set by the caller through setOnClickListener.
 */
public class Link extends LinearLayout
{
	private TextView _label;
	private TextView _description;

	public Link(Context context)
	{
		super(context);
	}

	public Link(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Link(Context context, AttributeSet attrs, int defStyle)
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
	}

	public void setLabelText(String text)
	{
		_label.setText(text);
	}

	/**
	 * A null or empty text hides the description line.
	 */
	public void setDescriptionText(String text)
	{
		_description.setText(text);
		_description.setVisibility(text == null || text.equals("") ? View.GONE : View.VISIBLE);
	}
}
