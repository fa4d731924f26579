/*
 * A vertical ScrollView that holds exactly one ViewGroup container and can page through it one
 * view-height at a time. Touch events go first to the container; when it refuses one, the scroll
 * view takes over the gesture and a GestureDetector decides from the first scroll whether it is
 * vertical (kept) or horizontal (optionally dropped). On release or on a fast fling it snaps to a
 * page, and scroll requests made before layout are reposted until both heights are known. A tap
 * that nothing handled is reported through the onUnhandledClick signal.
 */
package gartevo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import gartevo.signals.Message;
import gartevo.signals.Signal;
import gartevo.utils.DisplayUtils;

public class VerticalScrollView extends ScrollView {

    /**
     * Fling threshold scaled into pixels per second in fling; see the worked number there.
     */
    protected float fling_trigger = 25f;
    private ViewGroup _container;
    private Boolean _paging = true;
    private Boolean _flingInProgress = false;
    /**
     * basePageIndex is the page nearest the scroll position when a gesture began, so a fling moves
     * one page from where the touch started rather than from a page reached mid-drag.
     */
    private int basePageIndex = 0;
    private int currentPageIndex = 0;
    /**
     * -1 means no page scroll is under way; scrollToPage sets it and onScrollChanged clears it
     * once the target offset is reached.
     */
    private int targetPageIndex = -1;

    protected boolean _hasPendingScroll = false;

    public VerticalScrollView(Context context) {
        super(context);
        init();
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only one child is allowed and it must be a ViewGroup; each of the four addView overloads
        // repeats this check and throws on a second child or a plain View.
        if (_container != null || !(child instanceof ViewGroup)) {
            throw new UnsupportedOperationException();
        }

        super.addView(child, index, params);

        _container = (ViewGroup) child;
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (_container != null || !(child instanceof ViewGroup)) {
            throw new UnsupportedOperationException();
        }

        super.addView(child, params);

        _container = (ViewGroup) child;
    }

    @Override
    public void addView(View child, int index) {
        if (_container != null || !(child instanceof ViewGroup)) {
            throw new UnsupportedOperationException();
        }

        super.addView(child, index);

        _container = (ViewGroup) child;
    }

    @Override
    public void addView(View child) {
        if (_container != null || !(child instanceof ViewGroup)) {
            throw new UnsupportedOperationException();
        }

        super.addView(child);

        _container = (ViewGroup) child;
    }

    public void setContainer(ViewGroup container, FrameLayout.LayoutParams params) {
        if (_container != container) {
            if (_container != null) {
                removeView(_container);
                _container = null;
            }

            super.addView(container, params);
        }
    }

    public ViewGroup getContainer() {
        if (_container == null) {
            // When no container exists, a wrap-content FrameLayout is attached through
            // setContainer before the field is returned.
            setContainer(new FrameLayout(getContext()), new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        return _container;
    }


    public void setPaging(Boolean value) {
        _paging = value;
    }

    public Boolean getPaging() {

        return _paging;
    }

    private Boolean _ignoreHorizontalMove = false;

    public void setIgnoreOnHorizontalMove(Boolean ignore) {

        _ignoreHorizontalMove = ignore;
    }

    public Boolean getIgnoreOnHorizontalMove() {

        return _ignoreHorizontalMove;
    }

    @Override
    public void fling(int velocityY) {
        if (_paging) {
            // For example, with density 2: 25 × 0.39 × 160 × 2 = 3120, so only flings faster than
            // 3120 in either direction change the page.
            float minimumVelocity = (float) (fling_trigger * 0.39 * 160 * DisplayUtils.getRealDensity(getContext()));

            if (Math.abs(velocityY) > minimumVelocity) {
                // A negative velocity moves one page up from the gesture's starting page, a
                // positive one a page down; scrollToPage clamps the result to the valid range.
                if (velocityY < 0)
                    smoothScrollToPage(basePageIndex - 1);
                else
                    smoothScrollToPage(basePageIndex + 1);

                _flingInProgress = true;
            } else {
                // A slow fling sets no page here; dispatchTouchEvent then snaps to the nearest
                // page on ACTION_UP because no fling is marked in progress.
                _flingInProgress = false;
            }
        } else {
            _flingInProgress = true;
            super.fling(velocityY);
        }
    }


    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (_paging) {
            int height = getMeasuredHeight();
            currentPageIndex = getNearestPage();

            // Reaching the exact pixel offset of the target page marks the page scroll as
            // finished.
            if (top == height * targetPageIndex)
                targetPageIndex = -1;

        }

        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    public void scrollToPage(int pageIndex) {
        scrollToPage(pageIndex, false);
    }

    public void smoothScrollToPage(int pageIndex) {

        scrollToPage(pageIndex, true);
    }

    protected void scrollToPage(final int pageIndex, final boolean smooth) {

        int height = getMeasuredHeight();
        int containerHeight = _container != null ? _container.getMeasuredHeight() : 0;

        // Before layout either height is zero, so paging cannot be computed; the same request is
        // posted to run again later, repeating until both views have been measured.
        if (height == 0 || containerHeight == 0) {
            _hasPendingScroll = true;

            this.post(new Runnable() {

                @Override
                public void run() {

                    scrollToPage(pageIndex, smooth);
                }
            });

            return;
        }

        _hasPendingScroll = false;

        int pages = getPagesCount();
        int pos = pageIndex;

        // Clamp into 0..pages-1; with three pages, a request for page 5 becomes page 2 and scrolls
        // to 2 × height.
        if (pos < 0)
            pos = 0;

        if (pos >= pages)
            pos = pages - 1;

        targetPageIndex = pos;
        pos *= height;

        // Already at the target offset, so no scroll happens and onScrollChanged would not update
        // the page index; it is set here instead.
        if (pos == getScrollY()) {
            currentPageIndex = targetPageIndex;
        } else {
            if (smooth)
                smoothScrollTo(0, pos);
            else
                scrollTo(0, pos);
        }
    }

    @Override
    public void scrollTo(final int x, final int y) {
        int height = getMeasuredHeight();
        int containerHeight = _container != null ? _container.getMeasuredHeight() : 0;

        // Same deferral as scrollToPage: a scroll issued before measuring is reposted rather than
        // applied against zero sizes.
        if (height == 0 || containerHeight == 0) {
            _hasPendingScroll = true;

            this.post(new Runnable() {

                @Override
                public void run() {
                    Log.i("", "POST SCROLL");
                    scrollTo(x, y);
                }
            });

            return;
        }

        _hasPendingScroll = false;

        super.scrollTo(x, y);
    }

    protected boolean hasPendingScroll() {

        return _hasPendingScroll;
    }

    public int getNearestPage() {
        int height = getMeasuredHeight();
        int currnetScroll = getScrollY();

        // Rounds the scroll offset to whole pages; with height 1000, a scroll of 1600 gives page 2
        // and 1400 gives page 1, then clamped to the page count.
        int pageNo = Math.round((float) currnetScroll / height);

        if (pageNo < 0)
            pageNo = 0;

        if (pageNo >= getPagesCount())
            pageNo = getPagesCount() - 1;

        return pageNo;
    }

    public int getPagePosition(int pageNo) {
        int height = getMeasuredHeight();

        return pageNo * height;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getPagesCount() {
        int height = getMeasuredHeight();
        int containerHeight = _container != null ? _container.getMeasuredHeight() : 0;

        if (containerHeight > 0 && height > 0) {
            // Any partial last page counts as a page: 2500 / 1000 rounds up to 3. Unmeasured views
            // report a single page.
            return (int) Math.ceil((double) containerHeight / height);
        } else {
            return 1;
        }

    }


    /**
     * passEvent true means events still go to the container first; waitForMove means the gesture
     * direction is not yet known; eatEvents keeps a vertical drag for this view; imitActionUp
     * drops the rest of a horizontal gesture.
     */
    private Boolean passEvent = true;
    private Boolean waitForMove = true;
    private Boolean eatEvents = false;
    private Boolean imitActionUp = false;

    private Matrix _eventTranslation = new Matrix();

    @SuppressLint({"NewApi", "Recycle"})
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (_flingInProgress) {
            _flingInProgress = false;
        }

        // After a horizontal move has been rejected, every event is refused until the next
        // ACTION_DOWN starts a fresh gesture.
        if (imitActionUp) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN)
                imitActionUp = false;
            else
                return false;
        }

        MotionEvent transformedEvent = ev;

        boolean result = false;
        if (passEvent && _container != null && _container.getChildCount() > 0) {
            transformedEvent = MotionEvent.obtain(ev);

            // shift the event into the scrolled container's coordinates
            _eventTranslation.reset();
            _eventTranslation.preTranslate(getScrollX(), getScrollY());
            ev.transform(_eventTranslation);

            result = _container.dispatchTouchEvent(ev);
        }

        if (!result) {
            if (transformedEvent.getAction() == MotionEvent.ACTION_DOWN) {
                unhandledClickDetector.onTouchEvent(transformedEvent);
            }

            // This view takes over partway through a gesture it never saw begin, so the first
            // event it gets is relabelled ACTION_DOWN to give ScrollView a proper start point.
            if (passEvent && transformedEvent.getAction() != MotionEvent.ACTION_DOWN) {
                MotionEvent relabelledEvent = MotionEvent.obtainNoHistory(transformedEvent);
                if (transformedEvent != ev)
                    transformedEvent.recycle();
                transformedEvent = relabelledEvent;
                transformedEvent.setAction(MotionEvent.ACTION_DOWN);
            }

            // From now until the gesture ends, events skip the container and go straight to this
            // view's own handling.
            passEvent = false;

            if (transformedEvent.getAction() == MotionEvent.ACTION_DOWN) {
                basePageIndex = getNearestPage();
            }

            result = onTouchEvent(transformedEvent);
        }

        // Any refused event, a rejected horizontal move or a finger lift ends the gesture and
        // restores the default routing for the next one.
        if (result == false || imitActionUp || transformedEvent.getAction() == MotionEvent.ACTION_UP) {
            passEvent = true;
            waitForMove = true;
            eatEvents = false;
        }

        // Snaps to the page nearest the current scroll when the finger lifts or the gesture is
        // dropped, unless fling has already chosen a page.
        if (_paging && !_flingInProgress && (imitActionUp || transformedEvent.getAction() == MotionEvent.ACTION_UP)) {
            smoothScrollToPage(currentPageIndex);
        }

        if (transformedEvent != ev)
            transformedEvent.recycle();

        return result;
    }

    @SuppressLint({"FloatMath", "Recycle"})
    protected class ClickDetector {

        private MotionEvent _downEvent;
        // Times come from MotionEvent event times in milliseconds; the move limit is in the same
        // pixel units as event coordinates.
        private float ON_TAP_TIME_LIMIT = 600;
        private float ON_TAP_MOVE_LIMIT = 20;

        public void onTouchEvent(MotionEvent event) {
            // A tap is reported only when the lift comes within 600 ms of the stored press and the
            // pointer moved no more than 20 in total; for example dx 12, dy 16 gives a distance of
            // exactly 20, which still counts.
            if (_downEvent != null && event.getAction() == MotionEvent.ACTION_UP) {
                MotionEvent _event = _downEvent;
                _downEvent = null;

                try {
                    if (!isEnabled())
                        return;

                    if (event.getEventTime() - _event.getEventTime() > ON_TAP_TIME_LIMIT)
                        return;

                    float dx = _event.getX() - event.getX();
                    float dy = _event.getY() - event.getY();

                    if (dx > ON_TAP_MOVE_LIMIT || dy > ON_TAP_MOVE_LIMIT || (float) Math.sqrt(dx * dx + dy * dy) > ON_TAP_MOVE_LIMIT)
                        return;

                    Message<MotionEvent> msg = new Message<>(event, VerticalScrollView.this);

                    onUnhandledClick.dispatch(msg);
                } finally {
                    // The stored copy of the down event is recycled on every path out, including
                    // the early returns above.
                    _event.recycle();
                }
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (_downEvent != null)
                    _downEvent.recycle();
                // A private copy is kept because the framework may reuse the event object it
                // passed in.
                _downEvent = MotionEvent.obtainNoHistory(event);
            }
        }

    }

    private ClickDetector unhandledClickDetector = new ClickDetector();

    public Signal<Message<MotionEvent>> onUnhandledClick = new Signal<>();


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While the container still owns the gesture this view does nothing and reports the event
        // unhandled.
        if (passEvent)
            return false;

        if (waitForMove)
            detector.onTouchEvent(ev);

        if (imitActionUp)
            return false;

        if (ev.getAction() != MotionEvent.ACTION_DOWN)
            unhandledClickDetector.onTouchEvent(ev);

         super.onTouchEvent(ev);

        // Until the first scroll has set the direction, events are claimed so the gesture keeps
        // reaching the detector.
        if (waitForMove)
            return true;

        if (eatEvents)
            return true;

        return false;
    }


    private GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float y = Math.abs(distanceY);
            float x = Math.abs(distanceX);

            // The first scroll decides the gesture: mostly vertical keeps it for scrolling, mostly
            // horizontal drops it when ignoring horizontal moves is enabled, and either way later
            // events skip the detector.
            if (y > x) {
                eatEvents = true;
            } else if (VerticalScrollView.this._ignoreHorizontalMove) {
                imitActionUp = true;
            }

            waitForMove = false;
            return true;
        }
    });

}
