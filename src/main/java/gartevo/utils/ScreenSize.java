/*
 * Named display resolutions, each with its width/height aspect computed once. Every constructed
 * instance adds itself to a static list, and getScreenSize finds one by name, ignoring case.
 */
package gartevo.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScreenSize 
{
	/**
	 * Must stay above the constants: static initializers run top to bottom, so the list has to
	 * exist before they construct and register.
	 */
	private static List<ScreenSize> sizes = new ArrayList<ScreenSize>();
	
	//Constants
	public static final ScreenSize WSVGA = 		new ScreenSize("WSVGA", 1024, 600);
	public static final ScreenSize XGA = 		new ScreenSize("XGA", 1024, 768);
	public static final ScreenSize XGA_PLUS = 	new ScreenSize("XGA_PLUS", 1152, 864);
	public static final ScreenSize WXGA = 		new ScreenSize("WXGA", 1280, 800);
	public static final ScreenSize WXGA_PLUS = 	new ScreenSize("WXGA_PLUS", 1440, 900);
	public static final ScreenSize WUXGA = 		new ScreenSize("WUXGA", 1920, 1200);
	public static final ScreenSize FHD = 		new ScreenSize("FHD", 1920, 1080);
	
	public final String name;
	public final int width;
	public final int heigth;
	public final float aspect;
	
	public ScreenSize(String name, int width, int heigth) {
		this.name = name;
		this.width = width;
		this.heigth = heigth;
		// E.g. FHD gives 1920 / 1080 = 1.777...
		this.aspect = (float)width / (float)heigth;
		
		// Every instance is registered, including ones built later, and none is ever removed.
		sizes.add(this);
	}
	
	@SuppressLint("DefaultLocale")
	public static ScreenSize getScreenSize(String name) {
		for (ScreenSize configuration : sizes) {
			if (configuration.name.toLowerCase(Locale.ROOT).equals(name.toLowerCase(Locale.ROOT))) {
				return configuration;
			}
		}
		return null;
	}
}
