/*
 * Picks, from a list of candidate Android configurations, the one that best fits the device's
 * configuration. It works in three stages on the caller's list, which is changed in place. A first
 * pass removes each candidate whose qualifier values the device cannot use, and records in a bit
 * mask which qualifiers both sides set. A second pass, for each recorded qualifier, removes the
 * candidates that leave it unset. The survivors are then sorted by ScreenSizeComparator on the
 * recorded screen dimensions, and the last one is returned, or null if none remain.
 */
package gartevo.droidLegs.utils;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationResolver
{
	/**
	 * Each constant is a distinct single bit, so a set of matched qualifiers fits in one int;
	 * their order in allParams, not their values, decides the order of the second pass.
	 */
	private final static int MCC = 0x0001;
	private final static int MNC = 0x0002;
	private final static int LOCALE = 0x0004;
	private final static int SMALLEST_SCREEN_WIDTH_DP = 0x0008;
	private final static int SCREEN_WIDTH_DP = 0x0010;
	private final static int SCREEN_HEIGHT_DP = 0x0020;
	private final static int SCREEN_SIZE = 0x0040;
	private final static int SCREEN_ASPECT = 0x0080;
	private final static int ORIENTATION = 0x0100;
	private final static int UI_MODE_TYPE = 0x0200;
	private final static int UI_MODE_NIGHT = 0x0400;
	private final static int TOUCHSCREEN = 0x1000;
	private final static int KEYBOARD_HIDDEN = 0x2000;
	private final static int KEYBOARD = 0x4000;
	private final static int NAVIGATION_HIDDEN = 0x8000;
	private final static int NAVIGATION = 0x10000;
	
	/**
	 * Returns null for an empty list or when every candidate is removed; afterwards the passed
	 * list holds only the survivors, sorted when more than one remains.
	 */
	public static Configuration resolverConfiguration(Configuration deviceConfiguration, ArrayList<Configuration> choices)
	{
		// A bit is set only for qualifiers that the device and a surviving choice both specify.
		int choicesParam = 0;
		
		// Stepping the index back after each removal keeps the element that shifts into slot i
		// from being skipped. A qualifier is checked only when both sides give it a nonzero or
		// non-null value, so an unset value on either side never removes a candidate here.
		for (int i = 0; i < choices.size(); i++)
		{
			Configuration cfg = choices.get(i);
			int cfgParam = 0;
			
			// Example: device mcc 310 with candidates 310, 311 and unset. Here 311 is removed, 310
			// sets the MCC bit, and the unset one survives until the second pass.
			if (deviceConfiguration.mcc != 0 && cfg.mcc != 0)
			{
				if (deviceConfiguration.mcc != cfg.mcc)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= MCC;
			}
			
			// Here 0 is what counts as an unset network code.
			if (deviceConfiguration.mnc != 0 && cfg.mnc != 0)
			{
				if (deviceConfiguration.mnc != cfg.mnc)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= MNC;
			}
			
			if (deviceConfiguration.locale != null && cfg.locale != null)
			{
				if (!deviceConfiguration.locale.equals(cfg.locale))
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= LOCALE;
			}
			
			if (deviceConfiguration.smallestScreenWidthDp != 0 && cfg.smallestScreenWidthDp != 0)
			{
				// The width, height and size qualifiers are minimums: a candidate is removed only
				// when it asks for more than the device has, e.g. device width 600 keeps 480 and
				// drops 720.
				if (deviceConfiguration.smallestScreenWidthDp < cfg.smallestScreenWidthDp)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= SMALLEST_SCREEN_WIDTH_DP;
			}
			
			if (deviceConfiguration.screenWidthDp != 0 && cfg.screenWidthDp != 0)
			{
				if (deviceConfiguration.screenWidthDp < cfg.screenWidthDp)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= SCREEN_WIDTH_DP;
			}
			
			if (deviceConfiguration.screenHeightDp != 0 && cfg.screenHeightDp != 0)
			{
				if (deviceConfiguration.screenHeightDp < cfg.screenHeightDp)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= SCREEN_HEIGHT_DP;
			}
			
			if ((deviceConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != 0 && (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != 0)
			{
				if ((deviceConfiguration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < (cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK))
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= SCREEN_SIZE;
			}
			
			// The long-aspect check and every later check need exact equality rather than a
			// minimum.
			if ((deviceConfiguration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != 0 && (cfg.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != 0)
			{
				if ((deviceConfiguration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != (cfg.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK))
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= SCREEN_ASPECT;
			}
			
			if (deviceConfiguration.orientation != 0 && cfg.orientation != 0)
			{
				if (deviceConfiguration.orientation != cfg.orientation)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= ORIENTATION;
			}
			
			if ((deviceConfiguration.uiMode & Configuration.UI_MODE_TYPE_MASK) != 0 && (cfg.uiMode & Configuration.UI_MODE_TYPE_MASK) != 0)
			{
				// For both uiMode parts, a choice is dropped when its value differs from the device's.
				if ((deviceConfiguration.uiMode & Configuration.UI_MODE_TYPE_MASK) != (cfg.uiMode & Configuration.UI_MODE_TYPE_MASK))
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= UI_MODE_TYPE;
			}
			
			if ((deviceConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != 0 && (cfg.uiMode & Configuration.UI_MODE_NIGHT_MASK) != 0)
			{
				if ((deviceConfiguration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != (cfg.uiMode & Configuration.UI_MODE_NIGHT_MASK))
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= UI_MODE_NIGHT;
			}
			
			if (deviceConfiguration.touchscreen != 0 && cfg.touchscreen != 0)
			{
				if (deviceConfiguration.touchscreen != cfg.touchscreen)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= TOUCHSCREEN;
			}
			
			if (deviceConfiguration.keyboardHidden != 0 && cfg.keyboardHidden != 0)
			{
				if (deviceConfiguration.keyboardHidden != cfg.keyboardHidden)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= KEYBOARD_HIDDEN;
			}
			
			if (deviceConfiguration.keyboard != 0 && cfg.keyboard != 0)
			{
				if (deviceConfiguration.keyboard != cfg.keyboard)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= KEYBOARD;
			}
			
			if (deviceConfiguration.navigationHidden != 0 && cfg.navigationHidden != 0)
			{
				if (deviceConfiguration.navigationHidden != cfg.navigationHidden)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= NAVIGATION_HIDDEN;
			}
			
			if (deviceConfiguration.navigation != 0 && cfg.navigation != 0)
			{
				if (deviceConfiguration.navigation != cfg.navigation)
				{
					choices.remove(i);
					i--;
					continue;
				}
				cfgParam |= NAVIGATION;
			}
			// Reached only when no check removed the candidate, so bits from removed candidates
			// never enter choicesParam.
			choicesParam |= cfgParam;
		}
		
		// Array order fixes the order in which the second pass applies the qualifiers;
		// choicesParam is not updated during that pass.
		int[] allParams = new int[] {
				MCC,
				MNC,
				LOCALE,
				SMALLEST_SCREEN_WIDTH_DP,
				SCREEN_WIDTH_DP,
				SCREEN_HEIGHT_DP,
				SCREEN_SIZE,
				SCREEN_ASPECT,
				ORIENTATION,
				UI_MODE_TYPE,
				UI_MODE_NIGHT,
				TOUCHSCREEN,
				KEYBOARD_HIDDEN,
				KEYBOARD,
				NAVIGATION_HIDDEN,
				NAVIGATION
			};
		
		for (int i : allParams)
		{
			// Only qualifiers that at least one first-pass survivor matched are enforced.
			// Continuing the earlier example, the MCC bit removes the candidate with unset mcc,
			// leaving 310.
			if ((i & choicesParam) == 0)
				continue;
			
			for (int j = 0; j < choices.size(); j++)
			{
				Configuration cfg = choices.get(j);
				
				if (i == MCC)
				{
					if (cfg.mcc == 0)
					{
						// remove(j--) removes at j and steps j back, so the candidate moved into
						// slot j is checked next.
						choices.remove(j--);
						continue;
					}
				}
				else if (i == MNC)
				{
					if (cfg.mnc == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == LOCALE)
				{
					if (cfg.locale == null)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == SMALLEST_SCREEN_WIDTH_DP)
				{
					if (cfg.smallestScreenWidthDp == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == SCREEN_WIDTH_DP)
				{
					if (cfg.screenWidthDp == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == SCREEN_HEIGHT_DP)
				{
					if (cfg.screenHeightDp == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == SCREEN_SIZE)
				{
					if ((cfg.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == SCREEN_ASPECT)
				{
					if ((cfg.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == ORIENTATION)
				{
					if (cfg.orientation == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == UI_MODE_TYPE)
				{
					if ((cfg.uiMode & Configuration.UI_MODE_TYPE_MASK) == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == UI_MODE_NIGHT)
				{
					if ((cfg.uiMode & Configuration.UI_MODE_NIGHT_MASK) == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == TOUCHSCREEN)
				{
					if (cfg.touchscreen == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == KEYBOARD_HIDDEN)
				{
					if (cfg.keyboardHidden == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == KEYBOARD)
				{
					if (cfg.keyboard == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == NAVIGATION_HIDDEN)
				{
					if (cfg.navigationHidden == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
				else if (i == NAVIGATION)
				{
					if (cfg.navigation == 0)
					{
						choices.remove(j--);
						continue;
					}
				}
			}
		}
		
		// Collections.sort is stable, so candidates the comparator ties keep their input order and
		// the later one among them wins.
		if (choices.size() > 1)
			Collections.sort(choices, new ScreenSizeComparator(choicesParam));
		
		// The sort is ascending, so the last element has the largest recorded screen values; e.g.
		// device width 600 with survivors 320 and 480 returns the 480 candidate.
		if (choices.size() > 0)
			return choices.get(choices.size() - 1);
		return null;
	}
	
	/**
	 * Orders configurations ascending by smallest width, then width, then height, then screen size
	 * class, using only the qualifiers whose bits are in _qualifiers. The first differing field
	 * decides, and equal or unused fields give 0; all other bits in the mask are ignored.
	 */
	private static class ScreenSizeComparator implements Comparator<Configuration>
	{
		/**
		 * Bit mask of matched qualifiers from resolverConfiguration, fixed at construction.
		 */
		private int _qualifiers;
		
		public ScreenSizeComparator(int qualifiers)
		{
			_qualifiers = qualifiers;
		}

		@Override
		public int compare(Configuration arg0, Configuration arg1)
		{
			if ((_qualifiers & SMALLEST_SCREEN_WIDTH_DP) > 0)
			{
				if (arg0.smallestScreenWidthDp < arg1.smallestScreenWidthDp)
					return -1;
				else if (arg0.smallestScreenWidthDp > arg1.smallestScreenWidthDp)
					return 1;
			}
			if ((_qualifiers & SCREEN_WIDTH_DP) > 0)
			{
				if (arg0.screenWidthDp < arg1.screenWidthDp)
					return -1;
				else if (arg0.screenWidthDp > arg1.screenWidthDp)
					return 1;
			}
			if ((_qualifiers & SCREEN_HEIGHT_DP) > 0)
			{
				if (arg0.screenHeightDp < arg1.screenHeightDp)
					return -1;
				else if (arg0.screenHeightDp > arg1.screenHeightDp)
					return 1;
			}
			if ((_qualifiers & SCREEN_SIZE) > 0)
			{
				if ((arg0.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < (arg1.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK))
					return -1;
				else if ((arg0.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > (arg1.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK))
					return 1;
			}
			
			return 0;
		}
	}
}
