// Stand-in for the com.plattysoft grid adapter's click listener: told which cell of a ListAsGridBaseAdapter was clicked.
package com.plattysoft.ui;

import android.view.View;

public interface GridItemClickListener
{
    /**
     * @param view the clicked cell, as getItemView returned it
     * @param position the item's position (not the row's)
     * @param id getItemId(position)
     */
    void onGridItemClicked(View view, int position, long id);
}
