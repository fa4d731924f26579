package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;

/**
 * Brings the app settings up to date before Startup loads the stations. There is no remote
 * configuration service, so it puts the defaults (a fresh AppSettings: no splash ad, no rate
 * prompt, no version list) into the model when it has none yet, and completes.
 */
public class UpdateRemoteConfig extends Command<Void, Void> {

	@Inject
	Provider<UpdateRemoteConfig> cloneProvider;

	@Inject
	Model model;

	@Override
	public void run() {
		super.run();

		// Readers such as PlayerTokenParamsGenerator expect a value, so it is set before
		// completing. Settings already present are kept.
		if (model.appSettings.getValue() == null) {
			model.appSettings.setValue(new AppSettings());
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
