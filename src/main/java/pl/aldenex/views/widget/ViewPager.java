/*
 * A ViewPager that sends page events to a single outside listener, through an internal listener it
 * registers with the superclass. It reports page selection itself, with repeats removed by
 * _currentPageIndex. A page is reported once a scroll rests at offset zero outside a drag, or when
 * settling begins on a new current item. It also declines to intercept touch scrolls whose start
 * or end point has a negative coordinate.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
    
    private boolean _initialized = false;
    private int _currentPageIndex = -1;
    private OnPageChangeListener _viewPagerListener;
    private PagerAdapter _adatper;
    private int _scrollState = SCROLL_STATE_IDLE;

    public ViewPager(Context context) {
        super(context);
        init();
    }
    
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        if(_initialized) {
            return;
        }
        
        _initialized = true;
        
        // Registered through super because the override below only stores the listener. The
        // internal listener field is already set, since field initialisers run before the
        // constructor body calls init.
        super.addOnPageChangeListener(onPageChangeListener);
    }
    
    public int getScrollState() {
        return _scrollState;
    }
    
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces rather than adds: a second call drops the first listener.
        _viewPagerListener = listener;
    }
    
    @Override
    public void setAdapter(PagerAdapter adatper) {
        if(_adatper == adatper) {
            return;
        }
        
        _adatper = adatper;
        // Reset so that the first page of the new adapter is reported as selected again. Passing
        // the same adapter returns early above and keeps the index.
        _currentPageIndex = -1;

        super.setAdapter(adatper);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(gestureDetector.onTouchEvent(event)) {
            // Not intercepting leaves these events to the child views.
            return false;
        }
        
        return super.onInterceptTouchEvent(event);
    }

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if(_viewPagerListener != null) {
                _viewPagerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            
            // E.g. settling ends on page 2: offset 0 arrives at position 2 while not dragging, and
            // the last reported index was 1, so page 2 is reported.
            if(positionOffset == 0 && _scrollState != ViewPager.SCROLL_STATE_DRAGGING && _currentPageIndex != position) {
                _currentPageIndex = position;                
                if(_viewPagerListener != null) {
                    _viewPagerListener.onPageSelected(position);
                }
            }
        }

        @Override
        public void onPageSelected(int position) { }

        @Override
        public void onPageScrollStateChanged(int state) {
            _scrollState = state;
            
            if(_viewPagerListener != null) {
                _viewPagerListener.onPageScrollStateChanged(state);
            }
            
            if(_scrollState == SCROLL_STATE_SETTLING) {
                if(_currentPageIndex != getCurrentItem()) {
                    _currentPageIndex = getCurrentItem();
                    if(_viewPagerListener != null) {
                        _viewPagerListener.onPageSelected(getCurrentItem());
                    }
                }
            }
        }
    };
    
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(e1 != null && (e1.getX() < 0 || e1.getY() < 0)) {
                return true;
            }
            if(e2 != null && (e2.getX() < 0 || e2.getY() < 0)) {
                return true;
            }

            return false;
        }
    });
}
