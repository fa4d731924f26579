/*
 * Hosts a tabbed pager of screens under a toolbar that hides as the current page scrolls.
 * setScreens supplies the screens and tab labels. The pager adapter is created only on the first
 * change of the current screen type, so a type must be set after setScreens before any page
 * exists. Tab clicks, swipes and the current screen type stay in step: a tab click sets the type,
 * the type listener moves the pager, and page selection sets the type and fires hide and show
 * signals. Pages are inflated on demand and cached in their ScreenInfo until the pager destroys
 * them.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.utils.ToolbarScrollUtil;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;
import pl.aldenex.views.widget.TabMenu;

public class HomeScreen extends FrameLayout implements ScreenPager {
    private List<ScreenInfo> _screensInfo;
    private TabMenu _tabMenu;
    private Toolbar _toolbar;
    private View _toolbarContainer;
    private int _toolbarHeight;
    private ViewPager _viewPager;
    private ToolbarScrollUtil _scrollUtil;
    private ViewPagerAdapter _viewPagerAdapter;
    private View _selector;
    /**
     * Cleared by the first onLayout, which is the earliest point where the toolbar's height is
     * known.
     */
    private boolean _firstLayout = true;

    private Signal<View> _onPageShow = new Signal<>();
    private Signal<View> _onPageHide = new Signal<>();
    private ValueObject<ScreenType> _currentScreenType = new ValueObject<>();
    private Signal<Integer> _onTabClicked = new Signal<>();

    public HomeScreen(Context context) {
        super(context);
    }

    public HomeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            return;
        }

        // Registered with this view as the owner argument of the listener.
        _currentScreenType.addListener(screenTypeListener, this);

        _tabMenu = (TabMenu) findViewById(R.id.tabMenu);
        _tabMenu.getOnItemClicked().add(new SignalListener<Integer>() {
            @Override
            public void onSignal(Integer order) {
                HomeScreen.this._onTabClicked.dispatch(order);
                // The clicked tab order indexes _screensInfo directly, so tabs must come from
                // setScreens with the same order.
                HomeScreen.this._currentScreenType.setValue(_screensInfo.get(order).screenType);
            }
        });
        _toolbar = (Toolbar) findViewById(R.id.toolbar);
        _toolbarContainer = findViewById(R.id.toolbarContainer);
        _scrollUtil = new ToolbarScrollUtil(getContext());

        _viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to two pages on each side of the current one alive; pages further away go
        // through destroyItem and are rebuilt by instantiateItem.
        _viewPager.setOffscreenPageLimit(2);
        _viewPager.addOnPageChangeListener(viewPagerListener);
        _selector = findViewById(R.id.selector);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (_firstLayout) {
            _firstLayout = false;
            _toolbarHeight = _toolbar.getHeight();
            // The measured toolbar height drives both the hide distance and, below, the spacer
            // given to each scrollable page.
            _scrollUtil.setToolbarView(_toolbarContainer, _toolbarHeight);
            updateAllScrollablesSpacer();
            updateSelector(getScreenIndex(getCurrentScreenType().getValue()));
        }
    }

    private IValueChangeListener<ScreenType> screenTypeListener = new IValueChangeListener<ScreenType>() {
        @Override
        public void onChange(final ScreenType screenType) {
            HomeScreen.this._scrollUtil.showToolbar();
            // The first screen type creates the adapter and jumps to its page without animation.
            if (_viewPagerAdapter == null) {
                _viewPagerAdapter = new ViewPagerAdapter();
                _viewPager.setAdapter(_viewPagerAdapter);
                _viewPager.setCurrentItem(getScreenIndex(screenType), false);
            } else {
                // Skips the jump when the pager is already on that page, as when the change came
                // from onPageSelected.
                if (getScreenIndex(screenType) != _viewPager.getCurrentItem()) {
                    _viewPager.setCurrentItem(getScreenIndex(screenType), false);
                }
            }
        }
    };
    private ViewPager.OnPageChangeListener viewPagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
            HomeScreen.this._scrollUtil.showToolbar();
            // Position plus offset gives a fractional tab index; for example, halfway from page 1
            // to page 2 gives 1.5, placing the selector halfway between those tabs.
            updateSelector(i + v);
        }

        @Override
        public void onPageSelected(final int index) {
            HomeScreen.this._scrollUtil.showToolbar();
            // Every other visible page gets its hide signal before the new page's show signal, so
            // listeners see hide before show.
            for (int i = 0; i < _screensInfo.size(); i++) {
                ScreenInfo screenInfo = _screensInfo.get(i);
                if (i != index && screenInfo.isVisible) {
                    screenInfo.isVisible = false;
                    _onPageHide.dispatch(screenInfo.view);
                }
            }
            _tabMenu.setSelection(index);
            ScreenInfo screenInfo = _screensInfo.get(index);
            _currentScreenType.setValue(screenInfo.screenType);

            // A page not yet instantiated has no view, so neither the toolbar scrollable nor the
            // show signal is updated here.
            if (screenInfo.view != null) {
                tryToSetAsScrollable(screenInfo.view);
                if (!screenInfo.isVisible) {
                    screenInfo.isVisible = true;
                    _onPageShow.dispatch(screenInfo.view);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                HomeScreen.this._scrollUtil.showToolbar();
            }
        }
    };

    /**
     * The parameter shadows the field; tab labels are each screen's name in list order.
     */
    public void setScreens(List<ScreenInfo> _screensInfo) {
        this._screensInfo = _screensInfo;
        String[] items = new String[_screensInfo.size()];
        for (int i = 0; i < _screensInfo.size(); i++) {
            items[i] = _screensInfo.get(i).screenName;
        }
        _tabMenu.setTabs(items);
    }

    public ValueObject<ScreenType> getCurrentScreenType() {
        return _currentScreenType;
    }

    /**
     * A page that is not a ScrollableContainer gives the toolbar util no scrollable to follow.
     */
    private void tryToSetAsScrollable(View view) {
        if (view instanceof ScrollableContainer) {
            _scrollUtil.setScrollable(((ScrollableContainer) view).getScrollable().getValue());
        } else {
            _scrollUtil.setScrollable(null);
        }
        updateAllScrollablesSpacer();
    }

    /**
     * Each instantiated page with a Scrollable gets the toolbar height as its spacer; before the
     * first layout that height is still 0.
     */
    private void updateAllScrollablesSpacer() {
        for (ScreenInfo info : _screensInfo) {
            if (info.view != null) {
                if (info.view instanceof ScrollableContainer) {
                    if (((ScrollableContainer) info.view).getScrollable().getValue() != null) {
                        ((ScrollableContainer) info.view).getScrollable().getValue()
                                .setSpacer(_toolbarHeight);
                    }
                }
            }
        }
    }

    /**
     * Example: a tab menu 1000 px wide with 20 px padding each side, 2 px dividers and 3 pages
     * gives a tab width of (1000 - 40 - 4) / 3 ≈ 318.67. Index 1 then sits 2 + 318.67 = 320.67 px
     * from the menu's x, and the selector width rounds to 319.
     */
    private void updateSelector(float index) {
        float itemWidth = (float) (_tabMenu.getWidth() - _tabMenu.getPaddingLeft()
                - _tabMenu.getPaddingRight() - _tabMenu.getDividerWidth() * (_viewPagerAdapter.getCount() - 1))
                / _viewPagerAdapter.getCount();
        float newPosition = index * (_tabMenu.getDividerWidth() + itemWidth);
        _selector.setX(_tabMenu.getX() + newPosition);
        // Layout params are reassigned only when the rounded width changes, so most scroll frames
        // just move the selector.
        if (_selector.getLayoutParams().width != Math.round(itemWidth)) {
            ViewGroup.LayoutParams lp = _selector.getLayoutParams();
            lp.width = Math.round(itemWidth);
            _selector.setLayoutParams(lp);
        }
    }

    private int getScreenIndex(ScreenType screenType) {
        for (int i = 0; i < _screensInfo.size(); i++) {
            if (_screensInfo.get(i).screenType == screenType) {
                return i;
            }
        }
        // Returns -1 when no screen has that type.
        return -1;
    }

    public View getCurrentScreen() {
        // Returns null before inflation or when the current page has not been instantiated.
        ScreenInfo screenInfo = _viewPager != null ? _screensInfo.get(_viewPager.getCurrentItem()) : null;
        return screenInfo != null ? screenInfo.view : null;
    }

    public Signal<View> getOnScreenShow() {
        return _onPageShow;
    }

    public Signal<View> getOnScreenHide() {
        return _onPageHide;
    }

    public Signal<Integer> getOnTabClicked() {
        return _onTabClicked;
    }

    /**
     * view and isVisible are maintained by the pager adapter and the page listener, not by
     * callers.
     */
    public static class ScreenInfo {
        public ScreenInfo(ScreenType type, String name) {
            this.screenType = type;
            this.screenName = name;
        }

        public ScreenType screenType;
        public String screenName;
        protected View view;
        protected boolean isVisible = false;
    }

    private class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return _screensInfo.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ScreenInfo screenInfo = _screensInfo.get(position);
            final ScreenDescription screenDescription = ScreenDescription.valueOf(screenInfo.screenType);
            // A cached view is returned as is, without being added to the container again.
            if (screenInfo.view != null) {
                return screenInfo.view;
            }
            View view = LayoutInflater.from(getContext()).
                    inflate(screenDescription.layoutResourceId, container, false);
            // Each page gets the fixed id from its ScreenDescription.
            view.setId(screenDescription.defaultViewId);
            container.addView(view);
            screenInfo.view = view;

            // When a page's Scrollable changes later, the toolbar follows it only if that page is
            // the current screen type, and all spacers are refreshed. The listener is registered
            // with the adapter as owner so destroyItem can remove it.
            if (view instanceof ScrollableContainer) {
                ((ScrollableContainer) view).getScrollable().addListener(new IValueChangeListener<Scrollable>() {
                    @Override
                    public void onChange(Scrollable scrollable) {
                        if (_currentScreenType.getValue() == screenInfo.screenType) {
                            _scrollUtil.setScrollable(scrollable);
                        }
                        updateAllScrollablesSpacer();
                    }
                }, this);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (view instanceof ScrollableContainer) {
                ((ScrollableContainer) view).getScrollable().removeAllListeners(this);
            }
            ScreenInfo screenInfo = _screensInfo.get(position);
            if (screenInfo.isVisible) {
                screenInfo.isVisible = false;
                _onPageHide.dispatch(view);
            }
            screenInfo.view = null;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return o == view;
        }
    }
}
