/*
 * A FrameLayout that shows one adapter-supplied view at a time and switches to another on a swipe,
 * fling, tap or direct call, with optional "in" and "out" animations. Two Item slots, current and
 * previous, trade places on each change. The current slot is filled from the adapter and added as
 * a child, while the previous one is animated out, removed and handed back to the adapter. A
 * counter of running animations makes every new change request return early until each end
 * callback has brought it back to zero, which then fires onTransitionEnd.
 */
package gartevo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.utils.DisplayUtils;
import gartevo.view.animation.Animation;

@SuppressLint({"ClickableViewAccessibility"})
public class InteractiveViewAnimator
		extends FrameLayout
{

	protected GestureDetector _gestureDetector;
	protected OnClickListener _onClickListener;

	public boolean loop = true;
	public boolean interactive = true;

	// Number of started in/out animations whose end callback has not yet run; showView raises it
	// and onTransitionEndHandler lowers it.
	private int _animationsCounter = 0;
	// An index of -1 means nothing is shown, so the first showView(0) is never rejected as the
	// current index.
	private Item _currentItem = new Item(-1);
	private Item _previousItem = new Item(-1);
	// While false, showView skips both animations when the previous slot holds no loaded view, so
	// the first view simply appears.
	private boolean _animateFirstItem = false;

	private ViewAdapter _adapter = null;
	private Animation _inAnimation;
	private Animation _outAnimation;
	public Signal<InteractiveViewAnimator> onTransitionStart =  new Signal<>();
	public Signal<InteractiveViewAnimator> onTransitionEnd =  new Signal<>();
	public Signal<Integer> onCurrentViewChanged =  new Signal<>();

	private GestureDetector.SimpleOnGestureListener _gestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		// SCROLL_TRIGGER and FLING_TRIGGER are multiplied by the display density where they are
		// used; ON_TAP_MOVE_LIMIT is compared in raw pixels.
		private float SCROLL_TRIGGER = 150;
		private float ON_TAP_MOVE_LIMIT = 20;
		private float FLING_TRIGGER = 400;

		// horizontalRoad sums scroll distance while the drag keeps one direction. ignoreMotion
		// mutes the rest of a touch sequence once it has changed the view, until the next onDown.
		private float horizontalRoad = 0;
		private boolean ignoreMotion = false;
		private MotionEvent downEvent;

		@Override
		public boolean onScroll(MotionEvent releaseMotion, MotionEvent downMotion, float distanceX, float distanceY)
		{
			if (ignoreMotion) {
				return true;
			}

			// If the dragging has variated its direction, reset current road
			if (horizontalRoad == 0 || (horizontalRoad > 0 && distanceX > 0) || (horizontalRoad < 0 && distanceX < 0)) {
				horizontalRoad += distanceX;
			}
			else {
				horizontalRoad = 0;
			}

			// distanceX is the previous position minus the current one, so a leftward drag adds
			// positive values and shows the next view; with density 2 the drag must pass 300
			// pixels.
			if (Math.abs(horizontalRoad) > SCROLL_TRIGGER * DisplayUtils.getRealDensity(getContext())) {
				ignoreMotion = true;

				if (horizontalRoad > 0) {
					showNext();
				}
				else {
					showPrevious();
				}
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent releaseMotion, MotionEvent downMotion, float velocityX, float velocityY)
		{
			if (ignoreMotion) {
				return true;
			}

			// A negative velocityX is a leftward fling, which matches the scroll direction and
			// shows the next view.
			if (Math.abs(velocityX) > FLING_TRIGGER * DisplayUtils.getRealDensity(getContext())) {
				if (velocityX < 0) {
					showNext();
				}
				else {
					showPrevious();
				}
				ignoreMotion = true;
			}

			return true;
		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			// MotionEvent.obtain keeps a copy because the system reuses the event it passes in;
			// the previous copy is recycled first.
			if (downEvent != null)
				downEvent.recycle();
			downEvent = MotionEvent.obtain(e);
			ignoreMotion = false;
			horizontalRoad = 0;
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			// A tap is rejected once the finger has moved more than the limit in straight-line
			// distance; moving 15 and 15 pixels gives about 21.2 and is ignored.
			float x = downEvent.getX() - e.getX();
			float y = downEvent.getY() - e.getY();
			if (x > ON_TAP_MOVE_LIMIT || y > ON_TAP_MOVE_LIMIT || Math.sqrt(x * x + y * y) > ON_TAP_MOVE_LIMIT) {
				return false;
			}

			// A tap advances the view first and only then notifies the click listener.
			InteractiveViewAnimator.this.showNext();
			if (_onClickListener != null) {
				_onClickListener.onClick(InteractiveViewAnimator.this);
			}
			return true;
		}
	};

	/**
	 * Create a new InteractiveViewAnimator.
	 *
	 * @param context The application's environment.
	 */
	public InteractiveViewAnimator(Context context)
	{
		super(context);
		init();
	}

	/**
	 * Create a new InteractiveViewAnimator.
	 *
	 * @param context The application's environment.
	 * @param attrs   The attributes of the XML tag that is inflating the view.
	 */
	public InteractiveViewAnimator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	// Stores the listener without calling super, so it is invoked only from the tap gesture above.
	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		_onClickListener = listener;
	}

	// Called by both constructors; the detector feeds _gestureListener from onTouchEvent.
	protected void init()
	{
		_gestureDetector = new GestureDetector(getContext(), _gestureListener);
	}

	public android.view.animation.Animation getInAnimation()
	{
		if (_inAnimation == null) {
			return null;
		}
		return _inAnimation.getAnimation();
	}

	public android.view.animation.Animation getOutAnimation()
	{
		if (_outAnimation == null) {
			return null;
		}
		return _outAnimation.getAnimation();
	}

	public void setInAnimation(Context context, int resourceID)
	{
		setInAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}

	// The identity check compares the platform animation, not the wrapper. The old wrapper is
	// cancelled and stripped of the listeners registered with this view as owner.
	public void setInAnimation(android.view.animation.Animation inAnimation)
	{
		if (getInAnimation() == inAnimation) {
			return;
		}
		if (_inAnimation != null) {
			_inAnimation.cancel();
			_inAnimation.onAnimationStart.removeAll(this);
			_inAnimation.onAnimationEnd.removeAll(this);
		}
		if (inAnimation != null) {
			_inAnimation = new Animation(inAnimation);
			_inAnimation.onAnimationStart.add(new SignalListener<android.view.animation.Animation>(this)
			{
				@Override
				public void onSignal(android.view.animation.Animation data)
				{
				}
			});
			_inAnimation.onAnimationEnd.add(new SignalListener<android.view.animation.Animation>(this)
			{
				@Override
				public void onSignal(android.view.animation.Animation data)
				{
					// Clears and resets the animation on the incoming view, then lowers the
					// counter even when there is no view.
					if (_currentItem.view != null) {
						_currentItem.view.clearAnimation();
						_inAnimation.cancel();
						_inAnimation.reset();
					}
					onTransitionEndHandler(_inAnimation.getAnimation());
				}
			});
		}
	}

	public void setOutAnimation(Context context, int resourceID)
	{
		setOutAnimation(AnimationUtils.loadAnimation(context, resourceID));
	}

	public void setOutAnimation(android.view.animation.Animation outAnimation)
	{
		if (getOutAnimation() == outAnimation) {
			return;
		}
		if (_outAnimation != null) {
			_outAnimation.cancel();
			_outAnimation.onAnimationStart.removeAll(this);
			_outAnimation.onAnimationEnd.removeAll(this);
		}
		if (outAnimation != null) {
			_outAnimation = new Animation(outAnimation);
			_outAnimation.onAnimationEnd.add(new SignalListener<android.view.animation.Animation>(this)
			{
				@Override
				@SuppressLint("NewApi")
				public void onSignal(android.view.animation.Animation data)
				{
					// Hides the outgoing view at once. Removal and the counter decrement are
					// posted, so onTransitionEnd runs only after that view is detached.
					_previousItem.view.clearAnimation();
					_outAnimation.cancel();
					_outAnimation.reset();
					_previousItem.view.setAlpha(0);

					// Defer the view removal
					InteractiveViewAnimator.this.post(new Runnable()
					{
						@Override
						public void run()
						{
							clearItem(_previousItem, false);
							onTransitionEndHandler(_outAnimation.getAnimation());
						}
					});
				}
			});
		}
	}

	// With both animations running the counter goes 2, 1, 0, and only the last end dispatches
	// onTransitionEnd.
	protected void onTransitionEndHandler(android.view.animation.Animation a)
	{
		_animationsCounter--;
		if (_animationsCounter == 0) {
			onTransitionEnd.dispatch(this);
		}
	}

	public boolean isAnimating()
	{
		return _animationsCounter > 0;
	}

	@SuppressLint("NewApi")
	public void showView(int index)
	{
		if (isAnimating()) {
			return;
		}

		if (index == getCurrentViewIndex()) {
			return;
		}

		// The slots swap, so the old previous slot is reused as the new current one. A view kept
		// there by clearItem(..., false) becomes the adapter's recycle candidate.
		Item item = _previousItem;
		_previousItem = _currentItem;
		_currentItem = item;
		_currentItem.index = index;

		// While disabled nothing is loaded; setEnabled(true) loads the current item later.
		if (isEnabled()) {
			manageCurrentItemLoading();

			if (!_animateFirstItem && (_previousItem.view == null || !_previousItem.loaded)) {
				// We don't want to run an animation on the first view
				return;
			}

			// Run "out" animation only if it exists
			if (_outAnimation == null || _outAnimation.getAnimation() == null) {
				// We remove the view only if we don't have to run some out animation
				clearItem(_previousItem, false);
			}
			else {
				// Run the "out" animation on previous view
				if (_previousItem.view != null) {
					_outAnimation.reset();
					_previousItem.view.startAnimation(_outAnimation);
					_animationsCounter++;
				}
			}

			// Run "in" animation only if it exists
			if (!(_inAnimation == null || _inAnimation.getAnimation() == null) && _currentItem.view != null) {
				// Run the "in" animation on the new view
				_inAnimation.reset();
				_currentItem.view.startAnimation(_inAnimation);
				// Alpha is restored because a reused view may have been set to 0 by the
				// out-animation end handler.
				_currentItem.view.setAlpha(1);
				_animationsCounter++;
			}

			// onTransitionStart fires only if at least one animation actually started.
			if (_animationsCounter > 0) {
				onTransitionStart.dispatch(this);
			}
		}
		else {
			// We clear the previous view instead of doing a transition
			clearItem(_previousItem, false);
		}

		// The first-view early return above skips this dispatch.
		onCurrentViewChanged.dispatch(_currentItem.index);
	}

	public void showNext()
	{
		if (isAnimating()) {
			return;
		}

		if (_adapter == null) {
			return;
		}

		// With 5 views at index 4, loop wraps to 0, otherwise nothing happens; from the initial -1
		// this shows 0.
		if (_currentItem.index + 1 < _adapter.getCount()) {
			showView(_currentItem.index + 1);
		}
		else if (loop) {
			showView(0);
		}
	}

	public void showPrevious()
	{
		if (isAnimating()) {
			return;
		}

		if (_adapter == null) {
			return;
		}

		// At index 0 with loop set, this wraps to the last index, getCount() - 1.
		if (_currentItem.index - 1 >= 0) {
			showView(_currentItem.index - 1);
		}
		else if (loop) {
			showView(_adapter.getCount() - 1);
		}
	}

	public void setAdapter(ViewAdapter adapter)
	{
		if (_adapter == adapter) { // Does nothing if the new adapter is the current one
			return;
		}
		// Returns every view of the old adapter to it and resets both indices to -1, so the
		// following showView(0) is not treated as the current index.
		if (_adapter != null) {
			clear();
			_previousItem.index = _currentItem.index = -1;
			_adapter = null;
		}
		_adapter = adapter;
		if (_adapter != null) {
			showView(0);
		}
	}

	public ViewAdapter getAdapter()
	{
		return _adapter;
	}

	public int getCurrentViewIndex()
	{
		return _currentItem.index;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		if (isEnabled() == enabled) { // Does nothing if the new state is the same as the current one
			return;
		}
		super.setEnabled(enabled);
		// Loads the item that showView skipped while the view was disabled.
		if (enabled) {
			manageCurrentItemLoading();
		}
	}

	// Loads the current slot at most once per use, passing its existing view for reuse. A view
	// without MarginLayoutParams is added with MATCH_PARENT params; a null view leaves the slot
	// unloaded.
	protected void manageCurrentItemLoading()
	{
		if (!isEnabled()) {
			return;
		}
		if (_adapter == null) {
			return;
		}
		if (_currentItem.loaded) {
			return;
		}

		_currentItem.view = _adapter.getView(_currentItem.index, _currentItem.view);
		if (_currentItem.view != null) {
			_currentItem.view.setAlpha(1);
			if (_currentItem.view.getLayoutParams() == null || !(_currentItem.view.getLayoutParams() instanceof MarginLayoutParams)) {
				addView(_currentItem.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
			else {
				addView(_currentItem.view, _currentItem.view.getLayoutParams());
			}
			_currentItem.loaded = true;
		}
	}

	public void clear()
	{
		clearItem(_previousItem, true);
		clearItem(_currentItem, true);
	}

	// Stops any running animation, detaches the view, and returns it to the adapter only if it was
	// loaded. With clearItemView false the reference is kept for reuse, and loaded is reset in
	// every case.
	protected void clearItem(Item item, boolean clearItemView)
	{
		if (item.view != null) {
			// Stop potential running animation
			android.view.animation.Animation animation = item.view.getAnimation();
			if (animation != null) {
				item.view.clearAnimation();
				animation.cancel();
			}

			// Remove the view from the parent
			if (item.view.getParent() != null) {
				removeView(item.view);
			}

			// Let the adapter manage its views
			if (item.loaded && _adapter != null) {
				_adapter.clearView(item.view, item.index);
			}

			if (clearItemView) {
				item.view = null;
			}
		}
		item.loaded = false;
	}

	// Returning true while interactive keeps the move and up events of a gesture coming; the
	// detector's own result is ignored.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!interactive) {
			return false;
		}
		super.onTouchEvent(event);
		_gestureDetector.onTouchEvent(event);
		return true;
	}

	// A slot pairing an adapter index with its view and whether that view was added as a child.
	private static class Item
	{
		boolean loaded;
		int index;
		View view;

		public Item(int i)
		{
			index = i;
		}
	}

	// getView may reuse the given view or return null. clearView receives each loaded view when it
	// is removed, together with its index.
	public static interface ViewAdapter
	{
		/**
		 * @return the number of views
		 */
		public int getCount();

		/**
		 * @param index   the index of the requested page
		 * @param convertViewToRecycle optional reuse a view
		 * @return the appropriate view
		 */
		public View getView(int index, View convertViewToRecycle);

		public void clearView(View v, int index);
	}

}
