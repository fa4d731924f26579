/*
 * Custom FrameLayout that, once inflated, finds a toolbar, an optional toolbar container and a
 * screen child by id, and publishes the screen's scrollable through its own ValueObject. The value
 * is copied at once if the screen has one, or when a nested container first reports one. On the
 * first layout pass, if a toolbar was found, it builds a ToolbarScrollUtil bound to the toolbar
 * (or its container) and the toolbar's measured height. From then on that util follows whatever
 * scrollable the ValueObject holds. getId and setId read and write the screen child, which is only
 * assigned in onFinishInflate.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;

import pl.aldenex.R;
import pl.aldenex.utils.ToolbarScrollUtil;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;
import pl.aldenex.views.widget.Toolbar;
import pl.aldenex.views.widget.ToolbarContainer;

public class ScrollableScreen extends FrameLayout implements ScrollableContainer, ToolbarContainer
{
	private Toolbar                   _toolbar;
	private View                      _toolbarContainer;
	private ToolbarScrollUtil         _toolbarScrollUtil;
	private View                      _screen;
	/**
	 * Holds the scrollable taken from the screen child; listeners added in initToolbarScrollUtil
	 * follow every change to it.
	 */
	private ValueObject<Scrollable>   _scrollable = new ValueObject<Scrollable>();
	/**
	 * True only until the first onLayout, so the toolbar setup there is tried exactly once.
	 */
	private boolean                   _firstOnLayoutCall = true;



	public ScrollableScreen(Context context)
	{
		super(context);
	}

	public ScrollableScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollableScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
			return;

		View toolbar = findViewById(R.id.toolbar);
		// A view with the toolbar id that is not a Toolbar counts as no toolbar, which turns off
		// the scroll setup in onLayout.
		if (toolbar != null && toolbar instanceof Toolbar)
			_toolbar = (Toolbar)toolbar;
		else
			_toolbar = null;

		_toolbarContainer = findViewById(R.id.toolbarContainer);

		_screen = findViewById(R.id.screen);
		if (_screen instanceof Scrollable)
			_scrollable.setValue((Scrollable)_screen);
		else if (_screen instanceof ScrollableContainer)
		{
			// A nested container that already holds a value is copied now; otherwise the copy
			// waits for that container's first change.
			if (((ScrollableContainer)_screen).getScrollable().getValue() != null)
				_scrollable.setValue(((ScrollableContainer)_screen).getScrollable().getValue());
			else
				((ScrollableContainer)_screen).getScrollable().addListener(new IValueChangeListener<Scrollable>()
				{
					@Override
					public void onChange(Scrollable value)
					{
						((ScrollableContainer)_screen).getScrollable().removeAllListeners(ScrollableScreen.this);
						_scrollable.setValue(value);
					}
				}, this);
		}
	}

	@Override
	public Toolbar getToolbar()
	{
		return _toolbar;
	}

	/**
	 * Uses the measured height, so the result is only meaningful after a measure pass; it is 0
	 * when there is no toolbar.
	 */
	protected int getToolbarHeight()
	{
		if (getToolbar() != null)
			return getToolbar().getMeasuredHeight();
		else
			return 0;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		// initialize ToolbarScrollUtil as soon as possible
		if (_firstOnLayoutCall)
		{
			_firstOnLayoutCall = false;
			// Done here rather than in onFinishInflate because getToolbarHeight needs a measured
			// toolbar; a toolbar missing at the first layout is never set up later.
			if (getToolbar() != null)
				initToolbarScrollUtil();
		}
	}

	private void initToolbarScrollUtil()
	{
		if (_toolbarScrollUtil != null)
			return;

		_toolbarScrollUtil = new ToolbarScrollUtil(getContext());

		// When a toolbar container exists it is passed in place of the toolbar, still with the
		// toolbar's own height.
		if (_toolbarContainer != null)
			_toolbarScrollUtil.setToolbarView(_toolbarContainer, getToolbarHeight());
		else
			_toolbarScrollUtil.setToolbarView(getToolbar(), getToolbarHeight());

		// The listener re-binds the util on later changes, and the direct call after it covers a
		// scrollable that was already set.
		getScrollable().addListener(new IValueChangeListener<Scrollable>()
		{

			@Override
			public void onChange(Scrollable value)
			{
				_toolbarScrollUtil.setScrollable(getScrollable().getValue());
			}
		});
		_toolbarScrollUtil.setScrollable(getScrollable().getValue());
	}

	@Override
	public void setId(int id)
	{
		// Forwarded to the screen child, so this throws if _screen has not been found yet.
		_screen.setId(id);
	}

	@Override
	public int getId()
	{
		return _screen.getId();
	}
}
