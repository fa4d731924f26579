/*
 * A text span that draws its text in a typeface looked up once by name when the span is built.
 */
package gartevo.text.style;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import gartevo.utils.CustomTypeface;

public class TypefaceSpan extends MetricAffectingSpan {
	private Typeface _typeface;
	
	public TypefaceSpan(Context context, String typefaceName) {
		_typeface = CustomTypeface.getTypeface(context, typefaceName);
	}
	
	@Override
	public void updateMeasureState(TextPaint p) {
		// Measuring and drawing set the same typeface and subpixel flag, so measured widths match
		// the drawn glyphs.
		p.setTypeface(_typeface);
		p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint tp) {
		tp.setTypeface(_typeface);
		tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

}
