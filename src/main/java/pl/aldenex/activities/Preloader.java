/*
 * Shows the startup screen, decides where a fresh launch goes, and drives the Startup command that
 * loads data before the main screen opens. onCreate uses two saved preferences to choose between
 * the welcome flow, the connection screen and the animated splash layout. onResume goes straight
 * to Main if stations are already loaded, or else runs Startup once and tracks it in _startup.
 * After Startup completes, an optional interstitial ad is shown before moving to Main. Leaving the
 * screen for more than a second cancels Startup and finishes the activity.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.ui.SASAdView;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;
import gartevo.utils.DisplayUtils;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.Startup;
import pl.aldenex.model.Model;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.views.InterstitialAdView;

public class Preloader extends Activity {	
	/**
	 * Non-null only while a Startup command is running; the completion, failure and cancellation
	 * listeners and cancelTask each reset it to null, and onResume checks it to avoid starting a
	 * second run.
	 */
	Command<Void, Void> _startup;
	@Inject SettingsManager settingsManager;
	@Inject Model model;
	@Inject Provider<Startup> startupProvider;
	@Inject Provider<Exit> exitProvider;
	@Inject Provider<GoToActivity> goToActivity;
	@Inject ApplicationLifecycle applicationLifecycle;
	@Inject Handler handler;
	@Inject SmartAdUtils smartAdUtils;
	private InterstitialAdView sasInterstitialView;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Layout.getLayout() == Layout.SMARTPHONE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		super.onCreate(savedInstanceState);
		
		SharedPreferences settings = getSharedPreferences(getResources().getString(R.string.Welcome_sharedPreferences), Context.MODE_PRIVATE);

		// Both flags default to false, so a first launch with no saved preferences goes to the
		// Welcome screen.
		boolean omitWelcomeScreen = settings.getBoolean(getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeScreen), false);
		boolean omitWelcomeMessage = settings.getBoolean(getResources().getString(R.string.Welcome_sharedPreferences_omitWelcomeMessage), false);

		// omitWelcomeScreen takes priority over omitWelcomeMessage; with only omitWelcomeMessage
		// set, an available network leads to ConnectionType, and no network falls back to the
		// splash layout.
		if (omitWelcomeScreen) {
			animateLayout();
		} else if (omitWelcomeMessage) {
			if (isNetworkAvailable()) {
				gotoConnectionActivity();
			} else {
				animateLayout();
			}
		} else {
			gotoWelcomeActivity();
		}
	}
	
	private boolean isNetworkAvailable() {
		// The network counts as available only when both the local and the non-local connection
		// lists are non-empty.
		return NetworkUtils.listLocalInternetConnections().size() > 0 && NetworkUtils.listNonLocalInternetConnections().size() > 0;
	}
	
	private void animateLayout() {
		setContentView(R.layout.preloader);
		
		View container = findViewById(R.id.container);
		
		container.setAlpha(0f);
		// The container starts fully transparent and shifted down by 100 times the value from
		// DisplayUtils.getRealDensity (200 pixels when it returns 2), then fades in and slides up
		// over 1000 ms with a decelerating curve.
		container.setTranslationY(DisplayUtils.getRealDensity(this) * 100);
		
		ViewPropertyAnimator animator = container.animate();
		animator.alpha(1f);
		animator.translationY(0f);
		animator.setDuration(1000);
		animator.setInterpolator(new DecelerateInterpolator(1.5f));
		animator.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Removing cancelTask undoes the delayed cancel posted by onStop, so returning within 1000
		// ms keeps Startup running.
		handler.removeCallbacks(cancelTask);
		
		if (model.stationsList.stations != null && model.stationsList.stations.size() != 0) {
			gotoMainActivity();
			return;
		}
		
		if (_startup != null)
			return;
		
		_startup = startupProvider.get();

		// The completion and failure listeners are created with this activity as argument, the
		// same object cancelTask passes to removeAll to detach them; the cancellation listener is
		// created without it.
		_startup.getOnComplete().add(new SignalListener<Command<Void,Void>>(this) {
			@Override public void onSignal(Command<Void, Void> value) {
				_startup = null;
				loadAndShowAd();
			}
		});
		
		// On failure the Error screen opens only if this Preloader is still the current activity,
		// so a failure arriving after the user has moved elsewhere causes no navigation.
		_startup.getOnFailed().add(new SignalListener<Command<Void,Void>>(this) {
			@Override public void onSignal(Command<Void, Void> value) {
				_startup = null;
				Activity currentActivity = applicationLifecycle.getCurrentActivity();
				if (currentActivity == Preloader.this)
					gotoErrorActivity();
			}
		});
		
		_startup.getOnCancelled().add(new SignalListener<Command<Void,Void>>() {
			@Override public void onSignal(Command<Void, Void> value) {
				_startup = null;
			}
		});
		
		_startup.run();
	}
	
	protected void gotoConnectionActivity(){
		goToActivity.get().init(ConnectionType.class, Intent.FLAG_ACTIVITY_NO_ANIMATION).run();
		finish();
	}
	
	protected void gotoWelcomeActivity() {
		goToActivity.get().init(Welcome.class, Intent.FLAG_ACTIVITY_NO_ANIMATION).run();
		finish();
	}
	
	protected void gotoMainActivity() {
		goToActivity.get().init(Main.class).run();
		finish();
	}
	
	protected void gotoErrorActivity(){
		goToActivity.get().init(Error.class, Intent.FLAG_ACTIVITY_NO_ANIMATION).run();
		finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Schedules cancelTask one second later; onResume removes it again if the activity comes
		// back first.
		handler.postDelayed(cancelTask, 1000);
		
		// The ad view is reset and onStateChangeListener detached, so that listener no longer
		// receives its events after the activity stops.
		if (sasInterstitialView != null) {
			sasInterstitialView.reset();
			sasInterstitialView.removeStateChangeListener(onStateChangeListener);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back on this screen runs Exit initialized with false instead of the default finish.
		exitProvider.get().init(false).run();
	}
	
	Runnable cancelTask = new Runnable(){
		@Override public void run() {
			// The listeners tied to this activity are removed before cancel, so the completion and
			// failure handlers cannot run after cancellation.
			if (_startup != null){
				_startup.getOnComplete().removeAll(Preloader.this);
				_startup.getOnFailed().removeAll(Preloader.this);
				_startup.cancel();
				_startup = null;
			}
			// finish runs whether or not Startup was still in flight.
			finish();
		}
	};
	
	/**
	 * Loading and showing SmartAdServer Ad depending on app settings
	 */
	public void loadAndShowAd() {
		boolean adShowed = false;
		// A null settings value counts as ad disabled.
		boolean adEnabled = model.appSettings.getValue() != null ? model.appSettings.getValue().splashScreenAdEnabled : false;
		if (adEnabled) {
			sasInterstitialView = (InterstitialAdView) findViewById(R.id.adContainer);
			// Once loading starts, navigation is left to the ad callbacks: a failed load or a type
			// 2 state event opens Main if this activity is still current.
			sasInterstitialView.loadAd(new SASAdView.AdResponseHandler() {
				@Override
				public void adLoadingCompleted(SASAdElement element) {
					// Showing the view and confirming the emission go through runOnUiThread, which
					// executes them on the main thread.
					runOnUiThread(() -> {
						sasInterstitialView.setVisibility(View.VISIBLE);
						smartAdUtils.confirmAdEmmision();
					});
				}
				
				@Override
				public void adLoadingFailed(Exception e) {
					Activity currentActivity = applicationLifecycle.getCurrentActivity();
					if (currentActivity == Preloader.this)
						gotoMainActivity();
				}
			});
			sasInterstitialView.addStateChangeListener(onStateChangeListener);
			adShowed = true;
		}
		// With ads disabled, Main opens directly, but only when this Preloader is still the
		// current activity.
		if (!adShowed && applicationLifecycle.getCurrentActivity() == this) {
			gotoMainActivity();
		}
	}
	
	private SASAdView.OnStateChangeListener onStateChangeListener = event -> {
		// Only event type 2 has an effect, opening Main if this activity is current; types 0, 1
		// and all others are ignored.
		switch(event.getType()) {
			case 0: break;
			case 1: break;
			case 2: {
				if (applicationLifecycle.getCurrentActivity() == this) {
					gotoMainActivity();
				}
			} break;
			default: break;
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the ad view and clears the field.
		if(sasInterstitialView != null) {
			sasInterstitialView.onDestroy();
			sasInterstitialView = null;
		}
	}
}
