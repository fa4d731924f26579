package com.plattysoft.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListAsGridBaseAdapterTest {
	@Test
	public void itemsFillRowsOfNColumnsAndACellClickNamesItsItem() {
		final Context context = RuntimeEnvironment.getApplication();
		ListAsGridBaseAdapter adapter = new ListAsGridBaseAdapter(context) {
			@Override public int getItemCount() { return 5; }
			@Override public Object getItem(int position) { return "item" + position; }
			@Override public long getItemId(int position) { return 100 + position; }
			@Override protected View getItemView(int position, View convertView, ViewGroup parent) {
				TextView view = convertView != null ? (TextView) convertView : new TextView(context);
				view.setText((String) getItem(position));
				return view;
			}
		};
		adapter.setNumColumns(2);
		adapter.setDividerWidth(7);
		final ArrayList<String> clicks = new ArrayList<String>();
		adapter.setOnGridClickListener(new GridItemClickListener() {
			@Override public void onGridItemClicked(View view, int position, long id) {
				clicks.add(((TextView) view).getText() + "@" + position + "#" + id);
			}
		});
		FrameLayout list = new FrameLayout(context);

		assertEquals(3, adapter.getCount());
		LinearLayout row1 = (LinearLayout) adapter.getView(1, null, list);
		assertEquals(2, row1.getChildCount());
		assertEquals("item2", ((TextView) row1.getChildAt(0)).getText());
		assertEquals(7, ((LinearLayout.LayoutParams) row1.getChildAt(1).getLayoutParams()).leftMargin);
		row1.getChildAt(1).performClick();
		assertEquals("[item3@3#103]", clicks.toString());

		// The last row reuses row 1: its first cell shows item 4, its second slot is hidden.
		LinearLayout row2 = (LinearLayout) adapter.getView(2, row1, list);
		assertEquals("item4", ((TextView) row2.getChildAt(0)).getText());
		assertEquals(View.INVISIBLE, row2.getChildAt(1).getVisibility());
	}
}
