/*
 * ScrollableScreen that returns the Settings view under the settings id, or null when that id is
 * missing or holds another type; the lookup runs on every call.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import pl.aldenex.R;

public class SettingsScreen extends ScrollableScreen
{

	public SettingsScreen(Context context)
	{
		super(context);
	}

	public SettingsScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SettingsScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public Settings getSettings()
	{
		View view = findViewById(R.id.settings);
		if (view instanceof Settings)
			return (Settings)view;
		else
			return null;
	}

}
