/*
 * A FrameLayout with no behaviour of its own, only the three standard view constructors, so it can
 * be created from code or from layout XML.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadioScreen extends FrameLayout {

	public RadioScreen(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	public RadioScreen(Context context, AttributeSet set) {
		super (context, set);
	}

	public RadioScreen(Context context) {
		super (context);
	}
	
}
