package pl.aldenex.commands;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * Starts an activity of the given class, with optional intent flags or extras. It starts from the
 * current activity; with none, it starts from the application context in a new task.
 */
public class GoToActivity extends Command<Void, Void> {

	@Inject
	Provider<GoToActivity> cloneProvider;

	@Inject
	@Named("current")
	Provider<Activity> currentActivity;

	@Inject
	Context context;

	private Class<? extends Activity> _activityClass;
	private int _flags = 0;
	private Bundle _extras;

	public GoToActivity init(Class<? extends Activity> activityClass) {
		return init(activityClass, 0, null);
	}

	public GoToActivity init(Class<? extends Activity> activityClass, int flags) {
		return init(activityClass, flags, null);
	}

	public GoToActivity init(Class<? extends Activity> activityClass, Bundle extras) {
		return init(activityClass, 0, extras);
	}

	private GoToActivity init(Class<? extends Activity> activityClass, int flags, Bundle extras) {
		_activityClass = activityClass;
		_flags = flags;
		_extras = extras;

		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_activityClass == null) {
			dispatchOnFailed();
			return;
		}

		Activity activity = currentActivity.get();
		Context startingContext = activity != null ? activity : context;

		Intent intent = new Intent(startingContext, _activityClass);
		intent.addFlags(_flags);
		if (activity == null) {
			// Android requires NEW_TASK to start an activity from a context that is not an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (_extras != null) {
			intent.putExtras(_extras);
		}

		startingContext.startActivity(intent);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_activityClass, _flags, _extras);
	}
}
