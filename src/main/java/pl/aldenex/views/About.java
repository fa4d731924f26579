/*
 * Custom layout that, once inflated, renders its description text as HTML after replacing the
 * [VERSION] placeholder with the installed app's version name.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.aldenex.R;

public class About extends LinearLayout
{
	public About(Context context)
	{
		super(context);
	}
	
	public About(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public About(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode())
		{
			return;
		}
		
		TextView description = ((TextView) findViewById(R.id.description));
		
		String text = description.getText() + "";
		
		try
		{
			// If the package lookup throws, the exception is swallowed and the text keeps the
			// [VERSION] placeholder.
			text = text.replace("[VERSION]", getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
		}
		catch (Exception e)
		{}
		
		description.setText(Html.fromHtml(text));
	}
}
