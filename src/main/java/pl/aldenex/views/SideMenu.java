/*
 * Scrolling side menu that stacks items in a RelativeLayout container, placing each one BELOW the
 * one before it, with dividers between items and an optional footer aligned to the bottom. Every
 * item and divider gets a generated id, is stored in _items, and the id is returned to the caller
 * for later replacement. Enabled items share one click listener that dispatches the clicked view's
 * id and, for SideMenuItem, its shortcut char. onFinishInflate must run before any add, since
 * every add uses _container.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

import gartevo.droidLegs.utils.ViewIdGenerator;
import gartevo.signals.Signal;

import pl.aldenex.R;

public class SideMenu extends ScrollView
{
	private RelativeLayout       _container;
	private LinearLayout         _footerContainer;
	/**
	 * addItem places a new entry below the one at key index size-2, which is the entry added just
	 * before it only while new ids sort after the existing ones.
	 */
	private SparseArray<View>    _items = new SparseArray<View>();
	private Signal<Integer>      _onItemClicked = new Signal<Integer>();
	/**
	 * Carries the shortcut char of a clicked SideMenuItem, alongside the id signal.
	 */
	private Signal<Character>    _onItemClicked2 = new Signal<Character>();

	@SuppressWarnings({ "unused" })
	public SideMenu(Context context)
	{
		super(context);
	}

	@SuppressWarnings({ "unused" })
	public SideMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@SuppressWarnings({ "unused" })
	public SideMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
			return;

		_container = (RelativeLayout)findViewById(R.id.container);
	}

	@SuppressWarnings({ "unused" })
	public int addItem(int iconRes, String label, @LayoutRes int layoutId)
	{
		SideMenuItem item = (SideMenuItem)LayoutInflater.from(this.getContext()).inflate(layoutId, _container, false);
		item.setIcon(iconRes);
		item.setLabel(label);
		return addItem(item, true);
	}
	
	@SuppressWarnings({ "unused" })
	public int addItem(int iconRes, String label)
	{
		SideMenuItem item = (SideMenuItem)LayoutInflater.from(this.getContext()).inflate(R.layout.side_menu_item, _container, false);
		item.setIcon(iconRes);
		item.setLabel(label);
		return addItem(item, true);
	}

	public int addItem(int iconRes, String label, char shortcut)
	{
		SideMenuItem item = (SideMenuItem)LayoutInflater.from(this.getContext()).inflate(R.layout.side_menu_item, _container, false);
		item.setIcon(iconRes);
		item.setLabel(label);
		item.setToolbarAlphabeticShortcut(shortcut);
		return addItem(item, true);
	}



	@SuppressWarnings("unused")
	public int addItem(View item, boolean enabled)
	{
		// A divider is added only when items already exist, so none sits above the first item.
		if (_items.size() != 0)
			addDivider();
		return addItem(item, getResources().getDimensionPixelSize(R.dimen.SideMenu_item_height), enabled);
	}

	@SuppressWarnings("unused")
	public void addBlankItem()
	{
		if (_items.size() != 0)
			addDivider();
		addItem(new View(getContext()), getResources().getDimensionPixelSize(R.dimen.SideMenu_blankItem_height), false);
	}

	public void addDivider()
	{
		// A divider height of zero turns dividers off entirely.
		if (getResources().getDimensionPixelOffset(R.dimen.SideMenu_divider_height) > 0)
		{
			View view = new View(getContext());
			view.setBackgroundColor(getResources().getColor(R.color.light_grey));
			addItem(view, getResources().getDimensionPixelOffset(R.dimen.SideMenu_divider_height), false);
		}
	}

	protected int addItem(View item, int height, boolean enabled)
	{
		item.setId(ViewIdGenerator.getId());
		_items.put(item.getId(), item);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,height);

		// set position
		if (_items.size() == 1)
			lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		else
			lp.addRule(RelativeLayout.BELOW, _items.get(_items.keyAt(_items.size() - 2)).getId());

		_container.addView(item, lp);

		if (enabled)
			item.setOnClickListener(onItemClickedListener);

		// The footer is re-anchored below each new item, and its bottom-align rule stays, so it
		// follows the list but never rises above it.
		if (_footerContainer != null)
		{
			RelativeLayout.LayoutParams footerLayoutParams = (RelativeLayout.LayoutParams)_footerContainer.getLayoutParams();
			footerLayoutParams.addRule(RelativeLayout.BELOW, item.getId());
			_footerContainer.setLayoutParams(footerLayoutParams);
		}

		return item.getId();
	}

	@SuppressWarnings({ "unused" })
	public void replaceItem(int id, int iconRes, String label)
	{
		SideMenuItem item = (SideMenuItem)LayoutInflater.from(this.getContext()).inflate(R.layout.side_menu_item, _container, false);
		item.setIcon(iconRes);
		item.setLabel(label);
		replaceItem(id, item, true);
	}

	@SuppressWarnings("unused")
	public void replaceItem(int itemId, View item, boolean enabled)
	{
		View oldItem = _items.get(itemId);
		if (oldItem == null)
			return;

		// The new view reuses the old one's layout params, child index and id, so entries placed
		// below it stay anchored and the caller's id stays valid.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)oldItem.getLayoutParams();
		int position = _container.indexOfChild(oldItem);
		_container.removeView(oldItem);

		item.setId(itemId);
		_items.put(itemId, item);

		_container.addView(item, position, lp);

		// With enabled false no click listener is set, so the replacement does not dispatch
		// clicks.
		if (enabled)
			item.setOnClickListener(onItemClickedListener);
	}

	@SuppressWarnings({ "unused" })
	public int addFooter(View item, boolean enabled)
	{
		// The footer is created on first use and placed below the container's current last child,
		// if any.
		if (_footerContainer == null)
		{
			_footerContainer = new LinearLayout(this.getContext());
			_footerContainer.setOrientation(LinearLayout.VERTICAL);
			_footerContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			_footerContainer.setId(ViewIdGenerator.getId());

			RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			if (_container.getChildCount() > 0)
				footerLayoutParams.addRule(RelativeLayout.BELOW, _container.getChildAt(_container.getChildCount() - 1).getId());
			_footerContainer.setLayoutParams(footerLayoutParams);
			_container.addView(_footerContainer, footerLayoutParams);
		}

		// Footer items get ids but are not stored in _items, so replaceItem cannot find them;
		// their clicks still dispatch the id.
		item.setId(ViewIdGenerator.getId());

		_footerContainer.addView(item, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (enabled)
			item.setOnClickListener(onItemClickedListener);
		return item.getId();
	}

	public Signal<Integer> getOnItemClicked()
	{
		return _onItemClicked;
	}

	@SuppressWarnings("unused")
	public Signal<Character> getOnItemClicked2()
	{
		return _onItemClicked2;
	}

	private View.OnClickListener onItemClickedListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			_onItemClicked.dispatch(v.getId());
			if (v instanceof SideMenuItem)
				_onItemClicked2.dispatch(((SideMenuItem) v).getToolbarAlphabeticShortcut());
		}
	};

	public void clear()
	{
		// Also drops the footer, so the next addFooter builds a new one below the items added
		// after this.
		_items.clear();
		_container.removeAllViews();
		if (_footerContainer != null)
		{
			_footerContainer.removeAllViews();
			_container.removeView(_footerContainer);
			_footerContainer = null;
		}

	}

}
