package gartevo.text.method;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a TextView's text in upper case, in the locale of the context it was created with. The
 * text itself is left unchanged.
 */
public class AllCapsTransformationMethod implements TransformationMethod
{
	private Locale _locale;

	public AllCapsTransformationMethod(Context context)
	{
		_locale = context.getResources().getConfiguration().locale;
	}

	@Override
	public CharSequence getTransformation(CharSequence source, View view)
	{
		return source != null ? source.toString().toUpperCase(_locale) : null;
	}

	@Override
	public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect)
	{
	}
}
