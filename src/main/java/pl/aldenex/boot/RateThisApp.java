/*
 * Decides when to prompt the user to rate the app and routes the answer. init hooks into
 * application start, activity starts and the building of the settings screen. Each start of the
 * app while it is unrated bumps a stored launch count, and each start of the Main activity checks
 * shouldShowRateDialog. showRateDialog runs the RateApp command, compares the rating with a
 * resource threshold, and follows with either the store dialog or the feedback email dialog,
 * dispatching a named Signal at each step. The class is also the Dagger module that provides those
 * Signals, its RateSetting and itself.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import dagger.Provides;

import java.util.Calendar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.commands.RateApp;
import pl.aldenex.commands.SendEmailMessage;
import pl.aldenex.commands.ShowGoToGooglePlayDialog;
import pl.aldenex.commands.ShowSendSuggestionDialog;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;
import pl.aldenex.settings.RateSetting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.views.Settings;

@dagger.Module(
        injects = RateThisApp.class,
        complete = false,
        library = true
)
public class RateThisApp implements Extension {
	//Set true to disable Rate this app module
	public static boolean RODO_FORCE_DISABLE = true;

	/**
	 * Milliseconds in 24 hours, 24*60*60*1000 = 86,400,000, used as the minimum gap between
	 * prompts.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000;
	@Inject
	ApplicationLifecycle applicationLifecycle;
	@Inject
	SettingsManager settingsManager;
	/**
	 * Provider fields are read through get() at the moment of use, so each prompt fetches its
	 * command and the current activity when it runs rather than at injection.
	 */
	@Inject
	Provider<RateApp> rateApp;
	@Inject
	Provider<ShowGoToGooglePlayDialog> showGoToGooglePlayDialog;
	@Inject
	Provider<ShowSendSuggestionDialog> showSendSuggestionDialog;
	@Inject
	Provider<GoToGooglePlay> goToGooglePlay;
	@Inject
	@Named("current")
	Provider<Activity> currentActivity;
	@Inject
	RateSetting rateSetting;
	@Inject
	Provider<SendEmailMessage> sendEmailMessage;

	/**
	 * The named Signal providers are singletons in this module, so each get() returns the same
	 * Signal that outside code listens to.
	 */
	@Inject
	@Named("RateThisApp_Rating")
	Provider<Signal<Float>> ratingSignal;
	@Inject
	@Named("RateThisApp_SendFeedback")
	Provider<Signal<Void>> sendFeedbackSignal;
	@Inject
	@Named("RateThisApp_SendFeedback_NotNow")
	Provider<Signal<Void>> sendFeedbackNotNowSignal;
	@Inject
	@Named("RateThisApp_RateGP")
	Provider<Signal<Void>> rateGPSignal;
	@Inject
	@Named("RateThisApp_RateGP_NotNow")
	Provider<Signal<Void>> rateGPNotNowSignal;
	@Inject
	@Named("onSettingsBuilding")
	Signal<Settings> onSettingsBuilding;
	@Inject
	Resources resources;
	@Inject
	Application application;
	@Inject
	Model model;

	private ApplicationLifecycle.ApplicationLifecycleListener applicationLifecycleListener = new ApplicationLifecycle.ApplicationLifecycleListener() {

		@Override
		public void onStart() {
			// Counting stops once the app is marked rated, since the count only feeds the prompt
			// schedule.
			if (!getRateSettings().getIsAppRatedSetting().getValue()) {
				Integer value = getRateSettings().getAppLaunchCountSetting().getValue();

				getRateSettings().getAppLaunchCountSetting().setValue(value + 1);
			}

		}

		@Override
		public void onStop() {
			// Noop
		}

		@Override
		public void onActivityRegistered(Activity activity) {
			// Noop
		}

		@Override
		public void onActivityUnregistered(Activity activity) {
			// Noop
		}

	};
	private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			//NOOP
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Only Main triggers the check, on every start, including a return from the
			// background, and other activities never prompt.
			if (activity instanceof Main) {
				if (shouldShowRateDialog()) {
					RateThisApp.this.showRateDialog();
				}
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	};

	@Override
	public void init() {

		// Must run after injection, since it uses the application, applicationLifecycle and
		// onSettingsBuilding fields set by the injector.
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
		applicationLifecycle.addApplicationLifecycleListener(applicationLifecycleListener);

		onSettingsBuilding.add(new SignalListener<Settings>() {
			@Override
			public void onSignal(Settings settings) {
				onSettingsCreated(settings);
			}
		});
	}

	@Provides
	public RateSetting provideRateSettings() {
		// Reads the same field that getRateSettings reads.
		return settingsManager.rateThisApp;
	}

	private void onSettingsCreated(Settings settings) {
		if (RODO_FORCE_DISABLE) {
			return;
		}
		// The link calls showRateDialog directly, skipping the launch count, rated and one-day
		// checks while still updating the last prompt time.
		settings.addHeader(resources.getString(R.string.Settings_rateApp));
		settings.addDivider();
		settings.addLink(resources.getString(R.string.Settings_rateApp_label),
		                 resources.getString(R.string.Settings_rateApp_description)
		)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showRateDialog();
					}
				});
		settings.addDivider();
	}

  /*
   * rate display logic
   */

	private void showGoToGooglePlayDialog() {

		// On completion the app is marked rated, which stops launch counting and automatic
		// prompts, and then the store command opens with the current activity's package name. On
		// failure only the not-now signal fires.
		ShowGoToGooglePlayDialog command = RateThisApp.this.showGoToGooglePlayDialog.get();

		// addOnce ties each listener to this single command run.
		command.getOnComplete().addOnce(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> voidVoidCommand) {
				RateThisApp.this.rateGPSignal.get().dispatch();

				rateSetting.getIsAppRatedSetting().setValue(true);
				goToGooglePlay.get().init(RateThisApp.this.currentActivity.get().getPackageName()).run();
			}
		});
		command.getOnFailed().addOnce(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> voidVoidCommand) {
				RateThisApp.this.rateGPNotNowSignal.get().dispatch();
			}
		});
		command.run();
	}

	private void showSendSuggestionDialog() {
		ShowSendSuggestionDialog command = this.showSendSuggestionDialog.get();

		command.getOnComplete().addOnce(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> voidVoidCommand) {
				sendFeedbackSignal.get().dispatch();

				String feedbackEmail = resources.getString(R.string.RateThisApp_feedbackEmail);

				// If the package lookup fails, version stays null and is passed as such into the
				// topic format string.
				String version = null;
				try {
					PackageInfo pInfo = currentActivity.get().getPackageManager().getPackageInfo(currentActivity.get().getPackageName(), 0);
					version = pInfo.versionName;
				} catch (PackageManager.NameNotFoundException e1) {
					e1.printStackTrace();
				}

				String appName = resources.getString(R.string.app_name);


				String feedbackTopic = resources.getString(R.string.RateThisApp_feedbackTopic, appName, version);

				sendEmailMessage.get().init(feedbackEmail, feedbackTopic, null).run();
			}
		});
		command.getOnFailed().addOnce(new SignalListener<Command<Void, Void>>() {
			@Override
			public void onSignal(Command<Void, Void> voidVoidCommand) {
				sendFeedbackNotNowSignal.get().dispatch();
			}
		});
		command.run();
	}

	private boolean shouldShowGooglePlayDialogOrSuggestion(float rating) {
		int minimalRatingRedirectingToMarket = getMinimalMarketRating();
		// The integer threshold from resources is compared inclusively: with a threshold of 4, a
		// rating of 4.0 leads to the store dialog and 3.5 to the suggestion dialog.
		return rating >= minimalRatingRedirectingToMarket;
	}

	private boolean shouldShowRateDialog() {
		if (RODO_FORCE_DISABLE) {
			return false;
		}
		AppSettings appSettings = model.appSettings.getValue();
		// Missing app settings count as disabled.
		boolean isDialogEnabled = appSettings != null ? appSettings.rateThisAppEnabled : false;
		int appLaunchCount = getRateSettings().getAppLaunchCountSetting().getValue();
		// A count of 0 is excluded explicitly, because 0 % interval is also 0 and would otherwise
		// pass isRequestInterval.
		boolean minimalRequirementMet = appLaunchCount != 0;
		boolean isFirstRequest = appLaunchCount == getFirstRateRequestDelay();
		// With a first delay of 3 and an interval of 10, the counts 3, 10, 20 and 30 pass while 4
		// to 9 do not, and the checks below can still veto.
		boolean isRequestInterval = (appLaunchCount % getRateRequestInterval() == 0);
		boolean isAppRated = getRateSettings().getIsAppRatedSetting().getValue();
		Calendar lastRatePrompt = getRateSettings().getLastRatePrompt();
		// Debug mode returns true after the force-disable flag but before the enabled, rated and
		// one-day checks, so the dialog shows on every start of Main.
		if (isDebug()) {
			return true;
		}
		if (!isDialogEnabled) {
			return false;
		}
		if (isAppRated) {
			return false;
		}
		if (lastRatePrompt != null) {
			long millis = lastRatePrompt.getTimeInMillis();
			long now = Calendar.getInstance().getTimeInMillis();
			long delta = now - millis;
			// A prompt within the last 24 hours blocks another one. showRateDialog stores the time
			// before running, so even an ignored prompt starts this wait.
			if (delta < DAY) {
				return false;
			}
		}
		return minimalRequirementMet && (isFirstRequest || isRequestInterval);
	}

	private int getMinimalMarketRating() {
		return resources.getInteger(R.integer.RateThisApp_minimumRatingRedirectingToMarket);
	}

	private RateSetting getRateSettings() {
		return settingsManager.rateThisApp;
	}

	private int getRateRequestInterval() {
		return resources.getInteger(R.integer.RateThisApp_sequentialRateRequestsInterval);
	}

	private int getFirstRateRequestDelay() {
		return resources.getInteger(R.integer.RateThisApp_firstRateRequestInterval);
	}

	private boolean isDebug() {
		return resources.getBoolean(R.bool.RateThisApp_debugMode);
	}

	@Provides
	@Named("RateThisApp_Rating")
	@Singleton
	public Signal<Float> provideRatingSignal() {
		return new Signal<Float>();
	}

	@Provides
	@Named("RateThisApp_SendFeedback")
	@Singleton
	public Signal<Void> provideSendFeedbackSignal() {
		return new Signal<Void>();
	}

	@Provides
	@Named("RateThisApp_SendFeedback_NotNow")
	@Singleton
	public Signal<Void> provideSendFeedbackNotNowSignal() {
		return new Signal<Void>();
	}

	@Provides
	@Named("RateThisApp_RateGP")
	@Singleton
	public Signal<Void> provideRateGPSignal() {
		return new Signal<Void>();
	}

	@Provides
	@Named("RateThisApp_RateGP_NotNow")
	@Singleton
	public Signal<Void> provideRateGPNotNowSignal() {
		return new Signal<Void>();
	}

	public void showRateDialog() {
		// The timestamp is saved first so that the one-day wait applies even if the user dismisses
		// the dialog.
		getRateSettings().setLastRatePrompt(Calendar.getInstance());
		RateApp command = RateThisApp.this.rateApp.get();
		command.getOnComplete().addOnce(new SignalListener<Command<Float, Void>>() {
			@Override
			public void onSignal(Command<Float, Void> floatVoidCommand) {
				// The rating is dispatched before branching, so listeners see it whichever
				// follow-up dialog runs.
				ratingSignal.get().dispatch(floatVoidCommand.getResult());

				if (shouldShowGooglePlayDialogOrSuggestion(floatVoidCommand.getResult())) {
					showGoToGooglePlayDialog();
				} else {
					showSendSuggestionDialog();
				}
			}
		});
		command.run();
	}

	@Provides
	public RateThisApp provideRateThisApp() {
		// Returns the module itself, so injecting RateThisApp through this binding yields this
		// module instance.
		return this;
	}
}
