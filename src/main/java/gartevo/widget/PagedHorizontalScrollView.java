/*
 * Implements a horizontal scroll view that snaps to whole pages, each page as wide as the view and
 * separated by a gap. Pages are kept in order both in the pages list and in a single container
 * child, so page i starts at i * (width + gap). A PageLoader is told to load or unload pages as
 * the current index moves, based on span and partial visibility, and loadedPages records which
 * ones are loaded. Touch input passes through a GestureDetector subclass that records scroll
 * steps, and a GestureListener that turns flings into one-page moves. scrollToPage reposts itself
 * until layout matches the page count, and onScrollChanged tracks the nearest page and reports the
 * end of a scroll to a ScrollListener.
 */
package gartevo.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Vector;

public class PagedHorizontalScrollView extends HorizontalScrollView {

    public static interface OnUnhandledClickListener
    {
	    public void onUnhandledClick(View view);
    }

    /*
     * default height of each page in pixels
     * if value is -1 then height will match parent
     */
    private int defaultPageHeight = -1;

    /*
     * this is root view with pages
     */
    private ViewGroup container = null;

    /*
     * this is number of pages that should be loaded close to current page
     *
     * e.g when current page is 2 (index of pages in scroll view is 0-based)
     * and span = 1 then pages 1 and 3 will be loaded too
     */
    private int span = 0;

    /*
     * if true then this forces visible pages to be loaded
     */
    private Boolean alwaysLoadVisiblePages = true;

    /*
     * list of pages
     */
    private ArrayList<View> pages = new ArrayList<View>();

    /*
     * list of loaded pages
     */
    private ArrayList<View> loadedPages = new ArrayList<View>();

    /*
     * page that was current at gesture start
     */
    private int basePageIndex = 0;

    /*
     * index of page that is currently visible
     */
    private int currentPageIndex = 0;

    /*
     * when scrolling this is page the scroller is heading for
     */
    private int targetPageIndex = -1;

    /*
     * delegates loading/unloading of pages
     */
    private PageLoader pageLoader = null;

    /*
     * enables scrolling by touch
     */
    private boolean scrollEnabled = true;

    /*
     * there is at least one scroll in motion
     */
    private boolean isScrolling = false;

    /*
     * if scroll is called but scrollview doesn't know its width yet
     * scrolling is reregistered and finished when scrollview gets its size
     */
    private boolean isScrollWaitingForViewsCreation = false;

    /*
     * handles gestures
     */
    private GestureDetector gestureDetector;

    /*
     * manual OnClick handler that is fired by this view
     */
    private OnClickListener onClickListener = null;

    /*
     * used to track size changes in scrollview
     */
    private SizeInitListener sizeInitListener;

    /*
     * handles scroll lifecycle events
     */
    private ScrollListener scrollListener = null;

    /**
     * When true, touches go through the gesture detector and interception depends on the drag
     * direction; when false, interception always claims the gesture and onTouchEvent first offers
     * events to the current page.
     */
    public boolean favourScroll = true;
    /**
     * Set by onInterceptTouchEvent when favourScroll is false, and again at an edge page. While it
     * is true, onTouchEvent forwards events to the current page; it is cleared once the page stops
     * handling them.
     */
    private boolean passTouchEvent = false;

    public boolean locklayout = false;

    /*
     * pixels between pages
     */
    private int gap = 0;

    /*
     * used for avoiding unnecessary invalidatePagesSize calls
     */
    private int recentWidth = 0;
    /**
     * Paired with recentWidth as the last size SizeInitListener saw; both start at 0, so the first
     * real measurement always counts as a change.
     */
    private int recentHeight = 0;

    public PagedHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public PagedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors, so every instance gets the gesture detector, the layout
     * listener and the scroll settings.
     */
    private void init() {
        if(gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureListener());
        }

        sizeInitListener = new SizeInitListener();
        // Stays registered until dispose removes it, so page sizes follow every later change of
        // this view's measured size.
        getViewTreeObserver().addOnGlobalLayoutListener(sizeInitListener);

        // setOverScrollMode and OVER_SCROLL_NEVER are looked up by reflection; if either lookup or
        // the call throws, the exception is ignored and the default over-scroll mode stays.
        try {
            HorizontalScrollView.class
                    .getMethod("setOverScrollMode", int.class)
                    .invoke(this, View.class.getDeclaredField("OVER_SCROLL_NEVER").getInt(null));
        } catch (Exception e) {
        }

        setHorizontalFadingEdgeEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Negative values are clamped to 0. Loadings are recomputed only when the value actually
     * changes.
     */
    public void setSpan(int pages) {
        if(pages < 0) {
            pages = 0;
        }

        if(this.span != pages) {
            this.span = pages;
            manageLoadings();
        }
    }

    public int getSpan() {
        return span;
    }

    public void setAlwaysLoadVisiblePages(Boolean value) {
        if(this.alwaysLoadVisiblePages != value) {
            this.alwaysLoadVisiblePages = value;
            manageLoadings();
        }
    }

    public Boolean getAlwaysLoadVisiblePages() {
        return this.alwaysLoadVisiblePages;
    }

    /**
     * Negative gaps become 0. After the margins change, scrollToPage(currentPageIndex) is deferred
     * until the container width again equals count * (width + gap) - gap, and then puts the
     * current page back at its new offset.
     */
    public void setGap(int value)
    {
        if(value < 0) {
            value = 0;
        }

        if(this.gap != value) {
            this.gap = value;
            this.invalidatePagesSize();

            if(container != null && pages.size()>0)
                container.requestLayout();

            scrollToPage(currentPageIndex);
        }
    }

    public int getGap()
    {
        return this.gap;
    }

    public void setScrollEnabled(boolean scrollEnabled)
    {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean getScrollEnabled()
    {
        return scrollEnabled;
    }

    /**
     * Recomputes loadings after the change; while disabled, manageLoadings only unloads pages and
     * never loads any.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        manageLoadings();
    }

    public void setScrollListener(ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

    public ScrollListener getScrollListener()
    {
        return this.scrollListener;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public PageLoader getPageLoader() {
        return this.pageLoader;
    }

    /**
     * Rewrites the height of every existing page's layout params; each page must already have
     * layout params, which it gets once added to the container. The value -1 is also resolved to
     * the view's measured height in invalidatePageSize.
     */
    public void setDefaultPageHeight (int height) {
        this.defaultPageHeight = height;

        for (View page : pages) {

            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            layoutParams.height = defaultPageHeight;
            page.setLayoutParams(layoutParams);
            page.requestLayout();
        }

        requestLayout();
    }
    public int getDefaultPageHeight () {
        return defaultPageHeight;
    }

    /**
     * Adds page to PagedHorizontalScrollView and loads this page if necessary.
     */
    public void addPage(View page) {
        addPage(page, false);
    }

    /**
     * Adds page to PagedHorizontalScrollView and can skip loading the page immediately
     * @param page page to add
     * @param disableLoad skip loading if true
     */
    public void addPage(View page, boolean disableLoad) {
        ViewGroup.LayoutParams layoutParams;

        if(container == null) {
            if(getChildCount() > 0) {
                container = (ViewGroup)getChildAt(0);
            }
            else {
                container = new LinearLayout(this.getContext());
                layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, defaultPageHeight);

                addView(container, layoutParams);
            }
        }

        pages.add(page);
        container.addView(page);

        invalidatePageSize(page);

        // The new page's index is pages.size() - 1, so it loads only when it falls within span of
        // the current page or is a partly visible neighbour.
        if(shouldLoadPage(pages.size() - 1) && !disableLoad) {
            loadPage(page);
        }
    }

    /** removes page at given index from scroll view.
     * @param index index of page to remove
     */
    public void removePage(int index) {
        if(pages == null || index >= pages.size()) {
            return;
        }

        View page = pages.get(index);
        pages.remove(index);

        // remove page from container
        if(container != null) {
            if(container.indexOfChild(page) != -1) {
                container.removeView(page);
            }
        }

        invalidatePagesSize();

        // if page was loaded then remove it from loadedPages
        // and unload it, but do it only if load/unload methods were set
        if(pageLoader != null) {
            if(loadedPages.indexOf(page) != -1) {
                loadedPages.remove(page);
                pageLoader.unloadPage(page, index);
            }
        }

        if(currentPageIndex > 0 && currentPageIndex >= pages.size()) {

            smoothScrollToPage(currentPageIndex - 1);
        }
    }

    /**
     * Returns null only after dispose has cleared the list; an index out of range still throws
     * from ArrayList.get.
     */
    public View getPage(int index) {
        if(pages != null) {
            return pages.get(index);
        }
        else {
            return null;
        }
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public View getCurrentPage() {
        if(pages != null && pages.size() > currentPageIndex) {
            return pages.get(currentPageIndex);
        }
        else {
            return null;
        }
    }

    /*
     *  returns index of page nearest to current horizontal position
     */
    public int getNearestPage() {
        // Rounds scroll position over page stride. With width 1000 and gap 20, scrollX 1530 gives
        // 1.5, which rounds to 2, while 1529 gives 1. The result is then clamped to [0, count -
        // 1].
        int index = Math.round(getScrollX() / (getMeasuredWidth() + (float)gap));

        if(index < 0)
            index = 0;

        if (index >= getPagesCount())
            index = getPagesCount()-1;

        return index;
    }

    public int getPagesCount()
    {
        // Never below 1, even with no pages and an unmeasured container.
        int result = 1;
        if(pages != null && pages.size() > 0) {
            result = pages.size();
        }
        else {
            // When no page was added with addPage, the count is estimated from the container
            // width: with width 1000 and gap 20, a 3040-pixel container gives ceil(3060 / 1020) =
            // 3.
            int pageWidth = getMeasuredWidth() + gap;
            int containerWidth = (container != null) ? container.getMeasuredWidth() : 0;

            if(containerWidth > 0 && pageWidth > 0) {
                result = (int)Math.ceil((containerWidth + gap) / (float)pageWidth);
            }
        }

        return result;
    }

    /*
     * returns actual number of pages if pages are added (using addPage())
     * or calculated number of pages if there are some in container
     */
    public int getPagesCount(boolean recalculate) {
        if(recalculate) {
            return pages != null ? pages.size() : 0;
        }
        else {
            return getPagesCount();
        }
    }

    /**
     * Does nothing until this view has a nonzero measured size, which SizeInitListener later
     * reports. A container that is not yet measured gets a layout request, and invalidate forces a
     * redraw.
     */
    private void invalidatePagesSize() {
        if(getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }

        for(View page : pages) {
            invalidatePageSize(page);
        }

        if(container != null) {
            if(container.getMeasuredWidth() == 0 || container.getMeasuredHeight() == 0) {
                container.requestLayout();
            }

            container.invalidate();
        }
    }

    private void invalidatePageSize(View page) {
        if(getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            return;
        }

        // Width equals this view's width, so exactly one page fills the viewport.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)page.getLayoutParams();
        layoutParams.width = getMeasuredWidth();

        // when defaultPageHeight is set to -1
        // then pageHeight equals parent's height
        if(defaultPageHeight == -1) {
            layoutParams.height = getMeasuredHeight();
        }

        // The margin set below is written to the same params object, so the pending layout still
        // picks it up.
        page.requestLayout();

        // Only the first page has no left margin. That makes the container width count * (width +
        // gap) - gap, the value scrollToPage waits for.
        if(pages.indexOf(page)>0){
            layoutParams.leftMargin = gap;
        }
        else {
            layoutParams.leftMargin = 0;
        }
    }

    public void manageLoadings() {
        if(pages == null) {
            return;
        }

        // While a scroll waits for layout, page indices and positions are not final, so the whole
        // pass is reposted instead of run now.
        if(isScrollWaitingForViewsCreation) {
            post(new Runnable(){public void run() {manageLoadings();}});
            return;
        }

        // first we unload not visible nor valid pages
        if(loadedPages != null) {
            // Pages to unload are gathered first and removed afterwards, so loadedPages is not
            // changed while it is being iterated.
            Vector<View> pagesToRemove = new Vector<View>();
            View page;

            if(pageLoader != null) {
                for(int i = 0; i < loadedPages.size(); i++) {
                    page = loadedPages.get(i);
                    int index = pages.indexOf(page);

                    if(!shouldLoadPage(index)) {
                        pageLoader.unloadPage(page, index);
                        pagesToRemove.add(page);
                    }
                }

                for(int i = 0; i < pagesToRemove.size(); i++) {
                    page = pagesToRemove.get(i);
                    loadedPages.remove(page);
                }
            }
        }

        // if scrollview is disabled we should not load nor try to load pages
        if(isEnabled()==false) {
            return;
        }

        // now we loaded not loaded pages that should be loaded
        for(int i = 0; i < pages.size(); i++) {
            if(shouldLoadPage(i)) {
                loadPage(pages.get(i));
            }
        }
    }

    /**
     * Does nothing without a loader or while disabled. The contains checks stop a page from being
     * loaded twice or loaded after it was removed.
     */
    private void loadPage(View page) {
        if(pageLoader == null || isEnabled()==false) {
            return;
        }

        if(pages.contains(page) && !loadedPages.contains(page)) {
            pageLoader.loadPage(page, pages.indexOf(page));
            loadedPages.add(page);
        }
    }

    /**
     * Returns false for a view that is not one of the pages.
     */
    public boolean shouldLoadPage(View page) {
        int index = pages.indexOf(page);

        if(index >= 0) {
            return shouldLoadPage(index);
        }
        else {
            return false;
        }
    }

    /**
     * Returns true if page should be loaded according to settings
     * (span and alwaysLoadVisiblePages).
     */
    public boolean shouldLoadPage(int index) {
        // Example: with current page 2 and span 1, delta is at most 1 for pages 1, 2 and 3, so
        // those are loaded.
        int delta = Math.abs(currentPageIndex - index);

        // pages within span of the current page
        if(delta <= span) {
            return true;
        }

        // this check covers case when neighbouring pages are partially visible
        if(alwaysLoadVisiblePages && span == 0 && delta == 1) {
            View page = pages.get(index);
            int offset = -getScrollX();
            int scrollViewWidth = getMeasuredWidth();

            if(scrollViewWidth <= 0) {
                return false;
            }

            // this is checking if on forward side there is page that is partially visible
            if(index > currentPageIndex && (page.getLeft() + offset) < scrollViewWidth) {
                return true;
            }

            // this is checking if on backward side there is page that is partially visible
            if(index < currentPageIndex && (page.getRight() + offset) > 0) {
                return true;
            }
        }

        return false;
    }

    /*
     * default fling is disabled, paging is handled by GestureListener
     */
    public void fling (int velocityX){}

    public void scrollToPage(int index) {
        scrollToPage(index, false);
    }

    public void smoothScrollToPage(int index) {
        scrollToPage(index, true);
    }

    /*
     * Requests scroll to page.
     * Scroll might not be started immediately when called if the view and its pages are not measured yet.
     */
    protected void scrollToPage(int index, boolean smoothly) {
        final int VIEW_NOT_READY_STATE = 0;
        int scrollViewWidth = getMeasuredWidth();
        int innerContainerWidth = container != null ? container.getMeasuredWidth() : VIEW_NOT_READY_STATE;

        if(scrollViewWidth == VIEW_NOT_READY_STATE
                || innerContainerWidth != getPagesCount() * (scrollViewWidth + gap) - gap) {
            isScrollWaitingForViewsCreation = true;

            final int pageIndexCopy = index;
            final boolean smoothlyCopy = smoothly;

            this.post(new Runnable(){public void run() {scrollToPage(pageIndexCopy, smoothlyCopy);}});

            return;
        }

        isScrollWaitingForViewsCreation = false;
        int pagesCount = getPagesCount();

        if (index < 0)
        {
            index = 0;
        }

        if (index >= pagesCount)
        {
            index = pagesCount-1;
        }

        // Recorded so onScrollChanged can tell when the position for this index is reached.
        targetPageIndex = index;

        // Example: width 1000, gap 20, index 2 gives scrollX 2040.
        int scrollX = (scrollViewWidth + gap) * index;

        // No movement would happen, so onScrollChanged would never fire; the current index and the
        // end of the scroll are settled here instead.
        if(scrollX == getScrollX()) {
            currentPageIndex = targetPageIndex;
            onScrollEnd();
        }
        else {
            if(isScrolling == false) {
                onScrollBegin();
            }

            // The target page is loaded before the move starts, so it has content when it comes
            // into view.
            if(index < pages.size()) {
                loadPage(pages.get(index));
            }

            if(smoothly) {
                smoothScrollTo(scrollX, 0);
            }
            else {
                scrollTo(scrollX, 0);
            }
        }
    }

    /**
     * Safe to call repeatedly; the listener hears only the first call of each scroll, with the
     * page index current at that moment.
     */
    protected void onScrollBegin() {
        if(this.isScrolling) {
            return;
        }

        this.isScrolling = true;

        if(this.scrollListener != null) {
            this.scrollListener.onBeginScroll(currentPageIndex);
        }
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        int pageWidth = getMeasuredWidth() + gap;

        // Because the current index follows the nearest page during a drag, releasing past the
        // halfway point snaps forward.
        currentPageIndex = getNearestPage();

        // With span 0 and visible loading, partly visible neighbours depend on the exact position,
        // so loadings are rechecked on every change.
        if(span == 0 && alwaysLoadVisiblePages) {
            manageLoadings();
        }

        // onScrollEnd is called here because there is no other way to be notified
        // that target position has been reached
        // scroll finished if l equals scrollX we are scrolling to
        if(l == pageWidth * targetPageIndex) {
            onScrollEnd();
        }

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Loadings are recomputed and the target cleared even when no scroll was flagged, such as a
     * scroll to the current position; the listener hears only the end of a flagged scroll.
     */
    protected void onScrollEnd() {
        manageLoadings();
        targetPageIndex = -1;

        if(!isScrolling) {
            return;
        }

        isScrolling = false;

        if(this.scrollListener != null) {
            this.scrollListener.onEndScroll(currentPageIndex);
        }
    }

    /**
     * Returns true and plays the click sound only when a click listener is registered; the
     * accessibility event is sent either way.
     */
    public boolean performClick() {
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);

        if(onClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            onClickListener.onClick(this);
            return true;
        }
        else {
            return false;
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollEnabled) {
            return false;
        }

        // The detector sees every event first. Once the recent move history is mostly horizontal,
        // the gesture is taken; super is still called so HorizontalScrollView updates its drag
        // state. A mostly vertical move is left to the children, and before any movement super
        // decides.
        if (favourScroll)
        {
            gestureDetector.onTouchEvent(ev);
            if (gestureDetector.hasMovedHorizontally())
            {
                onScrollBegin();
                super.onInterceptTouchEvent(ev);
                return true;
            }
            else if (gestureDetector.hasMoved())
                return false;
            else
            {
                boolean r = super.onInterceptTouchEvent(ev);
                if (r)
                    onScrollBegin();
                return r;
            }
        }
        else
        {
            // With favourScroll off, every gesture is claimed here, and passTouchEvent makes
            // onTouchEvent offer it to the current page first.
            passTouchEvent = true;
            return true;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if(!scrollEnabled) {
            return false;
        }

        MotionEvent passEvent = null;
        if (favourScroll)
        {
            // handled is true only when the listener consumed the event; among the listener's
            // callbacks, only a fling strong enough to trigger paging returns true.
            boolean handled = gestureDetector.onTouchEvent(event);

            if(!handled && !isScrolling) {
                if(gestureDetector.hasMoved()) {
                    onScrollBegin();
                }
            }

            if(handled) {
                return true;
            }
            else {
                // On release the view snaps to the current page. For example, with width 1000, a
                // release at scrollX 600 makes page 1 nearest, so it scrolls to 1000.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    smoothScrollToPage(currentPageIndex);
                    return true;
                }
                else {
                    return super.onTouchEvent(event);
                }
            }
        }
        else
        {
            if (passTouchEvent)
            {
                // The original event goes to the current page, and an untouched copy made with
                // obtain is used for the rest of this method and recycled before each return.
                boolean areChildrenHandled = false;
                MotionEvent sourceEvent = event;
                if (container.getChildCount()>0)
                {
                    passEvent = MotionEvent.obtain(event);
                    sourceEvent = passEvent;
                    // Child index equals page index because pages are added to the container in
                    // order.
                    View selectedPage = container.getChildAt(currentPageIndex);
                    areChildrenHandled = selectedPage.dispatchTouchEvent(event);
                }

                if (!areChildrenHandled)
                {
                    passTouchEvent = false;
                    // When the page declines partway through a gesture, a synthetic ACTION_DOWN
                    // built from this event starts the scroll view's own drag at this point and
                    // becomes the detector's stored down event.
                    if (sourceEvent.getAction()!=MotionEvent.ACTION_DOWN)
                    {
                        MotionEvent eventDown = MotionEvent.obtainNoHistory(sourceEvent);
                        eventDown.setAction(MotionEvent.ACTION_DOWN);
                        gestureDetector.downEvent = eventDown;
                        super.onTouchEvent(eventDown);
                    }
                }

                event = sourceEvent;
            }

            if (passTouchEvent)
            {
                // While events still go to the page, non-move events still reach the detector, so
                // down resets its history and up is seen.
                if (event.getActionMasked() != MotionEvent.ACTION_MOVE)
                    gestureDetector.onTouchEvent(event);
            }
            else
            {
                gestureDetector.onTouchEvent(event);

                // fling is set during this event by onFling, which has already started a one-page
                // scroll, so nothing else is done with the event.
                if (gestureDetector.fling)
                {
                    if (passEvent!=null) passEvent.recycle();
                    return true;
                }

                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    smoothScrollToPage(currentPageIndex);
                    if (passEvent!=null) passEvent.recycle();
                    return true;
                }
                else if (!isScrolling)
                {
                    // At the last page with scrollX >= 0, or the first page with scrollX <= 0, and
                    // no scroll in progress, events go back to the page. scrollX holds the
                    // distance from this event's onScroll, or 0 if there was none.
                    if (gestureDetector.scrollX>=0 && currentPageIndex==(getPagesCount()-1))
                    {
                        passTouchEvent = true;
                        if (passEvent!=null) passEvent.recycle();
                        return true;
                    }
                    else if (gestureDetector.scrollX<=0 && currentPageIndex==0)
                    {
                        passTouchEvent = true;
                        if (passEvent!=null) passEvent.recycle();
                        return true;
                    }
                }


                if(!isScrolling) {
                    if(gestureDetector.hasMoved()) {
                        onScrollBegin();
                    }
                }

                // If super consumed the event as a drag and no scroll is flagged yet, the start of
                // a scroll is reported.
                if (super.onTouchEvent(event))
                {
                    if (!isScrolling)
                        onScrollBegin();
                }
            }
            if (passEvent!=null)
                passEvent.recycle();

            // Always true in this mode so the rest of the gesture keeps arriving here.
            return true;
        }
    }

    /**
     * A disabled view rejects every touch, so its pages get none either.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        else {
            return false;
        }
    }

    /**
     * Key moves are ignored while a scroll is in progress. Left and right move one page and return
     * true even at an edge, where nothing moves; other directions return false.
     */
    public boolean arrowScroll(int direction) {
        if(isScrolling) {
            return false;
        }

        if(direction == FOCUS_LEFT) {
            scrollToPreviousPage();
        }
        else if(direction == FOCUS_RIGHT){
            scrollToNextPage();
        }
        else {
            return false;
        }

        return true;
    }

    /**
     * Returns false at the last page; otherwise starts a smooth scroll one page forward.
     */
    public boolean scrollToNextPage(){
        if (currentPageIndex >= (getPagesCount()-1))
        {
            return false;
        }
        else
        {
            smoothScrollToPage(currentPageIndex + 1);
            return true;
        }
    }

    /**
     * Returns false at the first page; otherwise starts a smooth scroll one page back.
     */
    public boolean scrollToPreviousPage(){
        if (currentPageIndex == 0)
        {
            return false;
        }
        else
        {
            smoothScrollToPage(currentPageIndex - 1);
            return true;
        }
    }

    /**
     * The listener is kept here instead of being passed to super, so clicks are raised only by
     * onSingleTapUp and performClick.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /*
     * allows to dispose manually instance of PagedHorizontalScrollView
     */
    public void dispose() {
        if(sizeInitListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(sizeInitListener);
            sizeInitListener = null;
        }

        if(pages != null && loadedPages != null && pageLoader != null) {
            for(int i = 0; i < loadedPages.size(); i++) {
                View page = loadedPages.get(i);
                int index = pages.indexOf(page);
                pageLoader.unloadPage(page, index);
            }
        }

        pages = null;
        loadedPages = null;
        scrollEnabled = false;
        gestureDetector = null;
        onClickListener = null;
        pageLoader = null;
        scrollListener = null;
    }

    /**
     * Reports success without passing focus to any page.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return true;
    }

    /*
     *  handles gesture events we want to handle in PagedHorizontalScrollView
     */
    protected class GestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

        /**
         * Read as centimeters per second: 25 cm * 0.39 = 9.75 inches, times 160 gives 1560 dips
         * per second, and the density multiplier turns that into pixels.
         */
        private float FLING_TRIGGER = 25.0f;
        /**
         * Compared directly with MotionEvent coordinates, so it is in pixels.
         */
        private float ON_TAP_MOVE_LIMIT = 20;

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            final Configuration config = getContext().getResources().getConfiguration();
            float density = getContext().getResources().getDisplayMetrics().density;
            // For a high-density, large-layout screen with metrics of exactly 600 by 1024 pixels
            // in either orientation, density is forced to 1, which lowers the pixel threshold.
            if (metrics.densityDpi == DisplayMetrics.DENSITY_HIGH &&
                    (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                    && ((metrics.widthPixels == 600 && metrics.heightPixels == 1024)
                    || (metrics.widthPixels == 1024 && metrics.heightPixels == 600)))
                density = 1;

            double inches = FLING_TRIGGER * 0.39; //inches
            double dips = 160.0 * inches; //density-independent pixels
            float fling_trigger = (float)(dips * density);

            // A positive velocityX means the finger moved right, which goes back a page. The move
            // is relative to basePageIndex, the page at gesture start, so one fling moves at most
            // one page; scrollToPage clamps -1 or count to the valid range.
            if (Math.abs(velocityX)>fling_trigger)
            {
                if (velocityX > 0)
                    smoothScrollToPage(basePageIndex - 1);
                else
                    smoothScrollToPage(basePageIndex + 1);
                gestureDetector.fling = true;
                return true;
            }
            else
            {
                gestureDetector.fling = false;
                return false;
            }
        }

        /**
         * Distances are the previous position minus the current one, so a positive distanceX means
         * the finger moved left and the content moves forward. Returning false leaves the event
         * unhandled, so it still reaches super.onTouchEvent.
         */
        public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
            gestureDetector.scroll = true;
            gestureDetector.scrollX = distanceX;
            gestureDetector.scrollY = distanceY;
            gestureDetector.moveHistory.add(new PointF(distanceX, distanceY));
            return false;
        }

        /**
         * A fresh history starts each gesture. Clearing targetPageIndex stops onScrollChanged from
         * ending a scroll that is still in flight. The previously stored down event is recycled
         * before its copy is replaced.
         */
        public boolean onDown(MotionEvent event) {
            PagedHorizontalScrollView.this.gestureDetector.moveHistory = new Vector<PointF>();

            // remember the page that is current at gesture start
            currentPageIndex = getNearestPage();
            basePageIndex = currentPageIndex;
            targetPageIndex = -1;
            if(PagedHorizontalScrollView.this.gestureDetector.downEvent != null) {
                PagedHorizontalScrollView.this.gestureDetector.downEvent.recycle();
            }
            PagedHorizontalScrollView.this.gestureDetector.downEvent = MotionEvent.obtain(event);
            return false;
        }


        /**
         * A click needs a listener, no recorded scroll steps and a small displacement from the
         * stored down event. The method returns false even after it calls the listener.
         */
        public boolean onSingleTapUp(MotionEvent event) {
            if(onClickListener == null) {
                return false;
            }

            // a tap after movement is not a click
            if(gestureDetector.hasMoved()) {
                return false;
            }

            final float dx = PagedHorizontalScrollView.this.gestureDetector.downEvent.getX() - event.getX();
            final float dy = PagedHorizontalScrollView.this.gestureDetector.downEvent.getY() - event.getY();

            if(dx > ON_TAP_MOVE_LIMIT || dy > ON_TAP_MOVE_LIMIT || Math.sqrt(dx*dx+dy*dy) > ON_TAP_MOVE_LIMIT){
                return false;
            }

            onClickListener.onClick(PagedHorizontalScrollView.this);

            return false;
        }
    }

    /**
     * fling, scroll, scrollX and scrollY are reset before each event, so they describe only the
     * latest event; moveHistory keeps growing until the next onDown replaces it.
     */
    protected class GestureDetector extends android.view.GestureDetector {

        /**
         * Converted like the fling trigger: 3 cm * 0.39 = 1.17 inches, * 160 = 187.2 dips, which
         * at density 2 is about 374 pixels.
         */
        private float ANALYSIS_DISTANCE = 3.0f; //centimeters
        private MotionEvent downEvent;
        public Vector<PointF> moveHistory = null;
        public boolean fling = false;
        public boolean scroll = false;
        public float scrollX = 0;
        public float scrollY = 0;

        public GestureDetector(Context context, GestureListener gestureListener) {
            super(context, gestureListener);
        }

        public boolean onTouchEvent(MotionEvent event) {
            fling = false;
            scroll = false;
            scrollX = 0;
            scrollY = 0;
            return super.onTouchEvent(event);
        }

        // use this to make sure that gesture detector has data
        // about scrolling to decide whether to use
        // super.onTouchEvent or not
        public boolean hasMoved() {
            return moveHistory != null && moveHistory.size() > 0;
        }

        /**
         * True only when exactly one scroll step has been recorded in the current gesture.
         */
        public boolean hasMovedFirstTime() {
            return moveHistory != null && moveHistory.size() == 1;
        }

        /**
         * Walks the history from newest to oldest, adding up signed x and y and path length, and
         * stops once the path reaches the analysis distance. Only the latest stretch of the
         * gesture decides, and a tie counts as not horizontal.
         */
        public boolean hasMovedHorizontally() {
            if(moveHistory == null || moveHistory.size() == 0) {
                return false;
            }

            double inches = ANALYSIS_DISTANCE * 0.39;
            double dips = 160.0 * inches;
            float distance = (float)(dips * PagedHorizontalScrollView.this.getContext().getResources().getDisplayMetrics().density);
            float totalDistance = 0;
            PointF point;
            float horizontal =0;
            float vertical = 0;
            int i;

            for(i = moveHistory.size() - 1; i >= 0; i--) {
                point = moveHistory.get(i);
                horizontal += point.x;
                vertical += point.y;

                totalDistance += Math.sqrt(point.x * point.x + point.y * point.y);

                if(totalDistance >= distance) {
                    break;
                }
            }

            return (Math.abs(horizontal) > Math.abs(vertical));
        }
    }

    /**
     * Both methods are empty, so a subclass overrides only what it needs; each receives the
     * current page index.
     */
    public static class ScrollListener {
        public void onBeginScroll(int scrollId) {};
        public void onEndScroll(int scrollId) {};
    }

    /**
     * loadPage and unloadPage are called in pairs for each page, with the page's index in the
     * pages list at the time of the call.
     */
    public static interface PageLoader {
        public void loadPage(View page, int index);
        public void unloadPage(View page, int index);
    }

    /**
     * Runs on every global layout but reapplies page sizes only when the measured size differs
     * from the last one seen, so a rotation or resize makes every page match the new width.
     */
    private class SizeInitListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public void onGlobalLayout() {
            if(PagedHorizontalScrollView.this.recentWidth != PagedHorizontalScrollView.this.getMeasuredWidth()
                    ||PagedHorizontalScrollView.this.recentHeight != PagedHorizontalScrollView.this.getMeasuredHeight()) {
                PagedHorizontalScrollView.this.recentWidth = PagedHorizontalScrollView.this.getMeasuredWidth();
                PagedHorizontalScrollView.this.recentHeight = PagedHorizontalScrollView.this.getMeasuredHeight();

                PagedHorizontalScrollView.this.invalidatePagesSize();
            }
        }
    }

    /**
     * Each addView overload makes the first ViewGroup child the container; setContainer ignores
     * any later one.
     */
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(child instanceof ViewGroup) {
            setContainer((ViewGroup)child);
        }

        super.addView(child, index, params);
    }

    public void addView(View child, ViewGroup.LayoutParams params) {
        if(child instanceof ViewGroup) {
            setContainer((ViewGroup)child);
        }

        super.addView(child, params);
    }

    public void addView(View child, int index) {
        if(child instanceof ViewGroup) {
            setContainer((ViewGroup)child);
        }

        super.addView(child, index);
    }

    public void addView(View child) {
        if(child instanceof ViewGroup) {
            setContainer((ViewGroup)child);
        }

        super.addView(child);
    }

    public void addView(View child, int width, int height) {
        if(child instanceof ViewGroup) {
            setContainer((ViewGroup)child);
        }

        super.addView(child, width, height);
    }

    /**
     * Keeps the first container assigned, whether it came from addPage or from an added child.
     */
    private void setContainer(ViewGroup container) {
        if(this.container == null) {
            this.container = container;
        }
    }

    /*
     * allows to manually unload pages
     */
    public void unloadAllPages() {
        if(pages != null && loadedPages != null && pageLoader != null) {
            View page;
            int index;

            for(int i = 0; i < loadedPages.size(); i++) {
                page = loadedPages.get(i);
                index = pages.indexOf(page);
                pageLoader.unloadPage(page, index);
            }
        }

        loadedPages = new ArrayList<View>();
    }


}
