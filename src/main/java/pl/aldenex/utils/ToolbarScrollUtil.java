package pl.aldenex.utils;

import android.content.Context;
import android.view.View;

import pl.aldenex.views.widget.Scrollable;

/**
 * Moves a toolbar out of sight as its Scrollable scrolls down and back as it scrolls up, by as
 * much as the content moved, never beyond the toolbar's height.
 */
public class ToolbarScrollUtil
{
	private View _toolbar;
	private int _toolbarHeight;
	private Scrollable _scrollable;
	private int _animationDuration;

	private Scrollable.OnScrollChangedListener _onScrollChanged = new Scrollable.OnScrollChangedListener()
	{
		@Override
		public void onScrollChanged(int dx, int dy, int x, int y)
		{
			if (_toolbar == null)
				return;

			float translation = Math.max(-_toolbarHeight, Math.min(0, _toolbar.getTranslationY() - dy));
			// At the top of the content the toolbar is always whole.
			if (y <= 0)
				translation = 0;

			_toolbar.animate().cancel();
			_toolbar.setTranslationY(translation);
		}
	};

	public ToolbarScrollUtil(Context context)
	{
		_animationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
	}

	public void setToolbarView(View toolbar, int height)
	{
		_toolbar = toolbar;
		_toolbarHeight = height;
	}

	/**
	 * Follows the given Scrollable instead of the previous one; null follows none.
	 */
	public void setScrollable(Scrollable scrollable)
	{
		if (_scrollable == scrollable)
			return;

		if (_scrollable != null)
			_scrollable.removeOnScrollChangedListener(_onScrollChanged);

		_scrollable = scrollable;

		if (_scrollable != null)
			_scrollable.addOnScrollChangedListener(_onScrollChanged);
	}

	public void showToolbar()
	{
		if (_toolbar == null)
			return;

		_toolbar.animate().translationY(0).setDuration(_animationDuration);
	}
}
