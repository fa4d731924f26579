/*
 * Shows a video-on-demand screen as one scrolling list: two header views (a rotator, then a
 * category menu) sit above rows built by the inner adapter. Each adapter row shows one movie group
 * of the current category, and a final row shows a group picker when that category has groups to
 * choose from. Clicks from the menu, the group rows and the picker are re-sent through this view's
 * own signals, so callers subscribe here and not on individual rows. Callers fill the menu with
 * setCategories and pick one with setCurrentCategory. Detaching from the window resets the current
 * category and empties the list.
 */
package pl.aldenex.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Collection;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.view.LayoutPool;

import pl.aldenex.R;
import pl.aldenex.model.Group;
import pl.aldenex.model.VODCategory;
import pl.aldenex.views.itemRenderers.VODGroupPickerView;
import pl.aldenex.views.itemRenderers.VODGroupView;
import pl.aldenex.views.itemRenderers.VODMenu;
import pl.aldenex.views.widget.ListView;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class VOD extends RemoteContent implements ScrollableContainer, ScreenPager
{
	private ListView _listView;

	private LayoutInflater _inflater;
	private VODRotator _rotator;
	private VODMenu _menu;
	private ListViewAdapter _listViewAdapter;
	private LayoutPool _layoutPool;
	/**
	 * Filled with the list view at the end of onFinishInflate; in edit mode it stays empty.
	 */
	private ValueObject<Scrollable> _scrollable = new ValueObject<Scrollable>();

	private Signal<VODCategory> _onCategoryClicked = new Signal<VODCategory>();
	private Signal<Group<?>> _onGroupClicked = new Signal<Group<?>>();
	private Signal<pl.aldenex.model.Movie> _onMovieClicked = new Signal<pl.aldenex.model.Movie>();
	private ValueObject<ScreenType> _currentScreenType = new ValueObject<ScreenType>();
	private Signal<View> _onScreenShow = new Signal<View>();
	private Signal<View> _onScreenHide = new Signal<View>();

	/**
	 * Source of every adapter row; while it is null, getCount returns 0 and the list shows only
	 * the headers.
	 */
	VODCategory _currentCategory;

	public VOD(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

	public VOD(Context context, AttributeSet attrs) { super(context, attrs); }

	public VOD(Context context) { super(context); }

	@Override
	protected View getContentView() { return _listView; }

	@SuppressLint("InflateParams")
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// In the layout editor only the base inflation runs, so every view field below stays null.
		if (isInEditMode())
			return;

		_inflater = LayoutInflater.from(getContext());
		_layoutPool = new LayoutPool(_inflater);

		_listView = (ListView)findViewById(R.id.listView);

		// Headers go in before the adapter rows, with the rotator on top and the menu below it;
		// adapter positions count from the first row after them.
		_rotator = (VODRotator)_inflater.inflate(R.layout.vod_rotator, _listView, false);
		_listView.addHeaderView(_rotator, null, true);

		_menu = (VODMenu)_inflater.inflate(R.layout.vod_menu, this._listView, false);
		_listView.addHeaderView(_menu, null, true);
		_menu.getOnCategoryClicked().add(new SignalListener<VODCategory>()
		{
			public void onSignal(VODCategory category)
			{
				_onCategoryClicked.dispatch(category);
			}
		});

		_listViewAdapter = new ListViewAdapter();
		_listView.setAdapter(_listViewAdapter);

		// Exposes the list as the scrollable part of this container.
		_scrollable.setValue(_listView);

		showContent();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (isInEditMode())
			return;
		// Dropping the category on detach leaves the list empty when the view is shown again,
		// until a category is set.
		clear();
	}

	public ValueObject<Scrollable> getScrollable() { return _scrollable; }

	public void resume()
	{
		// The rotator is null in edit mode or before inflation, so these calls do nothing then.
		if (_rotator != null)
			_rotator.resume();
	}

	public void pause()
	{
		if (_rotator != null)
			_rotator.pause();
	}

	public void setCategories(Collection<VODCategory> categories)
	{
		_menu.setCategories(categories);
	}

	public void setCurrentCategory(VODCategory category)
	{
		// Compares by reference, so passing the same object again neither clears nor re-binds the
		// list.
		if (category == this._currentCategory)
			return;

		// The list is emptied first and then rebuilt for the new category, which is also marked as
		// selected in the menu.
		this.clearItems();
		_currentCategory = category;
		this._menu.setCurrentCategory(category);
		this.refreshCategory();
	}

	public void refreshCategory()
	{
		_listViewAdapter.notifyDataSetChanged();
	}

	public Signal<VODCategory> getOnCategoryClicked() { return _onCategoryClicked; }

	public Signal<pl.aldenex.model.Movie> getOnMovieClicked() { return _onMovieClicked; }

	public Signal<Group<?>> getOnGroupClicked() { return _onGroupClicked; }

	@Override
	public ValueObject<ScreenType> getCurrentScreenType() { return _currentScreenType; }

	@Override
	public View getCurrentScreen() { return null; }

	@Override
	public Signal<View> getOnScreenHide() { return _onScreenHide; }

	@Override
	public Signal<View> getOnScreenShow() { return _onScreenShow; }

	private void clear()
	{
		this.clearItems();
	}

	private void clearItems()
	{
		this._currentCategory = null;
		this._listViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Values returned by getItemViewType; each must stay below the count of 2 that
	 * getViewTypeCount reports.
	 */
	static final int TYPE_CATEGORIES = 0;
	static final int TYPE_MOVIES_GROUP_PICKER = 1;

	@SuppressLint("InflateParams")
	private class ListViewAdapter extends BaseAdapter implements AbsListView.RecyclerListener
	{
		public int _itemsCount = 0;

		/**
		 * A group row moved to the recycle pool lets go of its group until getView binds a new
		 * one.
		 */
		public void onMovedToScrapHeap(View view)
		{
			if (view instanceof VODGroupView)
				((VODGroupView)view).setMoviesGroup(null);
		}

		public View getView(int position, View convertView, ViewGroup par)
		{
			int type = getItemViewType(position);
			if (type == TYPE_CATEGORIES)
			{
				VODGroupView item;
				// Listeners are attached only when a row is first inflated, so a recycled row
				// keeps exactly one of each.
				if (convertView == null)
				{
					item = (VODGroupView)_inflater.inflate(R.layout.vod_movies_group_items_renderer, par, false);
					item.init(_layoutPool);
					convertView = item;
					item.getOnMovieClicked().add(new SignalListener<pl.aldenex.model.Movie>()
					{
						public void onSignal(pl.aldenex.model.Movie value)
						{
							_onMovieClicked.dispatch(value);
						};
					});
					item.getOnShowAllClicked().add(new SignalListener<Group<?>>()
					{
						public void onSignal(Group<?> group)
						{
							_onGroupClicked.dispatch(group);
						}
					});
				}
				else
					item = (VODGroupView)convertView;

				// Binds on every call, whether the row is new or recycled.
				item.setMoviesGroup((Group<?>)getItem(position));
			}

			if (type == TYPE_MOVIES_GROUP_PICKER)
			{
				VODGroupPickerView item;
				if (convertView == null)
				{
					item = (VODGroupPickerView)_inflater.inflate(R.layout.vod_group_picker, par, false);
					convertView = item;
					item.getOnGroupSelected().add(new SignalListener<Group<?>>()
					{
						public void onSignal(Group<?> value)
						{
							_onGroupClicked.dispatch(value);
						};
					});
				}
				else
					item = (VODGroupPickerView)convertView;

				// The picker always shows the current category's full list of available groups.
				item.setGroups(_currentCategory.availableMovieGroups);
			}

			return convertView;
		}

		public int getViewTypeCount() { return 2; }

		public int getCount()
		{
			// Recomputed on every call and cached for getItemViewType; for example, 3 movie groups
			// plus 2 available groups give 3 + 1 = 4 rows.
			_itemsCount = 0;

			if (_currentCategory != null)
			{
				_itemsCount += _currentCategory.movieGroups != null ? _currentCategory.movieGroups.size() : 0;
				_itemsCount += _currentCategory.availableMovieGroups != null && _currentCategory.availableMovieGroups.size() > 0 ? 1 : 0;
			}

			return _itemsCount;
		}

		public Object getItem(int arg0)
		{
			int type = getItemViewType(arg0);
			// Group rows map straight to movieGroups by position; the picker row returns the whole
			// availableMovieGroups list.
			if (type == TYPE_CATEGORIES)
				return _currentCategory.movieGroups.get(arg0);
			else
				return _currentCategory.availableMovieGroups;
		}

		// The last row holds the group picker when there are groups to pick from
		public int getItemViewType(int position)
		{
			// Uses the count cached by the last getCount call: with 4 rows and available groups
			// present, only position 3 is the picker.
			if (position == _itemsCount - 1 && _currentCategory.availableMovieGroups != null && _currentCategory.availableMovieGroups.size() > 0)
				return TYPE_MOVIES_GROUP_PICKER;

			return TYPE_CATEGORIES;
		}

		public long getItemId(int pos)
		{
			return 0;
		}
	}
}
