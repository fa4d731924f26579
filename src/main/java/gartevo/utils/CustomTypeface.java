/*
 * Maps font names to asset paths and caches each loaded Typeface by path, so names registered with
 * the same path share one Typeface. Register a name with addTypeface before calling getTypeface;
 * unknown names and failed loads return null.
 */
package gartevo.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class CustomTypeface 
{
	private final static Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
	private final static Hashtable<String, String> fontLocations = new Hashtable<String, String>();
	
	public static void addTypeface(String name, String location) {
		synchronized(CustomTypeface.class) {
			fontLocations.put(name, location);
		}
	}
	
	public static boolean supportsTypeface(String name) {
		synchronized(CustomTypeface.class) {
			if (fontLocations.get(name) != null) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static Typeface getTypeface(Context c, String name) {
		// Read outside the class lock; Hashtable synchronizes each single call.
		String location = fontLocations.get(name);
		if (location != null) {
			return loadCustomTypeface(c, location);
		} else {
			return null;
		}
	}

	private static Typeface loadCustomTypeface(Context c, String location) {
		synchronized (CustomTypeface.class) {
			if (!cache.containsKey(location)) {
				try {
					// A failed load is logged and not cached, so a later call tries the asset
					// again.
					Typeface t = Typeface.createFromAsset(c.getAssets(), location);
					cache.put(location, t);
				} catch (Exception e) {
					Log.e("", "Could not get typeface '" + location
							+ "' because " + e.getMessage());
					return null;
				}
			}
			return cache.get(location);
		}
	}
}
