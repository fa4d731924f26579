package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ViewPresenter<ViewType>
{
	private ViewType _view;
	/**
	 * Presenters start paused, so the first resume that succeeds always calls onResume.
	 */
	private boolean _isPaused = true;
	private ArrayList<Integer> _pauseMonitorIds = new ArrayList<>();
	private Parcelable _savedInstanceState = null;

	public boolean isPaused() { return _isPaused; }

	void setView(ViewType view)
	{
		// Setting the same view again, or null twice, triggers no detach or attach callbacks.
		if(_view == view) {
			return;
		}
		/* To keep things clean we always Detach the current/old view (if we have one)
		  * and then attach the new view
		  * This way the ViewPresenter doesn't need to handle the case where we switch views
		  * so it is definitely safe to e.g. subscribe to view events in {@code onAttachView}
		  * and unsubscribe in {@code onDetachView}  */
		if(_view != null) {
			onDetachView(_view);
		}
		_view = view;
		if(_view != null) {
			onAttachView(_view);
			onPostAttachView();
		}
	}

	public ViewType getView()
	{
		return _view;
	}

	protected void onPostConstruct() {}

	protected void onAttachView(ViewType view) {}
	protected void onPostAttachView() {}

	protected void onDetachView(ViewType view) {}

	protected void onResume() {}
	protected void onPause() {}

	protected void onRelease() {}

	void resume(int pauseMonitorId)
	{
		// The cast selects remove(Object) rather than remove(int index); an id that was never
		// added is ignored.
		_pauseMonitorIds.remove((Integer)pauseMonitorId);
		// Resumes only once every monitor has released, e.g. pause(1), pause(2), resume(1) stays
		// paused.
		if(_isPaused && _pauseMonitorIds.size() == 0) {
			_isPaused = false;
			_savedInstanceState = null; //Leaving the paused state clears the saved state
			onResume();
		}
	}

	void resume(boolean strict)
	{
		// A non-strict resume is ignored while any monitor holds a pause; a strict one drops them
		// all.
		if(_pauseMonitorIds.size() > 0) {
			if(!strict) {
				return;
			}
			_pauseMonitorIds.clear();
		}
		if(_isPaused) {
			_isPaused = false;
			_savedInstanceState = null; //Leaving the paused state clears the saved state
			onResume();
		}
	}

	void pause(int pauseMonitorId)
	{
		// Each id is stored once, so a single resume(id) releases it however often it paused.
		if(_pauseMonitorIds.indexOf(pauseMonitorId) == -1) {
			_pauseMonitorIds.add(pauseMonitorId);
		}
		pause();
	}

	void pause()
	{
		if(!_isPaused)
		{
			_isPaused = true;
			onPause();
		}
	}

	void restoreInstanceState(Parcelable savedState)
	{
		_savedInstanceState = null;
		onRestoreInstanceState(savedState);
	}

	protected void onRestoreInstanceState(Parcelable state)
	{
		if(state != null && state instanceof ViewPresenterState)
		{
			_pauseMonitorIds = ((ViewPresenterState) state).pauseMonitorIds;
		}
	}

	Parcelable saveInstanceState()
	{
		// The cached state is reused until a resume, restore or release clears it.
		if(_savedInstanceState != null) {
			return _savedInstanceState;
		}
		return _savedInstanceState = onSaveInstanceState();
	}

	protected Parcelable onSaveInstanceState()
	{
		return new ViewPresenterState(_pauseMonitorIds);
	}

	void release()
	{
		_savedInstanceState = null;
		onRelease();
	}

	private static class ViewPresenterState implements Parcelable
	{
		public ArrayList<Integer> pauseMonitorIds;

		public ViewPresenterState(ArrayList<Integer> pauseMonitors)
		{
			this.pauseMonitorIds = pauseMonitors;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			// Copied to int[] so it can be written with Parcel.writeIntArray; order is kept.
			int[] ids = new int[pauseMonitorIds.size()];
			for(int i=0;i<pauseMonitorIds.size();i++) {
				ids[i] = pauseMonitorIds.get(i);
			}
			dest.writeIntArray(ids);
		}

		@Override
		public int describeContents() { return 0; }

		public static final Creator<ViewPresenterState> CREATOR = new Creator<ViewPresenterState>()
		{
			@Override
			public ViewPresenterState createFromParcel(Parcel in)
			{
				return new ViewPresenterState(in);
			}

			@Override
			public ViewPresenterState[] newArray(int size)
			{
				return new ViewPresenterState[size];
			}
		};

		private ViewPresenterState(Parcel in)
		{
			int[] ids = in.createIntArray();
			this.pauseMonitorIds = new ArrayList<>();
			for(int i=0;i<ids.length;i++) {
				pauseMonitorIds.add(ids[i]);
			}
		}
	}
}
