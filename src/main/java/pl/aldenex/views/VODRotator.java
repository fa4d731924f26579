/*
 * Slider whose height follows its width through an aspect ratio read from the aspectRatio
 * attribute, with a default of 1.
 */
package pl.aldenex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import pl.aldenex.R;
import pl.aldenex.views.widget.ViewSlider;

public class VODRotator extends ViewSlider
{
	protected float _aspectRatio = 1;

	public VODRotator(Context context) { super(context); }

	public VODRotator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAttrs(attrs);
	}

	protected void initAttrs(AttributeSet attrs)
	{
		// Only the constructor that receives attributes reads them; the one-argument constructor
		// keeps the ratio at 1.
		int[] attributes = new int[] { R.attr.aspectRatio };

		TypedArray a = getContext().obtainStyledAttributes(attrs, attributes);
		try
		{
			String ratio = a.getString(0);
			// A missing or non-numeric value makes the parse throw, and the catch keeps the ratio
			// at its previous value.
			_aspectRatio = Float.parseFloat(ratio);
		}
		catch (Exception e)
		{
		}
		finally
		{
			a.recycle();
		}
		;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Applies only when no positive height was set; for example, a ratio of 2 and a measured
		// width of 1080 give a height of 540. Writing the height into the layout params makes
		// later passes skip this branch.
		if (this.getLayoutParams().height <= 0 && this.getMeasuredWidth() > 0)
		{
			this.getLayoutParams().height = Math.round(getMeasuredWidth() / _aspectRatio);
			this.setMeasuredDimension(this.getMeasuredWidth(), Math.round(getMeasuredWidth() / _aspectRatio));
		}
	}
}
