package pl.aldenex.views.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView with header rows above its items. Each header takes a whole row: the row's first cell
 * holds the header, stretched to the grid's width, and the other cells of the row are invisible
 * placeholders as tall as the header (a grid row is as tall as its last cell). The adapter set on
 * the grid is wrapped in a HeaderViewGridAdapter, which getAdapter returns; headers may be added
 * and removed before or after the adapter is set.
 */
public class HeaderGridView extends android.widget.GridView {

    private ArrayList<FixedViewInfo> _headerViewInfos = new ArrayList<FixedViewInfo>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        addHeaderView(view, null, true);
    }

    /**
     * data is what the adapter returns as the header's item; isSelectable makes the header's cell
     * clickable as an item.
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        FixedViewInfo info = new FixedViewInfo();
        info.view = view;
        info.viewContainer = new FullWidthFixedViewLayout(getContext(), info);
        info.viewContainer.addView(view);
        info.data = data;
        info.isSelectable = isSelectable;
        _headerViewInfos.add(info);

        notifyHeadersChanged();
    }

    /**
     * Returns false when the view is not a header of this grid.
     */
    public boolean removeHeaderView(View view) {
        for (int i = 0; i < _headerViewInfos.size(); i++) {
            FixedViewInfo info = _headerViewInfos.get(i);
            if (info.view == view) {
                _headerViewInfos.remove(i);
                info.viewContainer.removeView(view);
                notifyHeadersChanged();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null clears the grid, so getAdapter() is null again until the next adapter.
        super.setAdapter(adapter != null ? new HeaderViewGridAdapter(adapter) : null);
    }

    private void notifyHeadersChanged() {
        if (getAdapter() instanceof HeaderViewGridAdapter) {
            ((HeaderViewGridAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Before the first measure the grid reports no column count; it then counts as one column.
     */
    private int getColumnsCount() {
        return getNumColumns() > 0 ? getNumColumns() : 1;
    }

    private static class FixedViewInfo {
        public View view;
        public FullWidthFixedViewLayout viewContainer;
        public Object data;
        public boolean isSelectable;
        /**
         * The invisible cells beside the header, by column - 1.
         */
        public ArrayList<View> placeholders = new ArrayList<View>();
    }

    /**
     * Holds a header and is always measured to the grid's inner width, whatever the column width.
     * When its height changes, its placeholders are measured again with it.
     */
    private class FullWidthFixedViewLayout extends FrameLayout {

        private FixedViewInfo _info;

        public FullWidthFixedViewLayout(Context context, FixedViewInfo info) {
            super(context);
            _info = info;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int previousHeight = getMeasuredHeight();
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);

            if (getMeasuredHeight() != previousHeight) {
                for (View placeholder : _info.placeholders) {
                    placeholder.forceLayout();
                }
            }
        }
    }

    /**
     * An empty cell as tall as its header.
     */
    private static class Placeholder extends View {

        private View _header;

        public Placeholder(Context context, View header) {
            super(context);
            _header = header;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), _header.getMeasuredHeight());
        }
    }

    /**
     * Positions 0 .. headers * columns - 1 are the header rows; the wrapped adapter's items follow.
     * With 2 headers in 3 columns: 0 is the first header, 1 and 2 its placeholders, 3 the second
     * header, 4 and 5 its placeholders, and 6 the wrapped adapter's item 0.
     */
    public class HeaderViewGridAdapter extends BaseAdapter {

        private ListAdapter _adapter;

        public HeaderViewGridAdapter(ListAdapter adapter) {
            _adapter = adapter;
        }

        private int getHeaderCellsCount() {
            return _headerViewInfos.size() * getColumnsCount();
        }

        @Override
        public int getCount() {
            return getHeaderCellsCount() + _adapter.getCount();
        }

        @Override
        public boolean isEmpty() {
            return _adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return _headerViewInfos.size() == 0 && _adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            if (position < getHeaderCellsCount()) {
                // Only the header's own cell can be enabled, never a placeholder.
                return position % getColumnsCount() == 0 && _headerViewInfos.get(position / getColumnsCount()).isSelectable;
            }
            return _adapter.isEnabled(position - getHeaderCellsCount());
        }

        @Override
        public Object getItem(int position) {
            if (position < getHeaderCellsCount()) {
                return position % getColumnsCount() == 0 ? _headerViewInfos.get(position / getColumnsCount()).data : null;
            }
            return _adapter.getItem(position - getHeaderCellsCount());
        }

        @Override
        public long getItemId(int position) {
            if (position < getHeaderCellsCount()) {
                return -1;
            }
            return _adapter.getItemId(position - getHeaderCellsCount());
        }

        @Override
        public boolean hasStableIds() {
            return _adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < getHeaderCellsCount()) {
                FixedViewInfo info = _headerViewInfos.get(position / getColumnsCount());
                int column = position % getColumnsCount();
                if (column == 0) {
                    return info.viewContainer;
                }
                // Placeholders are made once per column and kept, like the header itself.
                while (info.placeholders.size() < column) {
                    info.placeholders.add(new Placeholder(parent.getContext(), info.viewContainer));
                }
                return info.placeholders.get(column - 1);
            }
            return _adapter.getView(position - getHeaderCellsCount(), convertView, parent);
        }

        /**
         * Header cells are never recycled; their views belong to the header.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < getHeaderCellsCount()) {
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            return _adapter.getItemViewType(position - getHeaderCellsCount());
        }

        @Override
        public int getViewTypeCount() {
            return _adapter.getViewTypeCount();
        }

        /**
         * The grid's observer also watches the wrapped adapter, so its notifyDataSetChanged reaches
         * the grid.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            _adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            _adapter.unregisterDataSetObserver(observer);
        }
    }
}
