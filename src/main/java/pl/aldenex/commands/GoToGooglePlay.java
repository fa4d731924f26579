package pl.aldenex.commands;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Opens the store page of a package, by default this app's own. Fails when no app on the device
 * handles the store link.
 */
public class GoToGooglePlay extends Command<Void, Void> {

	@Inject
	Provider<GoToGooglePlay> cloneProvider;

	@Inject
	Context context;

	/**
	 * Stays null until init(), and null means this app's package.
	 */
	private String _packageName;

	public GoToGooglePlay init(String packageName) {
		_packageName = packageName;
		return this;
	}

	@Override
	public void run() {
		super.run();

		String packageName = _packageName != null ? _packageName : context.getPackageName();

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// The injected context is the application, so the store opens in a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			dispatchOnFailed();
			return;
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_packageName);
	}
}
