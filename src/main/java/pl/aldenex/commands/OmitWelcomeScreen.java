package pl.aldenex.commands;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.boot.OmitWelcomeMessage;

/**
 * Stores the "omit welcome screen" flag that Preloader reads, so later starts skip the Welcome
 * screen. Completes at once.
 */
public class OmitWelcomeScreen extends Command<Void, Void> {

	@Inject
	Provider<OmitWelcomeScreen> cloneProvider;

	@Inject
	Context context;

	@Override
	public void run() {
		super.run();

		OmitWelcomeMessage.omit(context, R.string.Welcome_sharedPreferences_omitWelcomeScreen);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
