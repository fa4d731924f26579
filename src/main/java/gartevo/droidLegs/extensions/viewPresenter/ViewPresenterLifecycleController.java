/*
 * Gives outside code one public entry point to a presenter's package-private lifecycle methods,
 * each call forwarding unchanged to attach views, pause and resume, save or restore state, and
 * release.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcelable;

public class ViewPresenterLifecycleController
{
	/**
	 * The bound lets a caller attach any subtype of the presenter's declared view type.
	 */
	public <PresenterViewType, ViewType extends PresenterViewType> void setView(ViewPresenter<PresenterViewType> presenter, ViewType view)
	{
		presenter.setView(view);
	}

	/**
	 * Strict resume drops every pause monitor id first; non-strict resume does nothing while any
	 * id is still held.
	 */
	public void resume(ViewPresenter<?> presenter, boolean strict)
	{
		presenter.resume(strict);
	}

	public void resume(ViewPresenter<?> presenter, int pauseMonitorId)
	{
		presenter.resume(pauseMonitorId);
	}

	public void pause(ViewPresenter<?> presenter)
	{
		presenter.pause();
	}

	public void pause(ViewPresenter<?> presenter, int pauseMonitorId)
	{
		presenter.pause(pauseMonitorId);
	}

	public void restoreInstanceState(ViewPresenter<?> presenter, Parcelable savedInstanceState)
	{
		presenter.restoreInstanceState(savedInstanceState);
	}

	public Parcelable saveInstanceState(ViewPresenter<?> presenter)
	{
		return presenter.saveInstanceState();
	}

	public void release(ViewPresenter<?> presenter)
	{
		presenter.release();
	}
}
