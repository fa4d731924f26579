/*
 * Single-line text view that scrolls its text as a marquee: the overridden init sets marquee
 * ellipsizing repeating without limit (-1), horizontal scrolling, one line and the selected state
 * marquees require, then runs the base init.
 */
package gartevo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class AutoScrollingTextView extends TextView
{
	public AutoScrollingTextView(Context context) {super(context);}
	
	public AutoScrollingTextView(Context context, AttributeSet attrs) {super(context, attrs);}
	
	public AutoScrollingTextView(Context context, AttributeSet attrs,
			int defStyle) {super(context, attrs, defStyle);}
	
	@Override
	protected void init(AttributeSet attrs) {
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
    	setMarqueeRepeatLimit(-1);
    	setHorizontallyScrolling(true);
    	setLines(1);
    	setSelected(true);
    	setSingleLine(true);
		super.init(attrs);
	}
}
