package pl.aldenex.commands;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;

/**
 * Brings the app settings up to date before Startup loads the stations. There is no remote
 * configuration service, so it puts the defaults (the stations list format and checkmem from
 * res/values/remote_config.xml; no splash ad, no rate prompt, no version list) into the model when
 * it has none yet, and completes.
 */
public class UpdateRemoteConfig extends Command<Void, Void> {

	@Inject
	Provider<UpdateRemoteConfig> cloneProvider;

	@Inject
	Model model;

	@Inject
	Resources resources;

	@Override
	public void run() {
		super.run();

		// Readers such as PlayerTokenParamsGenerator expect a value, so it is set before
		// completing. Settings already present are kept.
		if (model.appSettings.getValue() == null) {
			AppSettings appSettings = new AppSettings();
			appSettings.format = resources.getString(R.string.RemoteConfig_format);
			appSettings.checkmem = resources.getString(R.string.RemoteConfig_checkmem);
			model.appSettings.setValue(appSettings);
		}

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
