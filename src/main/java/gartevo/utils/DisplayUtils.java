package gartevo.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DisplayUtils
{
	/**
	 * The display density, except on a large-layout screen of exactly 600x1024 pixels that
	 * reports 240 dpi: such a screen is really of density 1, so 1 is returned.
	 */
	public static float getRealDensity(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Configuration config = context.getResources().getConfiguration();

		if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH &&
				(config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
				&& ((metrics.widthPixels == 600 && metrics.heightPixels == 1024)
				|| (metrics.widthPixels == 1024 && metrics.heightPixels == 600)))
			return 1;

		return metrics.density;
	}
}
