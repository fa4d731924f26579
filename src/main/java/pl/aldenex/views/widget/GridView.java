package pl.aldenex.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The grid twin of widget.ListView: its first header row is always a spacer, and the first header
 * added is shown inside that spacer rather than as its own row. setSpacer sets the spacer's height
 * (the room left above the content, e.g. for a toolbar); scrolling is reported to the
 * Scrollable.OnScrollChangedListeners.
 */
public class GridView extends HeaderGridView implements IListView {

    private ArrayList<Scrollable.OnScrollChangedListener> _onScrollChangedListener
            = new ArrayList<Scrollable.OnScrollChangedListener>();

    private boolean _initComplete = false;
    private FrameLayout _spacer;
    private View _spacerContentView;
    private int _spacerHeight;

    /**
     * Heights of the rows seen so far, by row index; the scroll position is summed from them.
     */
    private SparseIntArray _rowHeights = new SparseIntArray();
    private int _previousScrollY = 0;

    public GridView(Context context) {
        super(context);
        init();
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (_initComplete) {
            return;
        }
        _initComplete = true;

        _spacer = new FrameLayout(getContext());
        // The spacer is added before any caller header, which keeps it in the first row.
        super.addHeaderView(_spacer, null, false);

        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onScrollChanged();
            }
        });
    }

    /**
     * Listeners get the change since the last report and the scroll position, like
     * widget.ListView's. Rows never laid out (jumped over) count as 0 px tall.
     */
    private void onScrollChanged() {
        if (getChildCount() == 0) {
            return;
        }

        int columns = getNumColumns() > 0 ? getNumColumns() : 1;
        int firstRow = getFirstVisiblePosition() / columns;
        // The first visible position always starts a row, so every columns-th child starts one.
        for (int i = 0; i < getChildCount(); i += columns) {
            _rowHeights.put(firstRow + i / columns, getChildAt(i).getHeight());
        }

        int scrollY = getPaddingTop() - getChildAt(0).getTop();
        for (int row = 0; row < firstRow; row++) {
            scrollY += _rowHeights.get(row) + getVerticalSpacing();
        }

        int diff = scrollY - _previousScrollY;
        _previousScrollY = scrollY;
        if (diff == 0) {
            return;
        }
        for (Scrollable.OnScrollChangedListener listener : _onScrollChangedListener) {
            listener.onScrollChanged(0, diff, 0, scrollY);
        }
    }

    @Override
    public void addOnScrollChangedListener(Scrollable.OnScrollChangedListener onScrollChangedListener) {
        // Null and duplicate listeners are ignored.
        if (onScrollChangedListener != null && _onScrollChangedListener.indexOf(onScrollChangedListener) == -1) {
            _onScrollChangedListener.add(onScrollChangedListener);
        }
    }

    @Override
    public void removeOnScrollChangedListener(Scrollable.OnScrollChangedListener onScrollChangedListener) {
        if (onScrollChangedListener != null) {
            _onScrollChangedListener.remove(onScrollChangedListener);
        }
    }

    @Override
    public void setSpacer(int height) {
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
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        if (_spacerContentView == null) {
            // the first header is placed inside the spacer instead of getting a row of its own
            _spacerContentView = view;
            _spacer.addView(view);
            updateSpacer();
        } else {
            super.addHeaderView(view, data, isSelectable);
        }
    }

    /**
     * Removing the spacer content empties the spacer but leaves the spacer row in the grid.
     */
    @Override
    public boolean removeHeaderView(View view) {
        if (view != null && view == _spacerContentView) {
            _spacer.removeView(_spacerContentView);
            _spacerContentView = null;
            updateSpacer();
            return true;
        }
        return super.removeHeaderView(view);
    }

    @Override
    public void setVerticalSpacing(int verticalSpacing) {
        super.setVerticalSpacing(verticalSpacing);
        updateSpacer();
    }

    /**
     * Can be reached before init() has created the spacer, through setVerticalSpacing in the
     * constructor. Removing the pending task before posting means several changes in one pass
     * cause a single update.
     */
    private void updateSpacer() {
        if (_spacer == null) return;
        // postpone the update to the next UI loop pass
        removeCallbacks(updateSpacerTask);
        post(updateSpacerTask);
    }

    private Runnable updateSpacerTask = new Runnable() {
        public void run() {
            ViewGroup.LayoutParams params = _spacer.getLayoutParams();
            if (_spacerContentView != null) {
                // With content, the spacer height becomes the top padding and the content sits
                // below it.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                _spacer.setPadding(0, _spacerHeight, 0, 0);
            } else {
                // Without content, the grid still puts the vertical spacing after the spacer row,
                // so that gap is taken off: with spacer 100 and spacing 4 the row is 96 tall and
                // the first items start at 100.
                params.height = Math.max(_spacerHeight - getVerticalSpacing(), 0);
                _spacer.setPadding(0, 0, 0, 0);
            }
            _spacer.setLayoutParams(params);
        }
    };

    /**
     * The gap between items, both across and down.
     */
    @Override
    public void setSpacing(int spacing) {
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }

    @Override
    public int getSpacing() {
        return getVerticalSpacing();
    }

    /**
     * Positions are passed as they are, so the cells of the header rows count too.
     */
    @Override
    public void setOnItemClickListener(final IListView.OnItemClickListener listener) {
        if (listener != null) {
            super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View view, int position, long id) {
                    listener.onItemClick(GridView.this, view, position, id);
                }
            });
        } else {
            super.setOnItemClickListener((AdapterView.OnItemClickListener) null);
        }
    }

    @Override
    public void setSelectionFromStart(final int position, final int offset) {
        // Outside the spacer row the spacer height is taken off the offset, as in widget.ListView.
        // The same call is posted again so that it still applies after the next layout pass.
        final int columns = getNumColumns() > 0 ? getNumColumns() : 1;
        setSelectionFromTop(position, offset - ((position >= columns) ? _spacerHeight : 0));
        post(new Runnable() {
            @Override
            public void run() {
                setSelectionFromTop(position, offset - ((position >= columns) ? _spacerHeight : 0));
            }
        });
    }

    @Override
    public int getViewOffsetFromStart(View view) {
        if (view == _spacerContentView) {
            // The spacer content sits below the spacer's top padding.
            return ((View) _spacer.getParent()).getTop() + _spacerHeight;
        }
        return view.getTop();
    }

    @Override
    public View getViewForPosition(int position) {
        // Returns the spacer content, which is null if no header has been added yet.
        if (position == 0) {
            return _spacerContentView;
        }

        // Only children that are currently attached are searched, so a position that is off screen
        // gives null.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (getPositionForView(v) == position)
                return v;
        }
        return null;
    }
}
