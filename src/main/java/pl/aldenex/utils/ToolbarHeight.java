/*
 * Returns the toolbar height in pixels: the app theme's actionBarSize if it resolves to a nonzero
 * size, else the platform's, else the current height of the AppCompat activity's support action
 * bar, else 0.
 */
package pl.aldenex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources.Theme;
import android.util.TypedValue;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import gartevo.droidLegs.utils.ActivityResolver;

import pl.aldenex.R;

public class ToolbarHeight
	{
	public static int getFromTheme(Context context)
		{
		int height = 0;
		TypedValue typedValue = new TypedValue();

		Theme theme = context.getTheme();

		if (height == 0 && theme.resolveAttribute (R.attr.actionBarSize, typedValue, true))
			{
			// Converts the dimension with the display metrics, e.g. 56dp at density 3.0 gives 168
			// pixels.
			height = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
			}
		
		if (height == 0 && theme.resolveAttribute (android.R.attr.actionBarSize, typedValue, true))
			{
			height = TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
			}

		if (height == 0)
			{
			// Reached only when neither theme attribute gave a nonzero size.
			Activity activity = ActivityResolver.getActivity(context);
			if (activity != null && activity instanceof AppCompatActivity)
				{
				ActionBar toolbar = ((AppCompatActivity)activity).getSupportActionBar();
				if (toolbar != null)
					return toolbar.getHeight();
				}
			}
		
		return height;
		}	
	}
