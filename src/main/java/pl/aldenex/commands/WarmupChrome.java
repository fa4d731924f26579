package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Warms up the browser that web links open in. The build has no Custom Tabs client, so links go
 * through plain intents (NavigateToURL) and there is no browser session to prepare: it completes
 * at once.
 */
public class WarmupChrome extends Command<Void, Void> {

	@Inject
	Provider<WarmupChrome> cloneProvider;

	@Override
	public void run() {
		super.run();

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
