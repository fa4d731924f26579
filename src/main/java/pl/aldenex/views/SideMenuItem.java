/*
 * Side menu row with an icon and a label, found by id on first use and then cached, plus a char
 * shortcut that SideMenu dispatches when the row is clicked.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gartevo.widget.TextView;

import pl.aldenex.R;

public class SideMenuItem extends RelativeLayout
{
	private TextView _textView;
	private ImageView _icon;
	private char toolbarAlphabeticShortcut;

	@SuppressWarnings({ "unused" })
	public SideMenuItem(Context context)
	{
		super(context);
	}

	@SuppressWarnings({ "unused" })
	public SideMenuItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressWarnings({ "unused" })
	public SideMenuItem(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setLabel(String label)
	{
		// The inflated layout must contain the label id, or the text call throws
		// NullPointerException.
		if (_textView == null)
			_textView = (TextView)findViewById(R.id.label);
		// The label is parsed as HTML, so markup is rendered and literal angle brackets or
		// ampersands need escaping.
		_textView.setText(Html.fromHtml(label));
	}

	public void setIcon(int iconRes)
	{
		if (_icon == null)
			_icon = (ImageView)findViewById(R.id.icon);
		// Resolves the drawable through the context's resources each call; the icon id must exist
		// in the layout.
		_icon.setImageDrawable(getContext().getResources().getDrawable(iconRes));
	}

	public char getToolbarAlphabeticShortcut()
	{
		return toolbarAlphabeticShortcut;
	}

	public void setToolbarAlphabeticShortcut(char toolbarAlphabeticShortcut)
	{
		this.toolbarAlphabeticShortcut = toolbarAlphabeticShortcut;
	}
}
