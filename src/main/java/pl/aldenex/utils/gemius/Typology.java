/*
 * Maps a typology name, matched case-insensitively, to a code from "1" to "8", and returns "9" for
 * any other name.
 */
package pl.aldenex.utils.gemius;

import java.util.Locale;

/**
 * List of typologies verbose names and its values
 */
public class Typology {

	static String getTypologyValue(String name) {
    // Locale.ROOT keeps lower-casing the same on every device; "Styl Życia" becomes "styl życia"
    // and maps to "8".
    name = name.toLowerCase(Locale.ROOT);

		if (name.equals("biznes i ekonomia"))
			return "1";
		if (name.equals("informacje i publicystyka"))
			return "2";
		if (name.equals("kultura i rozrywka"))
			return "3";
		if (name.equals("muzyka"))
			return "4";
		if (name.equals("motoryzacja"))
			return "5";
		if (name.equals("nauka i technika"))
			return "6";
		if (name.equals("sport"))
			return "7";
		if (name.equals("styl \u017cycia"))
			return "8";
		return "9";
	}

}
