/*
 * Gives all children of a linear layout one shared cross-axis size. After the normal layout pass,
 * each visible child is measured without limits and the largest width (vertical orientation) or
 * height (horizontal) is kept. When that maximum differs from the stored value, a posted runnable
 * writes it into every child's layout params and the layout's minimum size.
 */
package gartevo.view.viewGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AligningLinearLayout extends LinearLayout {


	public AligningLinearLayout(Context context) {
		super(context);
	}
	
	public AligningLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * -1 never equals a measured size, so the first layout always posts the runnable.
	 */
	private int _minChildHeight = -1;
	private int _minChildWidth = -1;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		int size = 0;
		for (int i=0;i<getChildCount();i++) {
			View v = getChildAt(i);
			if (v.getVisibility()!=GONE) {
				v.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT, MeasureSpec.UNSPECIFIED));
				int h; if (getOrientation()==VERTICAL) h = MeasureSpec.getSize(v.getMeasuredWidth()); else h = MeasureSpec.getSize(v.getMeasuredHeight());
				
				if (h>size) size = h;
			}
		}
		if (getOrientation()==VERTICAL) {
			if ((size)!=_minChildWidth) {
				_minChildWidth = size;
				post(alignChildren);
			}
		}
		else
		{
			if ((size)!=_minChildHeight) {
				_minChildHeight = size;
				// Posting defers the change past this layout pass; an unchanged maximum posts
				// nothing.
				post(alignChildren);
			}
		}
	}
	
	private Runnable alignChildren = new Runnable()
	{
		@Override
		public void run() {
			for (int i=0;i<getChildCount();i++) {
				View v = getChildAt(i);
				if (getOrientation()==VERTICAL) {
					v.getLayoutParams().width = _minChildWidth;
				}
				else
				{
					v.getLayoutParams().height = _minChildHeight;
				}
			}
			if (getOrientation()==VERTICAL) {
				setMinimumWidth(_minChildWidth);
			}
			else
			{
				setMinimumHeight(_minChildHeight);
			}
		}
	};
}
