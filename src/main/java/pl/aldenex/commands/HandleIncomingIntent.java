/*
 * Runs an incoming intent through a queue of intent-handling commands and completes as soon as any
 * of them reports a true result. init stores the intent and builds the queue. run fails at once
 * when the intent is null. If no activity is current, run waits for the first activity to register
 * before starting the queue. The last queued entry only dispatches failure.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

public class HandleIncomingIntent extends SerialExecutionCommand {

	private Intent _intent;
	
	@Inject
	ApplicationLifecycle lifecycle;

	@Inject
	Provider<HandleIncomingIntent> cloneProvider;
	
	@Inject
	Provider<HandleDeepLink> handleMovieIntent;
	
	@Inject
	Provider<CheckIfIntentIsFromHistory> checkIfIntentIsFromHistory;
	
	@Inject 
	Provider<CheckIfIntentWasHandled> checkIfIntentWasHandled;
	
	@Inject 
	Provider<HandleNavigateToIntent> handleNavigateToIntent;
	
	@Inject
	Provider<HandlePlayStationIntent> handlePlayRadioStationIntent;
	
	@Inject
	Provider<HandleAlarmIntent> handleAlarmIntent;
	
	/**
	 * Attached to every handler in the queue. A true getResult completes this whole command; a
	 * false result does nothing here.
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
		
		if(_intent == null) {
			dispatchOnFailed();
			return;
		}
		
		// Starting the queue is deferred to the first activity registration. The listener then
		// removes itself so that later registrations do not start the queue again.
		if(lifecycle.getCurrentActivity() == null) {
			lifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
				
				@Override
				public void onStop() {}
				
				@Override
				public void onStart() {}
				
				@Override
				public void onActivityUnregistered(Activity activity) {}
				
				@Override
				public void onActivityRegistered(Activity activity) {
					HandleIncomingIntent.super.run();
					lifecycle.removeApplicationLifecycleListener(this);
				}
			});
		}
		else
			super.run();
	}

	public HandleIncomingIntent init(Intent intent) {
		_intent = intent;
		// Each call to init appends a full set of handlers, so calling init twice queues them
		// twice.
		buildQueue();

		return this;
	}

	private void buildQueue() {
		add(checkIfIntentIsFromHistory.get().init(_intent), listener);
		// false makes HandleDeepLink navigate at once rather than store a default screen. The
		// launching variant passes true here.
		add(handleMovieIntent.get().init(_intent, false), listener);
		add(checkIfIntentWasHandled.get().init(_intent, true), listener);
		add(handleAlarmIntent.get().init(_intent), listener);
		add(handleNavigateToIntent.get().init(_intent, true), listener);
		add(handlePlayRadioStationIntent.get().init(_intent, true), listener);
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
	public HandleIncomingIntent clone() {
		// The copy comes from the provider and is re-initialised with the same intent, which
		// rebuilds its own queue.
		return cloneProvider.get().init(_intent);
	}
}
