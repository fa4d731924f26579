package gartevo.styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Colours and sizes of the system's notification title and text, read once from its text
 * appearances, so custom notification layouts can match the system ones. Sizes are in sp, as
 * TextView.setTextSize(float) takes them.
 */
public class DefaultNotificationStyles
{
	// obtainStyledAttributes needs the attributes in ascending id order.
	private static final int[] ATTRS = { android.R.attr.textSize, android.R.attr.textColor };

	private int _titleColor;
	private int _textColor;
	private float _titleSize;
	private float _textSize;

	public DefaultNotificationStyles(Context context)
	{
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

		TypedArray a = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title, ATTRS);
		_titleSize = a.getDimension(0, 14 * scaledDensity) / scaledDensity;
		_titleColor = a.getColor(1, Color.BLACK);
		a.recycle();

		a = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification, ATTRS);
		_textSize = a.getDimension(0, 12 * scaledDensity) / scaledDensity;
		_textColor = a.getColor(1, Color.DKGRAY);
		a.recycle();
	}

	public int getTitleColor()
	{
		return _titleColor;
	}

	public int getTextColor()
	{
		return _textColor;
	}

	public float getTitleSize()
	{
		return _titleSize;
	}

	public float getTextSize()
	{
		return _textSize;
	}
}
