/*
 * Linear layout that runs normal touch dispatch but always returns true, so its parent treats
 * every event as consumed even when no child or listener handled it.
 */
package gartevo.view.viewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class GreedyLinearLayout extends LinearLayout {
	public GreedyLinearLayout(Context context) {super(context);}
	
	public GreedyLinearLayout(Context context, AttributeSet attrs) {super(context, attrs);}
	
	public GreedyLinearLayout(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return true;
	}
}
