/*
 * Hosts the main screen, which shows a navigation path of views and routes user actions through
 * injected command objects. On creation it sends the user back to the Preloader when no stations
 * are loaded. Otherwise it builds the view, lets the launching intent shape the path, and falls
 * back to a default route if the path is still empty. Back presses, new intents and activity
 * results are turned into commands or a signal dispatch, and the back listener is registered only
 * between onStart and onStop.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.app.ActivityResult;
import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.HandleIncomingIntent;
import pl.aldenex.commands.HandleLaunchingIntent;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateToDefault;
import pl.aldenex.model.Model;
import pl.aldenex.path.PathView;
import pl.aldenex.utils.Layout;

public class Main extends Activity {
	@Inject Path<PathNode> path;
	@Inject PathView pathView;
	
	@Inject BackButton backButton;
	@Inject Provider<Exit> exitProvider;
	@Inject Provider<NavigateBack> navigateBackProvider;
	@Inject Provider<NavigateToDefault> navigateToDefaultProvider;
	@Inject Provider<HandleIncomingIntent> handleIncomingIntent;
	@Inject Provider<HandleLaunchingIntent> handleLaunchingIntent;
	@Inject Provider<GoToActivity> goToActivity;
	@Inject Model model;
	@Inject Signal<ActivityResult> onActivityResult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Orientation depends on device layout: portrait on smartphones, sensor-driven landscape
		// otherwise; it is requested before super.onCreate runs.
		if (Layout.getLayout() == Layout.SMARTPHONE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		super.onCreate(savedInstanceState);
		
		// A null or empty station list sends the user to the Preloader and returns before
		// setContentView, so initView and the intent commands do not run in that case.
		if (model.stationsList.stations == null || model.stationsList.stations.size() == 0) {
			goToPreloader();
			return;
		}
		
		setContentView(R.layout.main);
		initView();
		
		// The launching intent is handled before the emptiness check below, so the default
		// destination is used only when the path still has zero nodes afterwards.
		handleLaunchingIntent.get().init().run();
				
		if (path.size() == 0) {
			navigateToDefaultProvider.get().run();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Saved view state is not restored
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		backButton.registerOnBackPressedListener(onBackPressedListener);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		backButton.unregisterOnBackPressedListener(onBackPressedListener);
	}
	
	/**
	 * Attaches the injected PathView to this activity's containers; when pathView already holds a
	 * path from an earlier init, only its node views are rebuilt instead of initializing it again.
	 */
	protected void initView() {
		pl.aldenex.views.Main mainView = (pl.aldenex.views.Main) this.findViewById(R.id.mainView);
		
		View toolbar = findViewById(R.id.toolbar);
		if (toolbar != null && Layout.isTabletMenuUnderlineDecorationEnabled(this)) {
			toolbar.setVisibility(View.VISIBLE);
		}
		
		pathView.setContainer(mainView.getContainer());
		pathView.setOverlayContainer(mainView.getOverlayContainer());
		if(pathView.getPath() == null) {
			pathView.init(path);
		}
		else {
			pathView.createPathNodeViews();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent instead of the one that
		// launched the activity.
		setIntent(intent);
		
		handleIncomingIntent.get().init(intent).run();
	}

	/**
	 * Each press builds a new NavigateBack and attaches its failure listener before calling run,
	 * so a failure raised during run still reaches it; a failed back navigation runs Exit
	 * initialized with true. Returning true reports the press as handled.
	 */
	protected BackButton.OnPressedListener onBackPressedListener = new BackButton.OnPressedListener(){
		@Override public boolean onPressed() {
			NavigateBack navigateBack = navigateBackProvider.get();
			navigateBack.getOnFailed().add(new SignalListener<Command<Void,Void>>() {
				@Override public void onSignal(Command<Void, Void> value) {
					exitProvider.get().init(true).run();
				}
			});
			navigateBack.run();
			
			return true;
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are wrapped in an ActivityResult and dispatched on the injected signal, so other
		// objects can react without overriding this method.
		onActivityResult.dispatch(new ActivityResult(requestCode, resultCode, data));
	}
	
	@Override
	public void onBackPressed() {
		// The press is delegated to BackButton and super.onBackPressed is not called, so the
		// default finish does not happen here.
		backButton.onPressed();
	}
	
	protected void goToPreloader() {
		finish();
		// The activity finishes first, then starts Preloader with FLAG_ACTIVITY_CLEAR_TOP.
		goToActivity.get().init(Preloader.class, Intent.FLAG_ACTIVITY_CLEAR_TOP).run();
	}
}
