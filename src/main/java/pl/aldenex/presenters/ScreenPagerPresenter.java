package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenPager;
import pl.aldenex.views.ScreenType;

/**
 * Base presenter of a screen that shows one of its subscreens at a time. It picks the subscreen
 * to show (the one it showed when the path last hid it, else the path node's "screenType"
 * argument, else the default subscreen), follows the goToSubscreen signal, and keeps the
 * presenter of the shown subscreen resumed under SubscreenPresenter_id while this presenter is
 * resumed; hidden subscreens stay paused under it.
 */
public abstract class ScreenPagerPresenter<V extends ScreenPager> extends PathNodeViewPresenter<V, PathNode>
{
	@Inject
	ViewPresenterMap viewPresenterMap;

	@Inject
	ViewPresenterLifecycleController lifecycleController;

	@Inject
	@Named("goToSubscreen")
	Signal<ScreenType> goToSubscreen;

	/**
	 * The subscreen view whose presenter this pager resumes, or null.
	 */
	private View _shownScreen;

	/**
	 * The subscreen shown when the path last hid this screen. The path builds the screen anew
	 * when it shows it again (a back to it), and it opens on that subscreen.
	 */
	private ScreenType _savedScreenType;

	protected abstract ScreenType getScreenType();

	public ScreenPagerPresenter()
	{
		// A pager shares its path node with the presenters of its subscreens, so each keeps its
		// state there under an id of its own.
		setPathNodeClientIdPrefix(getScreenType().name());
	}

	@Override
	protected void onPostConstruct()
	{
		super.onPostConstruct();

		// A pager that is itself a subscreen waits, like every subscreen, for its own pager.
		if (ScreenDescription.valueOf(getScreenType()).isSubscreen())
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
	}

	@Override
	protected void onAttachView(V view)
	{
		super.onAttachView(view);

		view.getOnScreenShow().add(new SignalListener<View>(this)
		{
			@Override
			public void onSignal(View screen)
			{
				setShownScreen(screen);
			}
		});
		view.getOnScreenHide().add(new SignalListener<View>(this)
		{
			@Override
			public void onSignal(View screen)
			{
				if (screen == _shownScreen)
					setShownScreen(null);
			}
		});
		// Kept from attach to detach, so a pager that a subscreen switch has just shown hears it
		// too.
		goToSubscreen.add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType screenType)
			{
				ScreenDescription subscreen = ScreenDescription.valueOf(getScreenType()).getSubscreenContainingScreen(screenType);

				if (subscreen != null)
					getView().getCurrentScreenType().setValue(subscreen.type);
			}
		});
		((View) view).addOnLayoutChangeListener(_layoutListener);
	}

	@Override
	protected void onDetachView(V view)
	{
		super.onDetachView(view);

		view.getOnScreenShow().removeAll(this);
		view.getOnScreenHide().removeAll(this);
		goToSubscreen.removeAll(this);
		((View) view).removeOnLayoutChangeListener(_layoutListener);

		_shownScreen = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// The first resume chooses the subscreen; the view keeps it across pauses.
		if (getView().getCurrentScreenType().getValue() == null)
		{
			ScreenDescription description = ScreenDescription.valueOf(getScreenType());
			ScreenDescription subscreen = null;

			if (_savedScreenType != null)
				subscreen = description.getSubscreenContainingScreen(_savedScreenType);
			else if (getPathNode().getArguments() != null && getPathNode().getArguments().getString("screenType") != null)
				subscreen = description.getSubscreenContainingScreen(ScreenType.valueOf(getPathNode().getArguments().getString("screenType")));

			if (subscreen == null)
				subscreen = description.getDefaultSubscreen(false);

			if (subscreen != null)
				getView().getCurrentScreenType().setValue(subscreen.type);
		}

		resumeScreenPresenter(_shownScreen);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		pauseScreenPresenter(_shownScreen);
	}

	@Override
	protected Parcelable onSaveInstanceState()
	{
		Bundle state = new Bundle();
		state.putParcelable("presenter", super.onSaveInstanceState());
		if (getView() != null && getView().getCurrentScreenType().getValue() != null)
			state.putString("screenType", getView().getCurrentScreenType().getValue().name());
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state)
	{
		Bundle bundle = (Bundle) state;
		super.onRestoreInstanceState(bundle.getParcelable("presenter"));
		if (bundle.getString("screenType") != null)
			_savedScreenType = ScreenType.valueOf(bundle.getString("screenType"));
	}

	private void setShownScreen(View screen)
	{
		if (screen == _shownScreen)
			return;

		if (!isPaused())
			pauseScreenPresenter(_shownScreen);

		_shownScreen = screen;

		if (!isPaused())
			resumeScreenPresenter(_shownScreen);
	}

	private void resumeScreenPresenter(View screen)
	{
		ViewPresenter<View> presenter = screen != null ? viewPresenterMap.getViewPresenter(screen) : null;

		if (presenter != null)
			lifecycleController.resume(presenter, R.id.SubscreenPresenter_id);
	}

	private void pauseScreenPresenter(View screen)
	{
		ViewPresenter<View> presenter = screen != null ? viewPresenterMap.getViewPresenter(screen) : null;

		if (presenter != null)
			lifecycleController.pause(presenter, R.id.SubscreenPresenter_id);
	}

	/**
	 * A pager does not signal a page that did not exist yet when it was selected (HomeScreen's
	 * first page is one), so after each layout the current screen is taken as the shown one.
	 */
	private View.OnLayoutChangeListener _layoutListener = new View.OnLayoutChangeListener()
	{
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
		{
			View screen = getView().getCurrentScreen();

			if (screen != null)
				setShownScreen(screen);
		}
	};
}
