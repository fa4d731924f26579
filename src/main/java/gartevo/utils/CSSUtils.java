/*
 * Turns a text style resource into a CSS rule block. It reads six attributes from the style and,
 * when continueSearchingTextAppearance is set, takes any value the style lacks from the theme's
 * textAppearance. Each value found becomes one tab-aligned declaration inside "selector { ... }".
 * Values that are missing or out of range are left out.
 */
package gartevo.utils;

import android.content.Context;
import android.content.res.TypedArray;

import gartevo.lib.R;

public class CSSUtils 
{
	public static String textApperanceToCSS(Context context, String selector, int style, boolean continueSearchingTextAppearance) {
		String ret = selector + " {\n";
		// The array order fixes the indices 0 to 5 read below.
		int[] attributes = new int[] {
			android.R.attr.textSize,
			android.R.attr.textColor,
			android.R.attr.paddingTop,
			android.R.attr.paddingBottom,
			android.R.attr.lineSpacingMultiplier,
			R.attr.font,
		};
		
		TypedArray a = context.getTheme().obtainStyledAttributes(style, attributes);
		// Resolves the theme's default textAppearance with no attribute set, used only as the
		// fallback.
		TypedArray taTextAppearance = context.getTheme().obtainStyledAttributes(null, attributes,
				android.R.attr.textAppearance, 0);
		
		// -1 marks "not set"; a size of 18px emits "font-size: 18px;".
		final int textSizeDef = -1;
		int N = 0;
		N = a.getDimensionPixelSize(0, textSizeDef);
		if (continueSearchingTextAppearance && N == textSizeDef) {
			N = taTextAppearance.getDimensionPixelSize(0, textSizeDef);
		}
		if (N >= 0) {
			ret += "\tfont-size:\t\t\t\t" + N + "px;\n";
		}
		
		// Marker for "not set"; a real colour equal to it is treated as missing.
		final int textColorDef = 0x01234567;
		N = a.getColor(1, textColorDef);
		if (continueSearchingTextAppearance && N == textColorDef) {
			N = taTextAppearance.getColor(1, textColorDef);
		}
		if (N != textColorDef) {
			// "%08x" gives eight hex digits of ARGB and substring(2) drops the alpha, e.g.
			// 0xFF336699 gives "336699".
			String color = String.format("%08x", N).substring(2);
			ret += "\tcolor:\t\t\t\t#" + color + ";\n";
		}
		
		final int defPadding = -1;
		N = a.getDimensionPixelSize(2, defPadding);
		if (continueSearchingTextAppearance && N == defPadding) {
			N = taTextAppearance.getDimensionPixelSize(2, defPadding);
		}
		if (N >= 0) {
			ret += "\tpadding-top:\t\t\t\t" + N + "px;\n";
		}
		
		final int defPaddingBottom = -1;
		N = a.getDimensionPixelSize(3, defPaddingBottom);
		if (continueSearchingTextAppearance && N == defPaddingBottom) {
			N = taTextAppearance.getDimensionPixelSize(3, defPaddingBottom);
		}
		if (N >= 0) {
			ret += "\tpadding-bottom:\t\t\t\t" + N + "px;\n";
		}
		
		// Only a positive multiplier is written, as a unitless line-height, e.g. 1.2 gives
		// "line-height: 1.2;".
		final float defLineSpacingMultiplier = -1;
		float F = a.getFloat(4, defLineSpacingMultiplier); 
		if (continueSearchingTextAppearance && F < 0) {
			F = taTextAppearance.getFloat(4, defLineSpacingMultiplier);
		}
		if (F > 0) {
			ret += "\tline-height:\t\t\t\t" + F + ";\n";
		}
		
		// The font attribute is copied as-is; a null or empty value counts as missing.
		String S = a.getString(5);
		if (continueSearchingTextAppearance && (S == null || S.equals(""))) {
			S = taTextAppearance.getString(5);
		}
		if (S != null && !S.equals("")) {
			ret += "\tfont-family:\t\t\t\t" + S + ";\n";
		}
		
		a.recycle();
		taTextAppearance.recycle();
		
		ret += "}\n";
		return ret;
	}
}
