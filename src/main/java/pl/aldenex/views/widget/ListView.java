/*
 * Extends an observable list so that a spacer frame always sits at adapter position 0. The first
 * header a caller adds is placed inside that spacer, and later headers and footers go through the
 * base list. The click, long-click and selection wrappers installed in init shift positions back
 * by one, so callers see their own items from 0, and forward position 0 only when the spacer holds
 * selectable content. Raw scroll positions are turned into deltas for the registered listeners.
 * Spacer sizing is deferred to a posted task, and header widths and x positions are forced around
 * each layout pass.
 */
package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;

public class ListView extends ObservableListView implements Scrollable, IListView {

    /**
     * Receives scroll deltas from the callback set in init; nulls and duplicates are kept out by
     * addOnScrollChangedListener.
     */
    private ArrayList<Scrollable.OnScrollChangedListener> _onScrollChangedListener
            = new ArrayList<Scrollable.OnScrollChangedListener>();

    /**
     * Every constructor calls init and onFinishInflate calls it again; this flag keeps a second
     * spacer and second set of wrapper listeners from being installed.
     */
    private boolean _initComplete = false;
    /**
     * The value callers see; the base list keeps its own flag false until the spacer gets content.
     */
    private boolean _headerDividersEnabled;
    private AdapterView.OnItemClickListener _onItemClickListener;
    private AdapterView.OnItemLongClickListener _onItemLongClickListener;
    private AdapterView.OnItemSelectedListener _onItemSelectedListener;
    /**
     * Created once in init and added as the first header, so it always occupies adapter position
     * 0.
     */
    private FrameLayout _LlSpacer;
    /**
     * The first caller header, hosted inside the spacer; null while there is none.
     */
    private View _spacerContentView;
    /**
     * Set by setSpacer and applied as spacer height or top padding by updateSpacerTask.
     */
    private int _spacerHeight;
    private boolean _spacerContentIsSelectable;

    /**
     * Headers and footers added through the base list, stretched to full width and pinned to x 0
     * in layoutChildren; the spacer content is not listed here.
     */
    private List<View> _headersAndFooters = new ArrayList<View>();

    public ListView(Context context) {
        super(context);
        init();
    }

    public ListView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public ListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every constructor has already run init, so outside edit mode this call returns at once
        // through the guard.
        if (this.isInEditMode()) return;
        init();
    }

    private void init(){
        if(_initComplete){
            return;
        }
        _initComplete = true;

        setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            // Starts at 0, so the first delta equals the absolute scroll position.
            int previouScrollY = 0;

            @Override
            public void onScrollChanged(int scrollY, boolean b, boolean b2) {
                // Example: previous 100 and scrollY 140 give diff 40, and each listener receives
                // (0, 40, 0, 140).
                int diff = scrollY - previouScrollY;
                previouScrollY = scrollY;
                for (Scrollable.OnScrollChangedListener listener : _onScrollChangedListener) {
                    listener.onScrollChanged(0, diff, 0, scrollY);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });

        _headerDividersEnabled = true;
        // Warning: We have to keep headerDividers disabled, because it has effect when
        //  spacerView is added via super to header. We will use our own method to add
        //  new headers and footers and imitate headerDividersEnabled feature.
        super.setHeaderDividersEnabled(false);
        _LlSpacer = new FrameLayout(this.getContext());
        _spacerContentView = null;
        // Added through the base list so the list's own header handling applies; every caller item
        // is one position after it.
        super.addHeaderView(_LlSpacer, new Object(), true);

        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Position 0 is the spacer and is reported with the hosted content view only when
                // that content is selectable; any other position is shifted down, so base position
                // 3 is reported as 2 while the id passes unchanged.
                if (_onItemClickListener != null) {
                    if (i == 0) {
                        if (_spacerContentView != null && _spacerContentIsSelectable) {
                            _onItemClickListener.onItemClick(adapterView, _spacerContentView, i, id);
                        }
                    } else {
                        if (i != 0) {
                            _onItemClickListener.onItemClick(adapterView, view, i - 1, id);
                        }
                    }
                }
            }
        });

        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same mapping as clicks; the caller's return value is passed back so it decides
                // whether the long click is consumed.
                if (_onItemLongClickListener != null) {
                    if (i == 0) {
                        if (_spacerContentView != null && _spacerContentIsSelectable) {
                            return _onItemLongClickListener.onItemLongClick(adapterView, _spacerContentView, i, l);
                        }
                    }
                    else {
                        if( i != 0){
                            return _onItemLongClickListener.onItemLongClick(adapterView, view, i-1, l);
                        }
                    }
                }
                // False when no caller listener has handled the long click.
                return false;
            }
        });

        super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same position mapping as clicks, with selection of an empty or non-selectable
                // spacer silently dropped.
                if (_onItemSelectedListener != null) {
                    if (i == 0) {
                        if (_spacerContentView != null && _spacerContentIsSelectable) {
                            _onItemSelectedListener.onItemSelected(adapterView, _spacerContentView, i, l);
                        }
                    }
                    else {
                        if( i != 0){
                            _onItemSelectedListener.onItemSelected(adapterView, view, i-1, l);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Forwarded without any position check since there is no position to map.
                if (_onItemSelectedListener != null) {
                    _onItemSelectedListener.onNothingSelected(adapterView);
                }
            }
        });
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        _onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
        _onItemLongClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener){
        _onItemSelectedListener = listener;
    }

    @Override
    public void addOnScrollChangedListener(Scrollable.OnScrollChangedListener onScrollChangedListener) {
        // Ignores null and listeners already registered, so a listener gets each delta once.
        if (onScrollChangedListener != null && _onScrollChangedListener.indexOf(onScrollChangedListener) == -1) {
            this._onScrollChangedListener.add(onScrollChangedListener);
        }
    }

    @Override
    public void removeOnScrollChangedListener(Scrollable.OnScrollChangedListener onScrollChangedListener) {
        if (onScrollChangedListener != null) {
            this._onScrollChangedListener.remove(onScrollChangedListener);
        }
    }

    @Override
    public void setSpacer(int height) {
        // Skips the posted update when the height is unchanged.
        if (_spacerHeight != height) {
            _spacerHeight = height;
            updateSpacer();
        }
    }

    @Override
    public int getSpacer() {
        return _spacerHeight;
    }

    @Override
    public void addFooterView(View view) {
        super.addFooterView(view);
        _headersAndFooters.add(view);
    }

    @Override
    public void addFooterView(View view, Object data, boolean selectable) {
        super.addFooterView(view, data, selectable);
        // Tracked only once even if the same view is added again.
        if (_headersAndFooters.indexOf(view) == -1)
            _headersAndFooters.add(view);
    }

    @Override
    public boolean removeFooterView(View view) {
        // Dropped from tracking before the base list removes it, so it is no longer resized.
        _headersAndFooters.remove(view);
        return super.removeFooterView(view);
    }

    @Override
    public void addHeaderView(View view) {
        if( this._spacerContentView == null) {
            //reset Super::HeaderDividersEnabled (due to previous implementation in Super class'
            // :addHeaderView() )
            super.setHeaderDividersEnabled(this._headerDividersEnabled);
            //the first header is placed inside the spacer instead of being added via super
            this._spacerContentView = view;
            // The content view is a child of the frame, not of the list, which is why indexOfChild
            // and getPositionForView special-case it.
            this._LlSpacer.addView(view);
            // The one-argument form makes the spacer content non-selectable, so clicks on position
            // 0 are not forwarded.
            _spacerContentIsSelectable = false;
            updateSpacer();
        } else {
            // Later headers follow the spacer in the base list, so they take positions 1 and up
            // and callers see them from 0.
            _headersAndFooters.add(view);
            super.addHeaderView(view);
        }
    }

    @Override
    public void addHeaderView(View view, Object data, boolean selectable) {
        if( this._spacerContentView == null) {
            //reset Super::HeaderDividersEnabled (due to previous implementation in Super class'
            // :addHeaderView() )
            super.setHeaderDividersEnabled(this._headerDividersEnabled);
            //the first header is placed inside the spacer instead of being added via super
            this._spacerContentView = view;
            this._LlSpacer.addView(view);
            // Clicks, long clicks and selections on position 0 are forwarded only when this is
            // true.
            _spacerContentIsSelectable = selectable;
            updateSpacer();
        } else {
            _headersAndFooters.add(view);
            super.addHeaderView(view, data, selectable);
        }
    }

    @Override
    public boolean removeHeaderView(View view) {
        // The spacer itself stays as header 0; only its content is removed, and true is returned
        // without consulting the base list.
        if(view == this._spacerContentView) {
            _LlSpacer.removeView(_spacerContentView);
            _spacerContentView =  null;
            _spacerContentIsSelectable = false;
            updateSpacer();
            return true;
        }
        _headersAndFooters.remove(view);
        return super.removeHeaderView(view);
    }

    @Override
    public boolean areHeaderDividersEnabled() {
        return _headerDividersEnabled;
    }

    @Override
    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        // Returns early when the value is unchanged.
        if (_headerDividersEnabled == headerDividersEnabled)
            return;

        //store current value
        _headerDividersEnabled = headerDividersEnabled;
        //until the first header will be added, use current value
        if( _spacerContentView != null)
            super.setHeaderDividersEnabled(headerDividersEnabled);
    }

    @Override
    public void setDividerHeight(int height) {
        super.setDividerHeight(height);
        // The spacer's height when empty depends on the divider height, so it is recomputed.
        updateSpacer();
    }

    private void updateSpacer() {
        // Returns while the spacer does not exist yet, before init has run.
        if (_LlSpacer == null) return;
        // postpone the update to the next UI loop pass
        ListView.this.removeCallbacks(updateSpacerTask);
        ListView.this.post(updateSpacerTask);
    }

    private Runnable updateSpacerTask = new Runnable()
    {
        @SuppressWarnings("ResourceType")
        public void run() {

            // The spacer has no layout params before the list first lays it out, so a full-width,
            // wrap-content set is created.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) ListView.this._LlSpacer.getLayoutParams();
            if (params == null)
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

            // With content, the frame wraps it and a top padding equal to the spacer height puts
            // the gap above it; spacer 200 with 80 of content gives a 280 tall frame.
            if(_spacerContentView != null) {
                params.height = AbsListView.LayoutParams.WRAP_CONTENT;
                ListView.this._LlSpacer.setLayoutParams(params);

                ListView.this._LlSpacer.setPadding(0, _spacerHeight, 0, 0);
            } else {
                // Without content, the frame height is the spacer height minus the divider height;
                // spacer 200 with divider 10 gives 190.
                params.height = _spacerHeight - ListView.this.getDividerHeight();
                _LlSpacer.setLayoutParams(params);

                _LlSpacer.setPadding(0,0,0,0);
            }
        }
    };


    @Override
    public void setSpacing(int spacing) {
        // Spacing is the divider height, so changing it also reschedules the spacer update.
        this.setDividerHeight(spacing);
    }

    @Override
    public int getSpacing() {
        return this.getDividerHeight();
    }


    @Override
    public void setOnItemClickListener(final IListView.OnItemClickListener listener) {
        // This overload replaces the wrapper installed in init on the base list, so positions
        // reach the listener unshifted with the spacer at 0, and the AdapterView listener stored
        // by the other overload is no longer called.
        if (listener != null) {
            super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                    listener.onItemClick(ListView.this, view, position, id);
                }
            });
        } else {
            super.setOnItemClickListener(null);
        }
    }

    @Override
    public void setSelectionFromStart(final int position, final int offset) {
        // Position 0 is the spacer and keeps the offset; other positions subtract the spacer
        // height, so position 5 with offset 300 and spacer 200 becomes setSelectionFromTop(5,
        // 100).
        setSelectionFromTop(position, offset - ((position != 0) ? _spacerHeight : 0) );
        // Applied again on the next loop pass so the selection also holds after a pending layout.
        ListView.this.post(new Runnable() {
            @Override
            public void run() {
                ListView.this.setSelectionFromTop(position, offset - ((position != 0) ? _spacerHeight : 0));
            }
        });
    }

    @Override
    public int getViewOffsetFromStart(View view) {
        if (view == _spacerContentView) {
            // The content sits below the spacer's top padding, so its offset is the frame's top
            // plus the spacer height.
            return _LlSpacer.getTop() + _spacerHeight;
        }
        return view.getTop();
    }

    @Override
    public View getViewForPosition(int position) {
        // Position 0 yields the spacer content, which may be null, not the spacer frame.
        if ( position == 0) {
            return this._spacerContentView;
        }

        // Only attached children are scanned, so a position that is scrolled off screen returns
        // null.
        for(int i=0; i < this.getChildCount(); i++){
            View v = this.getChildAt(i);
            if(this.getPositionForView(v) == position)
                return v;
        }
        return null;
    }

    @Override
    public int getPositionForView(View view) {
        // The spacer content is nested in the frame, not a direct child, so the base list could
        // not map it to position 0.
        if( _spacerContentView == view ) {
            return 0;
        }
        return super.getPositionForView(view);
    }

    @Override
    public int indexOfChild(View child) {
        // Reports the nested spacer content as child 0, matching the frame that holds it.
        if ((child == _spacerContentView) && ( _LlSpacer != null)) {
            return 0;
        }

        return super.indexOfChild(child);
    }

    @Override
    protected void layoutChildren() {
        // Widths must be set before the base list measures and places children, and x is reset
        // after it has placed them.
        updateHeadersWidth();
        super.layoutChildren();
        updateHeadersX();
    }

    private void updateHeadersWidth() {
        // Skipped until the list has a width, so views are not set to width 0.
        if (this.getWidth() <= 0) return;

        for (View view : _headersAndFooters) {
            if (view.getLayoutParams() != null) {
                // Tracked views take the measured width while the spacer below takes the current
                // width.
                view.getLayoutParams().width = this.getMeasuredWidth();
            }
        }

        if (_LlSpacer != null && _LlSpacer.getLayoutParams() != null) {
            _LlSpacer.getLayoutParams().width = this.getWidth();
        }
    }

    private void updateHeadersX() {
        for (View view : _headersAndFooters) {
            view.setX(0.0f);
        }
        if (_LlSpacer != null) {
            _LlSpacer.setX(0.0f);
        }
    }
}
