/*
 * Shows a welcome title and message built from HTML string resources, and animates the content
 * container in. The Next button picks the following screen. If both local and non-local internet
 * connections exist, it opens the connection-type screen; otherwise it runs `OmitWelcomeScreen`
 * and opens the preloader. `onPause` finishes the activity, and Back runs the `Exit` command.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.utils.DisplayUtils;
import gartevo.widget.TextView;

import pl.aldenex.R;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.utils.NetworkUtils;

public class Welcome extends Activity{

	@Inject Provider<Exit> exitProvider;
	@Inject Provider<OmitWelcomeScreen> omitWelcomeScreenProvider;
	@Inject Provider<GoToActivity> goToActivity;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.welcome);

		prepareMessageView();
		prepareNextButtonView();

		View container = findViewById(R.id.container);
		container.setAlpha(0);
		// The container starts fully transparent, shifted down by 100 times the real display
		// density. It then moves to its place over 1000 ms, decelerating with factor 1.5.
		container.setTranslationY(DisplayUtils.getRealDensity(this) * 100);

		ViewPropertyAnimator animator = container.animate();
		animator.alpha(1);
		animator.translationY(0);
		animator.setDuration(1000);
		animator.setInterpolator(new DecelerateInterpolator(1.5f));
		animator.start();
	}

	private void prepareMessageView() {
		((TextView)findViewById(R.id.title)).setText(Html.fromHtml(getResources().getString(R.string.Welcome_title)));
		((TextView)findViewById(R.id.message)).setText(Html.fromHtml(getResources().getString(R.string.Welcome_message)));
	}

	private void prepareNextButtonView() {
		findViewById(R.id.nextButton).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GoToActivity command = goToActivity.get();

				// Both connection lists must be non-empty for the user to choose a connection
				// type. If either list is empty, the welcome screen is marked to be skipped before
				// the preloader opens.
				if (NetworkUtils.listLocalInternetConnections().size() > 0 && NetworkUtils.listNonLocalInternetConnections().size() > 0) {
					command.init(ConnectionType.class);
				} else {
					omitWelcomeScreenProvider.get().run();
					command.init(Preloader.class);
				}

				command.run();
				// The transition is applied right after the new activity is started, so it
				// replaces the default animation.
				overridePendingTransition(R.anim.short_fade_in, R.anim.hold);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause keeps this screen out of the back stack once the user leaves
		// it.
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not simply close this screen; it runs the `Exit` command initialised with
		// `false`.
		exitProvider.get().init(false).run();
	}
}
