package pl.aldenex.commands;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.views.ScreenType;

/**
 * Opens a url, by default in the app's WEB_VIEW screen (under the "url" argument), or with
 * Mode.EXTERNAL in whatever app on the device views it.
 */
public class NavigateToURL extends Command<Void, Void> {

	public enum Mode {
		/** The app's own WEB_VIEW screen. */
		INTERNAL,
		/** A browser or other app, by an ACTION_VIEW intent. */
		EXTERNAL
	}

	@Inject
	Provider<NavigateToURL> cloneProvider;

	@Inject
	Provider<NavigateTo> navigateToProvider;

	@Inject
	Context context;

	private String _url;
	private Mode _mode = Mode.INTERNAL;

	public NavigateToURL init(String url) {
		return init(url, Mode.INTERNAL);
	}

	public NavigateToURL init(String url, Mode mode) {
		_url = url;
		_mode = mode;
		return this;
	}

	@Override
	public void run() {
		super.run();

		if (_url == null) {
			dispatchOnFailed();
			return;
		}

		if (_mode == Mode.EXTERNAL) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
			// The injected context is the application, which needs NEW_TASK to start an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				dispatchOnFailed();
				return;
			}
		} else {
			Bundle arguments = new Bundle();
			arguments.putString("url", _url);

			navigateToProvider.get().init(ScreenType.WEB_VIEW, arguments).run();
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get().init(_url, _mode);
	}
}
