package pl.aldenex.commands;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.views.ScreenType;

/**
 * Opens the screen an intent names: its "navigateTo" extra holds a ScreenType name and its
 * optional "arguments" bundle extra the screen's arguments. The result is true when the extra
 * names a screen.
 */
public class HandleNavigateToIntent extends Command<Boolean, Void> {

	private Intent mIntent;
	private boolean mNavigate;

	@Inject
	Provider<HandleNavigateToIntent> cloneProvider;

	@Inject
	Provider<NavigateTo> navigateToProvider;

	@Inject
	@Named("defaultScreenType")
	ValueObject<ScreenType> defaultScreenType;

	@Inject
	@Named("defaultScreenArguments")
	ValueObject<Bundle> defaultScreenArguments;

	/**
	 * With navigate false (the launching intent) the screen is stored as the default screen, which
	 * NavigateToDefault opens; with true it is navigated to at once.
	 */
	public HandleNavigateToIntent init(Intent intent, boolean navigate) {
		mIntent = intent;
		mNavigate = navigate;

		return this;
	}

	@Override
	public void run() {
		super.run();

		_result = handleIntent(mIntent);

		dispatchOnComplete();
	}

	private boolean handleIntent(Intent intent) {
		if (intent == null)
			return false;

		String screenName = intent.getStringExtra("navigateTo");
		if (screenName == null || !ScreenType.isScreen(screenName))
			return false;

		ScreenType screenType = ScreenType.valueOf(screenName);
		Bundle arguments = intent.getBundleExtra("arguments");

		if (mNavigate) {
			navigateToProvider.get().init(screenType, arguments).run();
		} else {
			defaultScreenType.setValue(screenType);
			defaultScreenArguments.setValue(arguments);
		}

		return true;
	}

	@Override
	public Command<Boolean, Void> clone() {
		return cloneProvider.get().init(mIntent, mNavigate);
	}
}
