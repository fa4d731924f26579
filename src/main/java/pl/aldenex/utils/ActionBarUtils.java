/*
 * Reads the actionBarSize attribute from the context's current theme, truncating the dimension to
 * whole pixels and returning 0 when the theme leaves it undefined.
 */
package pl.aldenex.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class ActionBarUtils {

	public static int getActionBarSize(Context context){
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.actionBarSize });
		int actionBarSize = (int) styledAttributes.getDimension(0, 0);
		styledAttributes.recycle();
		
		return actionBarSize;
	}
	 
	public ActionBarUtils() {
	}

}
