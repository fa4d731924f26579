/*
 * Image view that shows a loading indicator until an image is set. The indicator moves from GONE
 * to GOING_TO_SHOW, which waits out a delay and is rescheduled across window attachment, and then
 * to VISIBLE. Each public image setter returns it to GONE. While VISIBLE, the indicator is set
 * through superclass setters with CENTER scale and padding that centres it. It animates either as
 * an Animatable or through an ObjectAnimator driving the image level. Throughout, callers see
 * their own scale type and padding, and no drawable.
 */
package gartevo.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import gartevo.lib.R;

public class ImageView extends android.widget.ImageView {
	public ImageView(Context context) {super(context); init(null);}

	public ImageView(Context context, AttributeSet attrs) {super(context, attrs); init(attrs);}

	public ImageView(Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle); init(attrs);}

	/**
	 * GOING_TO_SHOW means a show is requested but its delay has not run out; VISIBLE means the
	 * indicator is the displayed drawable.
	 */
	protected enum LoadingIndicatorState {
		GOING_TO_SHOW,
		VISIBLE,
		GONE
	}
	
	private LoadingIndicatorState _loadingIndicatorState = LoadingIndicatorState.GONE;
	/**
	 * Explicit indicator; showLoadingIndicator prefers it over the resource id, and init fills it
	 * with a copy of the default progress drawable when no resource is configured.
	 */
	private Drawable _loadingIndicator = null;
	
	private int _loadingIndicatorResourceId = 0;
	/**
	 * Milliseconds before the indicator appears; 100 when attributes are given without this value,
	 * 0 when there are no attributes.
	 */
	private int _loadingIndicatorDelay = 0;
	private int _loadingIndicatorWidth = 0;
	private int _loadingIndicatorHeight = 0;
	
	/**
	 * Caller's scale type, restored when the indicator hides; while VISIBLE the view itself uses
	 * CENTER.
	 */
	private ScaleType _scaleType;
	/**
	 * Caller's padding; while VISIBLE the applied padding is the centring padding instead, and
	 * hiding restores these values.
	 */
	private Rect _padding;
	
	/**
	 * In milliseconds
	 */
	private long _showLoadingIndicatorInvokeTimestamp = 0;
	
	/**
	 * Acts only in GOING_TO_SHOW or VISIBLE, so a hide before a posted run makes it a no-op, and
	 * running it again while VISIBLE swaps in a new indicator. Superclass setters are used because
	 * the overridden ones would hide the indicator.
	 */
	protected Runnable showLoadingIndicator = new Runnable() {
		@Override
		public void run() {
			if (_loadingIndicatorState == LoadingIndicatorState.GOING_TO_SHOW || _loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
				_loadingIndicatorState = LoadingIndicatorState.VISIBLE;
				
				stopLoadingIndicatorAnimation();
				if (_loadingIndicator != null) {
					ImageView.super.setScaleType(ScaleType.CENTER);
					ImageView.super.setImageDrawable(_loadingIndicator);
				}
				else if (_loadingIndicatorResourceId > 0) {
					ImageView.super.setScaleType(ScaleType.CENTER);
					ImageView.super.setImageResource(_loadingIndicatorResourceId);
				}
				else {
					ImageView.super.setImageBitmap(null);
				}
				updateLoadingIndicatorSize();
				startLoadingIndicatorAnimation();
			}
		}
	};
	
	/**
	 * Runs from every constructor after the superclass has applied XML attributes, and does
	 * nothing in edit mode, so previews never get an indicator.
	 */
	protected void init(AttributeSet attrs) {
		if (this.isInEditMode())
			return;
		
		Boolean needToShowLoadingIndicator = true;
		
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageView);
			_loadingIndicatorResourceId				= a.getResourceId(R.styleable.ImageView_loadingIndicator, 0);
			_loadingIndicatorDelay					= a.getInt(R.styleable.ImageView_loadingIndicatorDelay, 100);
			_loadingIndicatorWidth					= Math.max(a.getDimensionPixelOffset(R.styleable.ImageView_loadingIndicatorWidth, 0), 0);
			_loadingIndicatorHeight					= Math.max(a.getDimensionPixelOffset(R.styleable.ImageView_loadingIndicatorHeight, 0), 0);
			_loadingIndicatorHeight					= Math.max(a.getDimensionPixelOffset(R.styleable.ImageView_loadingIndicatorHeight, 0), 0);
			needToShowLoadingIndicator				= a.getInteger(R.styleable.ImageView_loadingIndicatorVisibility, 1) != 2;
			a.recycle();
		}
		
		_scaleType = super.getScaleType();
		// MATRIX is recorded as FIT_CENTER, so hiding the indicator restores FIT_CENTER on a view
		// declared with MATRIX.
		if (_scaleType==ScaleType.MATRIX)
			_scaleType = ScaleType.FIT_CENTER;
		_padding = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		
		if (_loadingIndicatorResourceId == 0) {
			Boolean defaultDrawableIsAnimatable = false;
			
			// The static default is taken once from a throwaway ProgressBar and shared; each view
			// builds its own drawable from its constant state.
			if (_defaultDrawable == null)
				_defaultDrawable = new ProgressBar(getContext()).getIndeterminateDrawable();
			if (_defaultDrawable != null) {
				// the shared drawable is stopped while copied and restarted afterwards
				if (_defaultDrawable instanceof Animatable && ((Animatable) _defaultDrawable).isRunning()) {
					defaultDrawableIsAnimatable = true;
					((Animatable) _defaultDrawable).stop();
				}
				_loadingIndicator = _defaultDrawable.getConstantState().newDrawable();
				if (defaultDrawableIsAnimatable)
					((Animatable) _defaultDrawable).start();
			}
		}
		
		// The property name resolves to setImageLevel, so the animator sweeps the level linearly
		// from 0 to 10000 every 4 seconds without end; it is started only for indicators that are
		// not Animatable.
		_loadingIndicatorAnimator = ObjectAnimator.ofInt(this, "ImageLevel", new int[] {0, 10000});
		_loadingIndicatorAnimator.setDuration(4000);
		_loadingIndicatorAnimator.setRepeatCount(-1);
		_loadingIndicatorAnimator.setInterpolator(new LinearInterpolator());
		
		// A timestamp of 0 makes the elapsed time measured on attach exceed any delay, so an
		// indicator requested here shows as soon as the view is attached.
		if (needToShowLoadingIndicator && (getDrawable() == null || (getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() == null))) {
			_loadingIndicatorState = LoadingIndicatorState.GOING_TO_SHOW;
			_showLoadingIndicatorInvokeTimestamp = 0;
		}
	}
	
	private static Drawable _defaultDrawable;
	private ObjectAnimator _loadingIndicatorAnimator;

	private boolean isViewAttachedToWindow() {
		return getWindowToken() != null;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		if (_loadingIndicatorState == LoadingIndicatorState.GOING_TO_SHOW) {
			// Remaining delay: requested at T with a 100 ms delay and attached at T+30 gives
			// offset 30 and a post 70 ms later; attached at T+150, the show runs at once.
			long offset = System.currentTimeMillis() - _showLoadingIndicatorInvokeTimestamp;
			if (offset > _loadingIndicatorDelay)
				showLoadingIndicator.run();
			else
				postDelayed(showLoadingIndicator, _loadingIndicatorDelay - offset);
		} else if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			startLoadingIndicatorAnimation();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// The state is kept, so a pending show is rescheduled and a visible indicator's animation
		// restarted on the next attach.
		removeCallbacks(showLoadingIndicator);
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			_loadingIndicatorAnimator.cancel();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		updateLoadingIndicatorSize();
	}
	
	/**
	 * Clears the resource id even when the same drawable is passed again; a visible indicator is
	 * replaced at once, and a pending one uses the new drawable when it shows.
	 */
	public void setLoadingIndicator(Drawable loadingIndicator) {
		_loadingIndicatorResourceId = 0;
		
		if (_loadingIndicator == loadingIndicator)
			return;
		_loadingIndicator = loadingIndicator;
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			showLoadingIndicator.run();
	}
	
	public void setLoadingIndicator(int loadingIndicatorResourceId) {
		_loadingIndicator = null;
		
		if (_loadingIndicatorResourceId == loadingIndicatorResourceId)
			return;
		_loadingIndicatorResourceId = loadingIndicatorResourceId;
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			showLoadingIndicator.run();
	}
	
	/**
	 * In milliseconds
	 * @param loadingIndicatorDelay
	 */
	public void setLoadingIndicatorDelay(int loadingIndicatorDelay) {
		_loadingIndicatorDelay = loadingIndicatorDelay < 0 ? 0 : loadingIndicatorDelay;
	}
	
	/**
	 * In milliseconds
	 */
	public int getLoadingIndicatorDelay() {
		return _loadingIndicatorDelay;
	}
	
	/**
	 * Starts only from GONE. The overridden setImageBitmap clears the current image first. With
	 * zero delay the indicator shows synchronously, even when detached; otherwise the request time
	 * is stored and the post happens now if attached, or later in onAttachedToWindow.
	 */
	public void showLoadingIndicator() {
		if (_loadingIndicatorState == LoadingIndicatorState.GONE) {
			setImageBitmap(null);
			_loadingIndicatorState = LoadingIndicatorState.GOING_TO_SHOW;
			if (_loadingIndicatorDelay == 0)
				showLoadingIndicator.run();
			else {
				_showLoadingIndicatorInvokeTimestamp = System.currentTimeMillis();
				if (isViewAttachedToWindow())
					postDelayed(showLoadingIndicator, _loadingIndicatorDelay);
			}
		}
	}
	
	/**
	 * Padding is restored in every state, including GONE, so each public image setter also resets
	 * the applied padding to the caller's values.
	 */
	public void hideLoadingIndicator() {
		if (_loadingIndicatorState == LoadingIndicatorState.GOING_TO_SHOW) {
			_loadingIndicatorState = LoadingIndicatorState.GONE;
			removeCallbacks(showLoadingIndicator);
		} else if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
			_loadingIndicatorState = LoadingIndicatorState.GONE;
			stopLoadingIndicatorAnimation();
			super.setImageBitmap(null);
			super.setScaleType(_scaleType);
		}
		if (_padding != null)
			super.setPadding(_padding.left, _padding.top, _padding.right, _padding.bottom);
	}
	
	/**
	 * Centres the indicator with padding: for a 200×100 view and a 48×48 indicator, left is
	 * round(152/2)=76 and right 76, top round(52/2)=26 and bottom 26. In a dimension where the
	 * indicator is not smaller than the view, both paddings stay 0.
	 */
	protected void updateLoadingIndicatorSize() {
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE && super.getDrawable() != null && !(getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) getDrawable()).getBitmap() == null)) {
			int width = _loadingIndicatorWidth > 0 ? _loadingIndicatorWidth : super.getDrawable().getMinimumWidth();
			int height = _loadingIndicatorHeight > 0 ? _loadingIndicatorHeight : super.getDrawable().getMinimumHeight();
			int right = 0;
			int left = 0;
			int bottom = 0;
			int top = 0;
			if (width < getWidth()) {
				left = Math.round((float) (getWidth() - width) / 2);
				right = getWidth() - width - left;
			}
			if (height < getHeight()) {
				top = Math.round((float) (getHeight() - height) / 2);
				bottom = getHeight() - height - top;
			}
			super.setPadding(left > 0 ? left : 0, top > 0 ? top : 0, right > 0 ? right : 0, bottom > 0 ? bottom : 0);
			
			Drawable current = super.getDrawable();
			// Clearing and resetting the same drawable makes the view take it as new and recompute
			// its bounds against the new padding, since ImageView skips setting a drawable it
			// already holds.
			super.setImageDrawable(null);
			super.setImageDrawable(current);
		}
	}
	
	protected void startLoadingIndicatorAnimation() {
		Drawable d = super.getDrawable();
		if (d == null)
			return;
		
		if (d instanceof Animatable)
			((Animatable) d).start();
		else
			_loadingIndicatorAnimator.start();
	}
	
	protected void stopLoadingIndicatorAnimation() {
		Drawable d = super.getDrawable();
		// The level animator is ended even when no drawable remains, so it cannot keep running
		// after the indicator is gone.
		_loadingIndicatorAnimator.end();
		if (d == null)
			return;
		if (d instanceof Animatable)
			((Animatable) d).stop();
	}
	
	@Override
	public void setImageLevel(int level) {
		// workaround for the progress animator
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE) {
			// Level changes while the indicator is showing are applied only when attached.
			if (isViewAttachedToWindow())
				super.setImageLevel(level);
		} else
			super.setImageLevel(level);
	}
	
	@Override
	public void setImageBitmap(Bitmap b) {
		// Each public image setter hides the indicator first, so the new image appears with the
		// caller's scale type and padding.
		hideLoadingIndicator();
		super.setImageBitmap(b);
	}
	
	@Override
	public void setImageDrawable(Drawable drawable) {
		hideLoadingIndicator();
		super.setImageDrawable(drawable);
	}
	
	@Override
	public void setImageResource(int resId) {
		hideLoadingIndicator();
		super.setImageResource(resId);
	}
	
	@Override
	public void setImageURI(Uri uri) {
		hideLoadingIndicator();
		super.setImageURI(uri);
	}
	
	@Override
	public Drawable getDrawable()
	{
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return null;
		return super.getDrawable();
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		if (_padding == null)
			_padding = new Rect();
		_padding.left = left;
		_padding.top = top;
		_padding.right = right;
		_padding.bottom = bottom;

		// While VISIBLE the new values are only stored and the centring padding is recomputed;
		// hiding applies them.
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			updateLoadingIndicatorSize();
		else
			super.setPadding(left, top, right, bottom);
	}
	
	@Override
	public int getPaddingStart() {
		// Start maps to right under right-to-left layout and to left otherwise; while VISIBLE, all
		// padding getters report the caller's stored values, not the centring padding in effect.
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? _padding.right : _padding.left;
		return super.getPaddingStart();
	}
	
	@Override
	public int getPaddingEnd() {
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? _padding.left : _padding.right;
		return super.getPaddingEnd();
	}
	
	@Override
	public int getPaddingLeft() {
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return _padding.left;
		return super.getPaddingLeft();
	}
	
	@Override
	public int getPaddingRight() {
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return _padding.right;
		return super.getPaddingRight();
	}
	
	@Override
	public int getPaddingTop() {
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return _padding.top;
		return super.getPaddingTop();
	}
	
	@Override
	public int getPaddingBottom() {
		if (_loadingIndicatorState == LoadingIndicatorState.VISIBLE)
			return _padding.bottom;
		return super.getPaddingBottom();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		_scaleType = scaleType;
		// The indicator needs CENTER, so while VISIBLE the value is only stored and applied on
		// hide; getScaleType returns the stored value.
		if (_loadingIndicatorState != LoadingIndicatorState.VISIBLE)
			super.setScaleType(scaleType);
	}
	
	@Override
	public ScaleType getScaleType() {
		return _scaleType;
	}
}
