/*
 * Error screen that explains which internet connections the app may use, lets the user change the
 * connection type, and retries by fading out and opening Preloader. The message lists either every
 * connection or only the local ones, depending on whether non-local connections are allowed.
 * Unlike the setup screen, the select starts from the stored setting and the retry button is
 * always enabled. Leaving this screen never resets the setting.
 */
package pl.aldenex.activities;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.Pair;
import gartevo.data.ValueChangeListener;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.utils.DisplayUtils;

import pl.aldenex.R;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.InternetConnectionType;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StringUtils;
import pl.aldenex.views.Settings;
import pl.aldenex.views.settings.Select;

public class Error extends Activity
{
	@Inject SettingsManager settingsManager;
	@Inject Provider<Exit> exitProvider;
	@Inject Provider<GoToActivity> goToActivity;
	@Inject Provider<OmitWelcomeScreen> omitWelcomeScreenProvider;
	@Inject ViewPresenterMap viewPresenterMap;

	private Select _connectionTypeSelect;
	private View _retryButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.viewPresenterMap.setEnabled(false);
		this.setContentView(R.layout.error);
		this.viewPresenterMap.setEnabled(true);

		prepareMessageView();
		prepareConnectionTypeSelectView();
		prepareNextButtonView();

		// Same entry animation as the setup screen: the container goes from transparent and 100
		// density-scaled units lower to full opacity and its resting place over 1000 ms.
		View container = findViewById(R.id.container);
		container.setAlpha(0);
		container.setTranslationY(DisplayUtils.getRealDensity(this) * 100);
		ViewPropertyAnimator animator = container.animate();
		animator.alpha(1);
		animator.translationY(0);
		animator.setDuration(1000);
		animator.setInterpolator(new DecelerateInterpolator(1.50f));
		animator.start();	
	}

	private void prepareMessageView()
	{
		TextView messageView = (TextView)findViewById(R.id.message);
		
		String message = getString(R.string.Error_internectConnectionError);
		
		// Every [INTERNET_CONNECTIONS] placeholder in the text is replaced; if the resource has
		// none, the message is shown unchanged.
		if (NetworkUtils.isNonLocalInternetConnectionAllowed())
			message = message.replace("[INTERNET_CONNECTIONS]", StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", false));
		else
			message = message.replace("[INTERNET_CONNECTIONS]", StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "", false));

		messageView.setText(Html.fromHtml(message));
	}

	private void prepareConnectionTypeSelectView()
	{
		Settings settings = (Settings)findViewById(R.id.settings);
		// When the layout has no settings view, no select is built and _connectionTypeSelect stays
		// null.
		if (settings != null)
		{
			settings.addDivider(R.layout.settings_divider_homepage);
			
			LinkedList<Pair<Object, String>> options = new LinkedList<Pair<Object, String>>();
			options.add(new Pair<Object, String>(InternetConnectionType.LOCAL_INTERNET_CONNECTION, StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "Tylko ", false)));
			options.add(new Pair<Object, String>(InternetConnectionType.ANY_INTERNET_CONNECTION, StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", true)));
			
			_connectionTypeSelect = settings.addSelect(R.layout.settings_select_homepage, "Sposób łączenia z internetem", options, "Nie wybrano" );
			_connectionTypeSelect.getSettingValue().addListener(new ValueChangeListener<Object>()
			{				
				@Override
				public void onChange(Object newValue)
				{
					settingsManager.internetConnectionType.setValue((Integer)newValue);
				}
			}, this);
			// Seeds the select with the stored value, so it shows the current choice when the
			// screen opens.
			_connectionTypeSelect.getSettingValue().setValue(settingsManager.internetConnectionType.getValue());

			settings.addDivider(R.layout.settings_divider_homepage);
		}
	}

	private void prepareNextButtonView()
	{
		_retryButton = this.findViewById(R.id.retryButton);
		_retryButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The button is disabled at once, so a second tap cannot start another fade and a
				// second navigation.
				_retryButton.setEnabled(false);
				
				// The content fades to transparent over 300 ms, and Preloader is opened only from
				// onAnimationEnd, after the fade.
				final ViewPropertyAnimator animator = findViewById(R.id.container).animate();
				animator.alpha(0);
				animator.setDuration(300);
				animator.setInterpolator(new DecelerateInterpolator(1.50f));
				animator.setListener(new Animator.AnimatorListener()
				{					
					@Override
					public void onAnimationStart(Animator arg0)
					{
					}
					
					@Override
					public void onAnimationRepeat(Animator arg0)
					{						
					}
					
					@Override
					public void onAnimationEnd(Animator arg0)
					{
						goToActivity.get().init(Preloader.class).run();
						overridePendingTransition(R.anim.short_fade_in, R.anim.hold);										
					}
					
					@Override
					public void onAnimationCancel(Animator arg0)
					{						
					}
				});
				animator.start();
				
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Finishing on pause means a retry, or any other way of leaving, ends this screen instead
		// of keeping it in the back stack.
		finish();
	}
	
	@Override
	public void onBackPressed()
	{
		// Back runs Exit without the default handling and leaves the stored connection type as it
		// is.
		exitProvider.get().init(false).run();
	}
}
