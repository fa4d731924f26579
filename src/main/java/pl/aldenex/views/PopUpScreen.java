/*
 * Wraps an inner screen view and swallows touches: onTouchEvent always reports them handled, so
 * they do not pass to views below. Its id is stored on the inner child found at inflation, so
 * setId and getId need onFinishInflate to have run.
 */
package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import pl.aldenex.R;

public class PopUpScreen extends FrameLayout
{
	private View _screen;

	public PopUpScreen(Context context)
	{
		super(context);
	}

	public PopUpScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PopUpScreen(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		_screen = findViewById(R.id.screen);
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		return true;
	}

	@Override
	public void setId(int id)
	{
		_screen.setId(id);
	}

	@Override
	public int getId()
	{
		return _screen.getId();
	}
}
