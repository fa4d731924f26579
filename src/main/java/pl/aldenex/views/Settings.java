/*
 * Vertical LinearLayout that builds a settings page by inflating rows into itself: any layout,
 * dividers, headers, Select rows and Link rows. Each add method inflates with this view as the
 * parent but not attached, so the row gets this layout's LayoutParams. The row is then appended at
 * the end and returned so callers can wire it further. clear shuts every Select and drops its
 * value listeners before removing all children.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import java.util.LinkedList;

import gartevo.data.Pair;

import pl.aldenex.R;
import pl.aldenex.views.settings.Link;
import pl.aldenex.views.settings.Select;

public class Settings extends LinearLayout
{

	public Settings(Context context)
	{
		super(context);
		this.setOrientation(VERTICAL);
	}

	public Settings(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setOrientation(VERTICAL);
	}

	public Settings(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setOrientation(VERTICAL);
	}

	/**
	 * Takes a layout resource rather than a View, unlike the framework addView overloads; the
	 * inner addView(v) call resolves to the framework method.
	 */
	public View addView(@LayoutRes int resource)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(resource, this, false);
		addView(v);
		return v;
	}

	public View addDivider()
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.settings_divider, this, false);
		addView(v);
		return v;
	}

	public View addDivider(@LayoutRes int resource)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(resource, this, false);
		addView(v);
		return v;
	}

	public TextView addHeader(String label)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView v = (TextView)inflater.inflate(R.layout.settings_header, this, false);
		v.setText(label);
		addView(v);
		return v;
	}

	@SuppressWarnings("unused")
	public Select addSelect(String label, LinkedList<Pair<Object,String>> options, String initialValue)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Select v = (Select)inflater.inflate(R.layout.settings_select, this, false);
		v.setLabelText(label);
		v.setOptions(options, initialValue);
		addView(v);
		return v;
	}

	public Select addSelect(@LayoutRes int resource, String label, LinkedList<Pair<Object,String>> options, String initialValue)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Select v = (Select)inflater.inflate(resource, this, false);
		v.setLabelText(label);
		v.setOptions(options, initialValue);
		addView(v);
		return v;
	}

	/**
	 * The given layout's root must be a Link, or the cast throws ClassCastException.
	 */
	public Link addLink(String label, String descriptionValue, int layoutResId)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Link v = (Link)inflater.inflate(layoutResId, this, false);
		v.setLabelText(label);
		v.setDescriptionText(descriptionValue);
		addView(v);
		return v;
	}

	public Link addLink(String label, String descriptionValue)
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Link v = (Link)inflater.inflate(R.layout.settings_link, this, false);
		v.setLabelText(label);
		v.setDescriptionText(descriptionValue);
		addView(v);
		return v;
	}

	public void clear()
	{
		// start from the last item, just in case...
		for (int i = getChildCount() - 1; i >= 0; --i)
		{
			View v = getChildAt(i);
			if (v instanceof Select)
			{
				Select s = ((Select)v);
				s.close();
				s.getSettingValue().removeAllListeners();
			}
		}

		this.removeAllViews();
	}
}
