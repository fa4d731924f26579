// Stand-in for the com.plattysoft grid adapter: a ListView adapter that lays getItemCount() items out as rows of
// getNumColumns() cells (each row a horizontal LinearLayout of equal-width cells, dividerWidth apart) and hands a
// click on a cell to the GridItemClickListener.
package com.plattysoft.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Subclasses give the items: getItemCount(), getItemView(position, ...), and getItem/getItemId by item position.
 * The ListView sees rows: getCount() is the number of rows and getView builds a row.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter
{
    private final Context _context;
    private int _numColumns = 1;
    private int _dividerWidth;
    private GridItemClickListener _onGridClickListener;

    public ListAsGridBaseAdapter(Context context)
    {
        _context = context;
    }

    public abstract int getItemCount();

    /**
     * The view of one item; convertView is a cell this method returned before (for any item), or null.
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void setNumColumns(int value)
    {
        _numColumns = value;
    }

    public int getNumColumns()
    {
        return _numColumns;
    }

    public void setDividerWidth(int value)
    {
        _dividerWidth = value;
    }

    public void setOnGridClickListener(GridItemClickListener listener)
    {
        _onGridClickListener = listener;
    }

    /**
     * The number of rows; a partly filled last row counts.
     */
    @Override
    public int getCount()
    {
        return (getItemCount() + _numColumns - 1) / _numColumns;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent)
    {
        LinearLayout rowView = convertView instanceof Row ? (Row)convertView : new Row(_context);
        int itemCount = getItemCount();

        for (int column = 0; column < _numColumns; column++)
        {
            final int position = row * _numColumns + column;
            View oldCell = column < rowView.getChildCount() ? rowView.getChildAt(column) : null;
            View cell;

            if (position < itemCount)
            {
                cell = getItemView(position, oldCell instanceof EmptyCell ? null : oldCell, rowView);
                cell.setVisibility(View.VISIBLE);
                cell.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        if (_onGridClickListener != null) _onGridClickListener.onGridItemClicked(view, position, getItemId(position));
                    }
                });
            }
            else
            {
                // Past the last item: the slot keeps its width but shows nothing. An item view left
                // there would be measured without an item.
                cell = oldCell instanceof EmptyCell ? oldCell : new EmptyCell(_context);
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = column > 0 ? _dividerWidth : 0;

            if (cell != oldCell)
            {
                if (oldCell != null) rowView.removeViewAt(column);
                if (cell.getParent() != null) ((ViewGroup)cell.getParent()).removeView(cell);
                rowView.addView(cell, column, params);
            }
            else
            {
                cell.setLayoutParams(params);
            }
        }

        // The column count may have dropped since this row was built.
        if (rowView.getChildCount() > _numColumns) rowView.removeViews(_numColumns, rowView.getChildCount() - _numColumns);

        return rowView;
    }

    private static class Row extends LinearLayout
    {
        Row(Context context)
        {
            super(context);
            setOrientation(HORIZONTAL);
        }
    }

    private static class EmptyCell extends View
    {
        EmptyCell(Context context)
        {
            super(context);
        }
    }
}
