/*
 * Helpers for TextView: fading the text, hint and link colours together with the compound
 * drawables, detaching those drawables before they are changed, and setting text without null
 * checks at the call site.
 */
package gartevo.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Common op's on Text View's */
public class TextViewUtils 
{
	public static void setTextViewAlpha(TextView textView, float alpha) {
		// Expects alpha from 0 to 1, mapped to 0 to 255; e.g. 0.5 gives Math.round(127.5) = 128.
		int alphaValue = Math.round(alpha * 255f);
		textView.setTextColor(textView.getTextColors().withAlpha(alphaValue));
		textView.setHintTextColor(textView.getHintTextColors().withAlpha(alphaValue));
		textView.setLinkTextColor(textView.getLinkTextColors().withAlpha(alphaValue));
		Drawable[] draws = textView.getCompoundDrawables();
		for (int i = 0; i < draws.length; i++) {
			if (draws[i] != null) {
				draws[i].setAlpha(alphaValue);
			}
		}
	}
	
	/**
	 * mutate gives each drawable its own state, so a later setAlpha changes only this view's
	 * drawables, not others built from the same resource; call before setTextViewAlpha.
	 */
	public static void makeUnique(TextView textView) {
		Drawable[] draws = textView.getCompoundDrawables();
		for (int i = 0; i < draws.length; i++) {
			if (draws[i] != null) {
				draws[i].mutate();
			}
		}
	}
	
	public static void setText(TextView tv, String text) {
		if (tv != null) {
			if (text != null) {
				tv.setText(text);
			} else {
				tv.setText(""); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * The first non-null string wins; if all are null the text is left unchanged, unlike the
	 * single-string overload, which clears it.
	 */
	public static void setText(TextView tv, String... text) {
		if (tv != null) {
			for (String t : text) {
				if (t != null) {
					tv.setText(t);
					return;
				}
			}
		}
	}
}
