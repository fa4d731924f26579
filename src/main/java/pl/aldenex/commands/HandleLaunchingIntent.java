/*
 * Runs the intent that launched the app through the same chain of handlers as HandleIncomingIntent
 * and completes once any handler reports true. The intent comes from a named Provider rather than
 * from init. run fails immediately when that provider yields null. The boolean passed to each
 * handler is the reverse of the one HandleIncomingIntent passes.
 */
package pl.aldenex.commands;

import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

public class HandleLaunchingIntent extends SerialExecutionCommand {

	@Inject
	Provider<HandleLaunchingIntent> cloneProvider;

	@Inject
	@Named("launchingIntent")
	Provider<Intent> launchingIntent;
	
	@Inject
	Provider<HandleDeepLink> handleMovieIntent;
	
	@Inject
	Provider<CheckIfIntentWasHandled> checkIfIntentWasHandled;
	
	@Inject
	Provider<CheckIfIntentIsFromHistory> checkIfIntentIsFromHistory;
	
	@Inject
	Provider<HandleNavigateToIntent> handleNavigateToIntent;
	
	@Inject
	Provider<HandlePlayStationIntent> handlePlayRadioStationIntent;
	
	@Inject
	Provider<HandleAlarmIntent> handleAlarmIntent;
	
	/**
	 * A true result from any handler completes this command; a false result leaves nothing done
	 * here.
	 */
	SignalListener<Command<Boolean, Void>> listener = new SignalListener<Command<Boolean, Void>>(this) {

		@Override
		public void onSignal(Command<Boolean, Void> object) {
			if(object.getResult())
				dispatchOnComplete();
		}

	};

	@Override
	public void run() {
		// The provider is asked again here, separately from the calls made while the queue was
		// built in init.
		if(launchingIntent.get() == null) {
			dispatchOnFailed();
			return;
		}
		
		super.run();
	}

	public HandleLaunchingIntent init() {
		// Each init call appends another full set of handlers.
		buildQueue();

		return this;
	}

	private void buildQueue() {
		add(checkIfIntentIsFromHistory.get().init(launchingIntent.get()), listener);
		// true makes HandleDeepLink store the target as the default screen in the shared named
		// values instead of navigating.
		add(handleMovieIntent.get().init(launchingIntent.get(), true), listener);
		add(checkIfIntentWasHandled.get().init(launchingIntent.get(), false), listener);
		add(handleAlarmIntent.get().init(launchingIntent.get()), listener);
		add(handleNavigateToIntent.get().init(launchingIntent.get(), false), listener);
		add(handlePlayRadioStationIntent.get().init(launchingIntent.get(), false), listener);
		add(new Command<Void, Void>() {

			@Override
			public void run() {
				super.run();
				dispatchOnFailed();
			}
			
			@Override
			public Command<Void, Void> clone() {
				return null;
			}
		});
	}
	
	@Override
	public SerialExecutionCommand clone() {
		// The copy comes from the provider and calls init, which builds a fresh queue.
		return cloneProvider.get().init();
	}
}
