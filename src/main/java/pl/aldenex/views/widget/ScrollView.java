/*
 * Wraps Android's ScrollView so that every child added from outside lands in an inner FrameLayout,
 * which stays the scroll view's only direct child. Scroll position changes go to registered
 * listeners as deltas plus absolute offsets. setSpacer adds an adjustable amount to the inner
 * layout's top padding. A scrollTo made before both the view and its content have a measured
 * height is put off by posting a reusable task that tries again later.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import gartevo.os.Build;

public class ScrollView extends android.widget.ScrollView implements Scrollable {

    /**
     * Created in init and added as child 0, so getChildAt(0) elsewhere in this class returns it.
     */
    private FrameLayout _container;
    /**
     * Holds the latest deferred scroll target; it is set to null once a real scroll happens and
     * created again on the next deferral.
     */
    private PendingScrollTask _pendingScrollTask = new PendingScrollTask();
    private ArrayList<OnScrollChangedListener> _callbacks = new ArrayList<>();
    /**
     * _spacer is the amount currently added to the container's top padding; _paddingTopWithSpacer
     * is the value that updateSpacer writes.
     */
    private int _spacer = 0;
    private int _paddingTopWithSpacer = 0;

    private Runnable updateSpacer = new Runnable() {
        @Override
        public void run() {
            _container.setPadding(
                _container.getPaddingLeft(),
                _paddingTopWithSpacer,
                _container.getPaddingRight(),
                _container.getPaddingBottom());
        }
    };

    public ScrollView(Context context) {
        super(context);
        init();
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        _container = new FrameLayout(getContext());
        // Goes through the addView(View,int,int) override, which passes the container itself to
        // super; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(_container, -1, -2);
    }

    /**
     * Android's ScrollView accepts a single direct child, so only the container reaches super;
     * anything else, including children inflated from XML, is placed inside the container.
     */
    @Override
    public void addView(View child) {
        if (child == _container) {
             super.addView(child);
        } else {
            _container.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (child == _container) {
            super.addView(child, index);
        } else {
            _container.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child == _container) {
            super.addView(child, index, params);
        } else {
            _container.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (child == _container) {
            super.addView(child, width, height);
        } else {
            _container.addView(child, width, height);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (child == _container) {
            super.addView(child, params);
        } else {
            _container.addView(child, params);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        int height = getMeasuredHeight();
        View child = getChildAt(0);
        int childHeight = child != null ? child.getMeasuredHeight() : 0;

        // Until both heights are measured, the request is stored and posted. The task calls this
        // method again, so it keeps posting itself until layout has produced sizes.
        if (height == 0 || childHeight == 0) {
            if (_pendingScrollTask == null) {
                _pendingScrollTask = new PendingScrollTask();
            }
            _pendingScrollTask.scrollX = x;
            _pendingScrollTask.scrollY = y;
            _pendingScrollTask.smooth = false;
            post(_pendingScrollTask);
            return;
        }

        // A scroll that can go ahead cancels any queued retry, so an older target cannot override
        // it later.
        if (_pendingScrollTask != null) {
            removeCallbacks(_pendingScrollTask);
            _pendingScrollTask = null;
        }

        super.scrollTo(x, y);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Click listeners are set on the inner container, not on the scroll view itself.
        View child = getChildAt(0);
        if (child != null) {
            child.setOnClickListener(l);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (_callbacks != null) {
            for (OnScrollChangedListener listener : _callbacks) {
                // Listeners get the deltas first, then the new offsets; for example, scrolling
                // from y 0 to 30 gives dy 30 and t 30.
                listener.onScrollChanged(l - oldl, t - oldt, l, t);
            }
        }
    }

    @Override
    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        // Null listeners and listeners already registered (compared with equals) are ignored, so
        // each listener is called once per change.
        if (listener != null && _callbacks.indexOf(listener) == -1) {
            _callbacks.add(listener);
        }
    }

    @Override
    public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
        if (listener != null) {
            _callbacks.remove(listener);
        }
    }

    public ViewGroup getContentViewGroup() {
        return (ViewGroup)getChildAt(0);
    }

    @Override
    public void setSpacer(int spacer) {
        // Subtracting the old spacer recovers the base padding. With top padding 10 and spacer 0,
        // setSpacer(40) writes 50; a later setSpacer(20) computes 50 - 40 = 10 and writes 30.
        int padding = _container.getPaddingTop() - _spacer;

        _spacer = spacer;

        _paddingTopWithSpacer = padding + _spacer;
        // When Build.VERSION.SDK_INT is below 18, the padding change is posted to run later, with
        // any earlier queued update removed first so only one is pending; otherwise it is applied
        // at once.
        if (Build.VERSION.SDK_INT < 18) {
            removeCallbacks(updateSpacer);
            post(updateSpacer);
        } else {
            updateSpacer.run();
        }
    }

    @Override
    public int getSpacer() {
        return _spacer;
    }

    private class PendingScrollTask implements Runnable {
        public boolean smooth = false;
        public int scrollX = 0;
        public int scrollY = 0;

        @Override
        public void run() {
            // Calls the outer scrollTo again, which either scrolls and clears the task or posts it
            // once more.
            if (smooth) smoothScrollTo(scrollX, scrollY);
            else scrollTo(scrollX, scrollY);
        }
    }

}
