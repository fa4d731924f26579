/*
 * A TextView whose font and all-caps setting come from custom styled attributes, read both at
 * inflation and from setTextAppearance through one shared applyStyledAttributes step. It also
 * turns null text into an empty string, offers varargs setText overloads that show the first
 * non-null item, adds per-side padding setters, and makes the measured height tall enough for the
 * font's own line spacing.
 */
package gartevo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import gartevo.lib.R;
import gartevo.text.method.AllCapsTransformationMethod;
import gartevo.utils.CustomTypeface;

public class TextView extends android.widget.TextView {
	
	protected String _font = null;
	protected boolean _textAllCaps = false;
	
	/**
	 * Only the attribute-less constructor skips init, so a view built in code keeps the platform
	 * typeface and no caps transformation until setFont or setTextAppearance is called.
	 */
	public TextView(Context context) {
		super(context);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public TextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}
	
	protected void init(AttributeSet attrs) {
		// The TypedArray must be recycled after use, which is why reading and applying are split
		// and recycle follows directly.
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextView);
		applyStyledAttributes(a);
		a.recycle();
	}

	@Override
	public void setTextAppearance(Context context, int resid) {
		// The platform applies its own appearance attributes first, then the custom font and caps
		// flag from the same style resource are layered on top.
		super.setTextAppearance(context, resid);
		
		TypedArray a = context.obtainStyledAttributes(resid, R.styleable.TextView);
		applyStyledAttributes(a);
		a.recycle();
	}	

	
	protected void applyStyledAttributes(TypedArray a) {
		String font = a.getString(R.styleable.TextView_fontName);
		// A missing or empty font name leaves the current typeface as it is instead of resetting
		// it.
		if(font != null && !font.isEmpty()) {
			setFont(font);
		}
		
		_textAllCaps = a.getBoolean(R.styleable.TextView_toUpperCase, false);
		if(_textAllCaps) {
			setTransformationMethod(new AllCapsTransformationMethod(getContext()));
		} else if(getTransformationMethod() instanceof AllCapsTransformationMethod) {
			setTransformationMethod(null);
		}
	}
	
	public void setFont(String font) {
		Typeface fnt = CustomTypeface.getTypeface(getContext(), font);
		
		// An unresolved font name returns null here and leaves both _font and the typeface
		// unchanged, so getFont keeps reporting the last font that loaded.
		if(fnt != null) {
			_font = font;
			setTypeface(fnt);
			setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
	}
	
	public String getFont() {
		return _font;
	}
	
	public void setPaddingLeft(int padding) {
		setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}
	
	public void setPaddingTop(int padding) {
		setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
	}
	
	public void setPaddingRight(int padding) {
		setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
	}
	
	public void setPaddingBottom(int padding) {
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), padding);
	}
	
	@Override
	public void setText(CharSequence str, BufferType type) {
		if(str == null) {
			str = "";
		}
		
		super.setText(str, type);
	}
	
	/**
	 * Shows the first non-null item and stops; for example setText(null, "b", "c") shows "b". If
	 * every item is null, or none are passed, the text is left untouched.
	 */
	public void setText(CharSequence... items) {
		
		for (CharSequence item : items) {
			if(item != null) {
				setText(item);
				
				return;
			}
		}
	}
	
	public void setText(BufferType type, CharSequence... items) {
		
		for (CharSequence item : items) {
			if(item != null) {
				setText(item, type);
				
				return;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// The result is the font's recommended line spacing minus the view's line height; a
		// positive difference is added to the measured height.
		int fixer = getPaint().getFontMetricsInt(null) - getLineHeight();
		
		if(fixer > 0) {
			// grow the height when the font's spacing exceeds the line height
			setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + fixer);
		}
	}
}
