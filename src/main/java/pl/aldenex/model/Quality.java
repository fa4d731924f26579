/*
 * Named quality levels: seven shared constants plus a static list that getQualityById uses to map
 * an id string back to one of them.
 */
package pl.aldenex.model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class Quality implements Serializable {
	
	public static final Quality SD = new Quality("sd", "Jakość SD");
	public static final Quality HD = new Quality("hd", "Jakość HD");

	public static final Quality h0 = new Quality("0p", "niska");
	public static final Quality h360 = new Quality("360p", "średnia");
	public static final Quality h480 = new Quality("480p", "standard");
	public static final Quality h720 = new Quality("720p", "HD");
	public static final Quality h1080 = new Quality("1080p", "Full HD");
	
	/**
	 * Filled in the static block below. Static initializers run in textual order, so the constants
	 * above already exist by then and the list never holds null.
	 */
	private static List<Quality> _qualities;
	
	public int height;
	
	public String id;
	public String name;
	
	public Quality(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	/**
	 * Only this constructor sets height, so each predefined constant keeps a height of 0.
	 */
	public Quality(String id, String name, int height) {
		this(id, name);
		this.height = height;
	}
	
	/**
	 * Lowercases each stored id with Locale.ROOT and compares it with the argument as given. For
	 * example, "720p" returns h720, while a null id returns null without scanning. Only the seven
	 * listed constants can ever be returned.
	 */
	public static Quality getQualityById(String id) {
		
		if(id == null)
			return null;
		
		for(Quality quality : _qualities) {
			if(quality.id.toLowerCase(Locale.ROOT).equals(id)) {
				return quality;
			}
		}
		
		return null;
		
	}
	
	static {
		
		// Insertion order here is the lookup order, and the first matching id wins.
		_qualities = new LinkedList<Quality>();
		
		_qualities.add(SD);
		_qualities.add(HD);
		_qualities.add(h0);
		_qualities.add(h360);
		_qualities.add(h480);
		_qualities.add(h720);
		_qualities.add(h1080);
		
	}

}
