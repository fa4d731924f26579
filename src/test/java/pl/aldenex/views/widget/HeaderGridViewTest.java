/*
 * Lays out a two-column HeaderGridView at 400 by 800 with one header and three adapter items. It
 * then grows the header and lays out again, and checks the wrapping adapter's positions and the
 * sizes of the header row's cells.
 */
package pl.aldenex.views.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderGridViewTest {
	/**
	 * A header takes a whole row (its cell, then placeholders as tall as the header, even after the
	 * header grows), and the wrapped adapter's items start on the next row.
	 */
	@Test
	public void aHeaderTakesAWholeRowAndTheItemsFollowIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HeaderGridView grid = new HeaderGridView(activity);
		grid.setNumColumns(2);
		TextView header = new TextView(activity);
		header.setHeight(50);
		// The second argument is what the adapter returns as the item at the header's position.
		grid.addHeaderView(header, "header", true);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
		layout(grid);

		header.setHeight(120);
		// This second layout checks that the placeholder follows the header's new height of 120,
		// not the first 50.
		layout(grid);

		ListAdapter adapter = grid.getAdapter();
		// 5 = the header cell plus one placeholder filling the first row of two columns, then a, b
		// and c.
		assertEquals(5, adapter.getCount());
		assertEquals("header", adapter.getItem(0));
		assertNull(adapter.getItem(1));
		assertEquals("a", adapter.getItem(2));
		// The header sits in a container that is the grid's first child, and that child spans all
		// 400 pixels instead of one 200-pixel column.
		assertSame(header.getParent(), grid.getChildAt(0));
		assertEquals(400, grid.getChildAt(0).getWidth());
		// Child 1 is the placeholder, as tall as the grown header.
		assertEquals(120, grid.getChildAt(1).getHeight());
		// Child 2, item a, starts just below the 120-pixel header row.
		assertEquals(120, grid.getChildAt(2).getTop());
	}

	/**
	 * Exact specs of 400 by 800 and a layout at the origin let widths and tops be checked without
	 * attaching the view to a window.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 400, 800);
	}
}
