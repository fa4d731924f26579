/*
 * Extends the AppCompat toolbar with a configurable navigation button and a row of icon-and-text
 * action views built from a menu resource, each kind of click reported through its own Signal. The
 * navigation action comes from an XML attribute or from setNavigationAction. onFinishInflate does
 * all view setup: it measures the toolbar, turns each menu item into an action view of that
 * height, keys the views by alphabetic shortcut for later highlighting, and inflates extra content
 * into the toolbar. When the tablet underline option is on, at most one action view carries the
 * underline background.
 */
package pl.aldenex.views.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.utils.Layout;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    
    public static enum NavigationIconAction {
        /** Don't set navigation icon. */
        NONE,
        /** Open menu flyout. */
        SHOW_MENU,
        /** Navigate UP to upper hierarchy. */
        GO_UP,
        /** Go BACK previous screen. */
        GO_BACK,
        /** Close current screen. */
        CLOSE;
    }
    
    /**
     * Set by dependency injection, matched by this name.
     */
    @Inject
    @Named("onSideMenuItemClicked")
    Signal<Object> onSideMenuItemClicked;

    private Signal<Void> _onGoBackClicked = new Signal<Void>();
    private Signal<Void> _onGoUpClicked = new Signal<Void>();
    private Signal<Void> _onShowMenuClicked = new Signal<Void>();
    private Signal<Void> _onCloseClicked = new Signal<Void>();
    private Signal<Integer> _onMenuItemClicked = new Signal<Integer>();
    /**
     * Items with the same shortcut character overwrite each other, so only the last one is kept.
     */
    private HashMap<Character, android.widget.TextView> menuItemsActionViews = new HashMap<>();
    private NavigationIconAction _navigationIconAction = NavigationIconAction.NONE;
    
    /**
     * Reads no attributes, so the action stays NONE until setNavigationAction is called.
     */
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttrs(attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar);

        try {
            // Values 1, 3 and 4 select SHOW_MENU, GO_BACK and CLOSE; any other value, including -1
            // when the attribute is absent, keeps NONE.
            int nacivationIconActionType = attributes.getInteger(R.styleable.Toolbar_navigationIconAction, -1);

            switch (nacivationIconActionType) {
                case 1:
                    _navigationIconAction = NavigationIconAction.SHOW_MENU;
                    break;
                case 2:
                    break;
                case 3:
                    _navigationIconAction = NavigationIconAction.GO_BACK;
                    break;
                case 4:
                    _navigationIconAction = NavigationIconAction.CLOSE;
                    break;
            }
        } finally {
            // Recycled in finally, so the array is released even if reading throws.
            attributes.recycle();
        }
    }
    
    @Override
    @SuppressLint("InflateParams")
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // In edit mode the toolbar is left without an icon, menu or listeners.
        if (isInEditMode()) {
            return;
        }
        
        setNavigationAction(_navigationIconAction);
        
        this.setNavigationOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Reads the field at click time, so a later setNavigationAction changes which
                // Signal fires.
                switch (_navigationIconAction) {
                    case SHOW_MENU:
                        _onShowMenuClicked.dispatch();
                        break;
                    case GO_UP:
                        _onGoUpClicked.dispatch();
                        break;
                    case GO_BACK:
                        _onGoBackClicked.dispatch();
                        break;
                    case CLOSE:
                        _onCloseClicked.dispatch();
                        break;
                    case NONE:
                        break;
                }
            }
        });
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        
        // Measuring with UNSPECIFIED gives the toolbar's natural height, which is used below as
        // the height of each action view.
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        
        int actionBarHeight = getMeasuredHeight();

        new MenuInflater(getContext()).inflate(R.menu.toolbar_menu, getMenu());
        
         for (int ii = 0; ii < getMenu().size(); ++ii) {
             MenuItem item = getMenu().getItem(ii);
             // Each menu item is shown as this TextView: icon on the left, the title or empty
             // text, and the item's id as view id for the click dispatch.
             TextView view = (TextView)inflater.inflate(R.layout.toolbar_action, null, false);
         
             view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
             view.setHeight(actionBarHeight);
             view.setText(item.getTitle() != null ? item.getTitle() : "");
             view.setId(item.getItemId());
             view.setOnClickListener(new OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         // With underline on, the clicked view becomes the only underlined one
                         // before its id is dispatched.
                         if (Layout.isTabletMenuUnderlineDecorationEnabled(getContext())) {
                              resetMenuSelectedItems();
                              setItemDecoration((TextView) view, getResources().getDrawable(R.drawable.bottom_line));
                          }
                         _onMenuItemClicked.dispatch(view.getId());
                        }
                    });

             if (Layout.isTabletMenuUnderlineDecorationEnabled(getContext())) {
                 // The first item starts out underlined.
                 if (ii == 0) {
                     setItemDecoration(view, getResources().getDrawable(R.drawable.bottom_line));
                 }
             }
             item.setActionView(view);
             menuItemsActionViews.put(item.getAlphabeticShortcut(), view);
         }
        
        this.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                // Closes the overflow menu first and posts the dispatch, so listeners run after
                // this click handler returns; returning true marks the click as handled.
                hideOverflowMenu();
                
                post(new Runnable() {
                    @Override
                    public void run() {
                        _onMenuItemClicked.dispatch(menuItem.getItemId());
                    }
                });
                return true;
            }
        });

        // Added last, after the menu items, as children of this toolbar.
        inflater.inflate(R.layout.toolbar_content, this, true);
    }

    /**
     * Clears every underline, then underlines the view for c if there is one; an unknown character
     * leaves none underlined.
     */
    public void getToolbarTextViewByAlphabeticShortcut(Character c) {
        TextView item = menuItemsActionViews.get(c);
        if (item == null) {
            resetMenuSelectedItems();
            return;
        }
        resetMenuSelectedItems();
        setItemDecoration(item, getResources().getDrawable(R.drawable.bottom_line));
	}

    private void setItemDecoration(TextView it, Drawable drawable) {
        // Setting a background can apply the drawable's own padding, so left and right are saved
        // and restored, while top and bottom are set to 0.
        int paddingLeft = it.getPaddingLeft();
        int paddingRight = it.getPaddingRight();
        it.setBackground(drawable);
        it.setPadding(paddingLeft, 0, paddingRight, 0);
    }

    /**
     * Gives every action view the bottom_line_none background, using the same padding handling as
     * setItemDecoration.
     */
    private void resetMenuSelectedItems() {
        for (Map.Entry<Character, TextView> entry : menuItemsActionViews.entrySet()) {
            setItemDecoration(entry.getValue(), getResources().getDrawable(R.drawable.bottom_line_none));
        }
    }

    /**
     * Stores the action that the click handler reads and sets the matching icon; NONE removes the
     * icon.
     */
    public void setNavigationAction(NavigationIconAction action) {
        _navigationIconAction = action;
        
        switch (action) {
            case SHOW_MENU:
                setNavigationIcon(R.drawable.menu_icon);
                break;
            case GO_UP:
                setNavigationIcon(R.drawable.navigate_up_icon);
                break;
            case GO_BACK:
                setNavigationIcon(R.drawable.navigate_back_icon);
                break;
            case CLOSE:
                setNavigationIcon(R.drawable.close_icon);
                break;
            case NONE:
                setNavigationIcon(null);
                break;
        }
    }
    
    public Signal<Void> getOnCloseClicked() {
        return _onCloseClicked;
    }
    
    public Signal<Void> getOnGoBackClicked() {
        return _onGoBackClicked;
    }
    
    public Signal<Void> getOnGoUpClicked() {
        return _onGoUpClicked;
    }
    
    public Signal<Void> getOnShowMenuClicked() {
        return _onShowMenuClicked;
    }
    
    public Signal<Integer> getOnMenuItemClicked() {
        return _onMenuItemClicked;
    }
    
}
