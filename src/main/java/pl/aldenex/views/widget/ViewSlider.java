/*
 * An image carousel on an animator: each item's picture is loaded at the slider's size into a
 * reused image view, and the view moves to the next slide every 15 seconds. Auto-advance runs
 * through the handler given to init and only while the slider is enabled. It restarts each time
 * the current view changes, stops when a transition starts, and resume and pause switch it on and
 * off. Showing items waits until the view has been measured. Touch dispatch tells taps from
 * swipes: a tap fires the click listener and the item signal, and a horizontal swipe is passed to
 * the animator as a fresh down event.
 */
package pl.aldenex.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.view.InteractiveViewAnimator;
import gartevo.widget.ImageView;

import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class ViewSlider extends InteractiveViewAnimator {
    
    /**
     * Static, so it is built once on the first inflate and shared by every slider.
     */
    protected static DisplayImageOptions _imageLoaderOptions;
    
    private Handler _handler ;
    private List<pl.aldenex.model.Item> _items;
    private View.OnClickListener _onClickListener;
    private Signal<pl.aldenex.model.Item> _onItemClicked = new Signal<pl.aldenex.model.Item>();
    private MotionEvent _downEvent = null;
    private boolean _preventClick = false;
    private boolean _showItemsAfterLayout = false;
    private int _loadingIndicatorDelay = 100;

    public ViewSlider(Context context) {
        super(context);
    }

    public ViewSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        if(isInEditMode()) {
            return;
        }
        
        if(_imageLoaderOptions == null) {
            _imageLoaderOptions = new DisplayImageOptions.Builder()
            .cacheOnDisc(true)
            .resetViewBeforeLoading(false)
            .delayBeforeLoading(10)
            .imageScaleType(ImageScaleType.NONE)
            .displayer(new FadeInBitmapDisplayer(500))
            .build();
        }

        // Starts disabled, so nothing auto-advances until resume.
        setEnabled(false);
    }
    
    public void init(Handler handler) {
        // Without a handler, startAutoScroll and stopAutoScroll do nothing.
        _handler = handler;
        
        onTransitionStart.add(new SignalListener<InteractiveViewAnimator>() {
            @Override
            public void onSignal(InteractiveViewAnimator type) {
                stopAutoScroll();
            }
        });
        
        onCurrentViewChanged.add(new SignalListener<Integer>() {
            @Override
            public void onSignal(Integer type) {
                startAutoScroll();
            }
        });
        
        // Covers init being called after resume, since the start in resume found no handler then.
        if(isEnabled()) {
            startAutoScroll();
        }
    }
    
    /* (non-Javadoc)
     * @see android.view.View#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // Completes a showItems call that was put off because the view had no size yet.
        if(_showItemsAfterLayout) {
            showItems();
        }
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(listener);
        // Kept here because taps are turned into clicks in dispatchTouchEvent.
        _onClickListener = listener;
    }
    
    public void setItems(List<pl.aldenex.model.Item> items) {
        clear();
        setAdapter(null);
        
        _items = items;
        
        if(_items != null && _items.size() > 0) {
            showItems();
        }
        // clear() stopped the rotation; a resumed slider rotates its new items.
        startAutoScroll();
    }

    protected void showItems() {
        if(getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            // Before measurement the image size is unknown; onLayout retries while this flag is
            // set.
            _showItemsAfterLayout = true;
            return;
        }
        
        _showItemsAfterLayout = false;
        
        if(_items == null || _items.size() == 0) {
            return;
        }
        
        setAdapter(new ViewAdapter() {
            
            @Override
            public View getView(int position, View convertView) {
                if(convertView == null) {
                    convertView = new ImageView(getContext());
                    ImageView iv = (ImageView) convertView;
                    iv.hideLoadingIndicator();
                    iv.setLoadingIndicatorDelay(_loadingIndicatorDelay);
                }
                
                String imageUrl = ImageURLUtils.getImageURL(_items.get(position).imageUrl, getWidth(), getHeight());
                // A reused view may still be loading the previous item's image; cancelling keeps
                // that image from landing here.
                ImageLoader.getInstance().cancelDisplayTask((ImageView)convertView);
                ((ImageView)convertView).showLoadingIndicator();
                ImageLoader.getInstance().displayImage(imageUrl, (ImageView)convertView, _imageLoaderOptions);
                
                return convertView;
            }
            
            @Override
            public int getCount() {
                return _items != null ? _items.size() : 0;
            }
            
            @Override
            public void clearView(View view, int position) {
                if(view != null && view instanceof ImageView) {
                    ImageLoader.getInstance().cancelDisplayTask((ImageView) view);
                    ((ImageView) view).setImageBitmap(null);
                }
            }
        });
    }
    
    public void resume() {
        setEnabled(true);
        startAutoScroll();
    }
    
    public void pause() {
        setEnabled(false);
        stopAutoScroll();
    }
    
    protected void startAutoScroll() {
        // Clearing first keeps at most one advance pending.
        stopAutoScroll();
        
        if(_items != null && _items.size() > 0 && isEnabled() && _handler != null) {
            // 15000 ms, i.e. one advance every 15 seconds.
            _handler.postDelayed(scrollToNext, 15000);
        }
    }
    
    protected void stopAutoScroll() {
        if(_handler != null) {
            _handler.removeCallbacks(scrollToNext);
        }
    }
    
    public void setLoadingIndicatorDelay(int delay) {
        // Negative values become 0, e.g. -50 gives 0. Only views created after this call use the
        // new delay.
        _loadingIndicatorDelay = Math.max(delay, 0);
    }
    
    public int getLoadingIndicatorDelay() {
        return _loadingIndicatorDelay;
    }

    @Override
    public void clear() {
        super.clear();
        // Also cancels a deferred show, so a later layout does not rebuild the cleared items.
        stopAutoScroll();
        _showItemsAfterLayout = false;
    }

    
    private Runnable scrollToNext = new Runnable() {
        @Override
        public void run() {
           showNext();
        }
    };


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
    
    
    @SuppressLint("Recycle")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The previous copy is recycled before a new one is taken, because obtain returns a
            // copy owned by this view.
            if(_downEvent != null)
                _downEvent.recycle();
            _downEvent = MotionEvent.obtain(ev);
            _preventClick = false;
        }
        
        // Moves shorter than this on both axes still count as part of a tap.
        int horizontalThreshold = dipsToPixels(2);
        if(_downEvent != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            int xDiff = (int) Math.abs(ev.getX() - _downEvent.getX());
            int yDiff = (int) Math.abs(ev.getY() - _downEvent.getY());
            
            if(xDiff > yDiff) {
                // A mostly horizontal move stops the parent from taking the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if(xDiff >= horizontalThreshold || yDiff >= horizontalThreshold) {
                if (yDiff > xDiff) {
                    // The vertical direction wins: the event is refused so a scrolling parent can
                    // take it.
                    return false;
                } else {
                    // Horizontal swipe: the stored down is dropped so later moves skip this block,
                    // and the tap is cancelled. This move is then sent as ACTION_DOWN so the
                    // animator starts its drag here.
                    _downEvent.recycle();
                    _downEvent = null;
                    _preventClick = true;
                    MotionEvent relabelledEvent = MotionEvent.obtainNoHistory(ev);
                    relabelledEvent.setAction(MotionEvent.ACTION_DOWN);
                    boolean handled = super.dispatchTouchEvent(relabelledEvent);
                    relabelledEvent.recycle();
                    return handled;
                }
            } else {
                // Tiny moves are swallowed so the animator does not start a drag yet.
                return true;
            }
        }
        
        
        // A tap: no swipe has happened since the last down, and that down event itself already
        // went to super below.
        if(!_preventClick && ev.getAction() == MotionEvent.ACTION_UP) {
            if(_onClickListener != null) {
                _onClickListener.onClick(this);
            }
            if(_items != null && _items.size() > 0) {
                _onItemClicked.dispatch(_items.get(getCurrentViewIndex()));
            }
            return true;
        }
        
        return super.dispatchTouchEvent(ev);
    }
    
    private int dipsToPixels(int dips) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 is 2 * 2.75 + 0.5 = 6.0, which gives 6
        // px.
        return (int) (dips * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
    
    public Signal<pl.aldenex.model.Item> getOnItemClicked() { return _onItemClicked; }
}
