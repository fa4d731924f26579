package pl.aldenex.views.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

/**
 * What the app's lists and grids share (widget.ListView and widget.GridView): items from an
 * adapter, header views, a spacing between items, clicks reported with the list itself, and
 * positioning relative to the start of the list. Every such list is also a Scrollable.
 */
public interface IListView extends Scrollable {

    public static interface OnItemClickListener {
        public void onItemClick(IListView listView, View view, int position, long id);
    }

    public void setAdapter(ListAdapter adapter);

    public void setRecyclerListener(AbsListView.RecyclerListener listener);

    public void addHeaderView(View view);

    public View getSelectedView();

    public void setSpacing(int spacing);

    public int getSpacing();

    public void setOnItemClickListener(OnItemClickListener listener);

    public void setSelectionFromStart(int position, int offset);

    public int getViewOffsetFromStart(View view);

    public View getViewForPosition(int position);
}
