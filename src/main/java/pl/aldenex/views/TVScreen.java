/*
 * Swaps among three inflated sub-screens each time its screen-type value changes. The new screen
 * fades in over 500 ms, and the old one is removed when the fade ends. Hide and show signals
 * report the screens as they leave and arrive, and show waits until the new screen is attached to
 * a window. The current screen's scrollable is mirrored into this view's own scrollable, so an
 * outer container can follow whichever screen is showing. The change listener is registered in
 * onFinishInflate.
 */
package pl.aldenex.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.views.widget.Scrollable;
import pl.aldenex.views.widget.ScrollableContainer;

public class TVScreen extends FrameLayout implements ScreenPager, ScrollableContainer
{
	private ValueObject<ScreenType> _currentScreenType = new ValueObject<>();
	private View _currentScreen;
	/**
	 * Holds the screen being faded out, and is non-null only while a fade is running.
	 */
	private View _outgoingScreen;

	private Signal<View> _onScreenShow = new Signal<>();
	private Signal<View> _onScreenHide = new Signal<>();

	private ValueObject<Scrollable> _scrollable = new ValueObject<>();

	public TVScreen(Context context)
	{
		super(context);
	}

	public TVScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TVScreen(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		if(isInEditMode())
			return;

		_currentScreenType.addListener(currentScreenTypeListener, this);
	}

	@Override
	public ValueObject<ScreenType> getCurrentScreenType()
	{
		return _currentScreenType;
	}

	@Override
	public View getCurrentScreen()
	{
		return _currentScreen;
	}

	@Override
	public ValueObject<Scrollable> getScrollable()
	{
		return _scrollable;
	}

	@Override
	public Signal<View> getOnScreenShow()
	{
		return _onScreenShow;
	}

	@Override
	public Signal<View> getOnScreenHide()
	{
		return _onScreenHide;
	}

	private IValueChangeListener<ScreenType> currentScreenTypeListener = new IValueChangeListener<ScreenType>()
			{
				@Override
				public void onChange(ScreenType screenType)
				{
					// On the first change _currentScreen is null, so _outgoingScreen stays null
					// and hide is dispatched with null.
					int outgoingSpacer = 0;

					// A switch during a running fade keeps the first outgoing screen as the one to
					// remove and removes the screen being replaced at once.
					if(_outgoingScreen != null)
					{
						_currentScreen.animate().cancel();

						_onScreenHide.dispatch(_currentScreen);

						if(_currentScreen instanceof ScrollableContainer)
							((ScrollableContainer) _currentScreen).getScrollable().removeAllListeners(this);

						removeView(_currentScreen);
					}
					else
					{
						_outgoingScreen = _currentScreen;

						_onScreenHide.dispatch(_outgoingScreen);

						if(_outgoingScreen instanceof ScrollableContainer)
						{
							((ScrollableContainer) _outgoingScreen).getScrollable().removeAllListeners(this);
							// The outgoing spacer is read before _scrollable switches to the new
							// screen. It is written back afterwards, and only if it was greater
							// than 0.
							outgoingSpacer = ((ScrollableContainer) _outgoingScreen).getScrollable().getValue() != null ? ((ScrollableContainer) _outgoingScreen).getScrollable().getValue().getSpacer() : 0;
						}
					}

					LayoutInflater inflater = LayoutInflater.from(getContext());

					if(screenType == ScreenType.TV_STATIONS_LIST)
					{
						_currentScreen = inflater.inflate(R.layout.tv_stations_screen, TVScreen.this, false);
						_currentScreen.setId(R.id.TVScreen_stationsListScreen_id);
					}
					else if(screenType == ScreenType.TV_SCHEDULE)
					{
						_currentScreen = inflater.inflate(R.layout.tv_schedule, TVScreen.this, false);
						_currentScreen.setId(R.id.TVScreen_scheduleScreen_id);
					}
					else if(screenType == ScreenType.TV_CATCHUP)
					{
						_currentScreen = inflater.inflate(R.layout.tv_catchup_screen, TVScreen.this, false);
						_currentScreen.setId(R.id.TVScreen_catchupScreen_id);
					}
					else
						throw new RuntimeException("Setting wrong screen: " + screenType);

					// FrameLayout draws the last child on top, so the new screen fades in over the
					// outgoing one.
					addView(_currentScreen);

					if(_currentScreen instanceof ScrollableContainer)
					{
						((ScrollableContainer) _currentScreen).getScrollable().addListener(new IValueChangeListener<Scrollable>()
						{
							@Override
							public void onChange(Scrollable scrollable)
							{

								_scrollable.setValue(((ScrollableContainer) _currentScreen).getScrollable().getValue());
							}
						}, this);
						// Takes the current value now, in addition to following later changes.
						_scrollable.setValue(((ScrollableContainer) _currentScreen).getScrollable().getValue());
					}
					else
						_scrollable.setValue(null);


					if(_outgoingScreen != null && outgoingSpacer > 0 && _outgoingScreen instanceof ScrollableContainer && ((ScrollableContainer) _outgoingScreen).getScrollable().getValue() != null)
						((ScrollableContainer) _outgoingScreen).getScrollable().getValue().setSpacer(outgoingSpacer);

					_currentScreen.setAlpha(0f);
					_currentScreen.animate().alpha(1f).setDuration(500).setListener(new Animator.AnimatorListener()
					{
						@Override
						public void onAnimationStart(Animator animation)
						{
						}

						@Override
						public void onAnimationEnd(Animator animation)
						{
							if(_outgoingScreen != null)
							{
								((ViewGroup) _outgoingScreen.getParent()).removeView(_outgoingScreen);
								_outgoingScreen = null;
							}
						}

						@Override
						public void onAnimationCancel(Animator animation)
						{
						}

						@Override
						public void onAnimationRepeat(Animator animation)
						{
						}
					}).start();


					// A window token means the view is already attached. Otherwise show is held
					// back until it attaches.
					if(_currentScreen.getWindowToken() != null)
						_onScreenShow.dispatch(_currentScreen);
					else
					{
						_currentScreen.addOnAttachStateChangeListener(new OnAttachStateChangeListener()
						{
							@Override
							public void onViewAttachedToWindow(final View view)
							{
								// Removing itself on attach or on detach makes this listener fire
								// at most once.
								view.removeOnAttachStateChangeListener(this);

								// A screen that was replaced before it attached never dispatches
								// show. The post delays the dispatch until after the attach pass.
								if(view == _currentScreen)
									post(new Runnable()
									{
										@Override
										public void run()
										{
											_onScreenShow.dispatch(view);
										}
									});
							}

							@Override
							public void onViewDetachedFromWindow(View view)
							{
								view.removeOnAttachStateChangeListener(this);
							}
						});
					}
				}
			};
}
