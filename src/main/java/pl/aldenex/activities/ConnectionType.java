/*
 * Setup screen where the user picks how the app may connect to the internet. The select built in
 * onCreate writes the choice into settingsManager.internetConnectionType. The setting's onChanged
 * signal, subscribed in onStart, writes the value back into the select and re-evaluates the Next
 * button. Next is enabled only while the setting holds a non-null, non-zero value. Pressing it
 * keeps the choice and opens Preloader, while leaving the screen any other way stores 0 again.
 */
package pl.aldenex.activities;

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
import gartevo.signals.SignalListener;
import gartevo.utils.DisplayUtils;

import pl.aldenex.R;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.Setting;
import pl.aldenex.settings.InternetConnectionType;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StringUtils;
import pl.aldenex.views.Settings;
import pl.aldenex.views.settings.Select;

public class ConnectionType extends Activity
{
    @Inject SettingsManager settingsManager;
    @Inject Provider<Exit> exitProvider;
    @Inject Provider<GoToActivity> goToActivity;
    @Inject Provider<OmitWelcomeScreen> omitWelcomeScreenProvider;
    @Inject ViewPresenterMap viewPresenterMap;

    private Select _connectionTypeSelect;
    private View _nextButton;
    private boolean _goingToMain = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout is inflated while the presenter map is switched off, and the map is switched
        // back on afterwards. The prepare calls run after inflation so that their findViewById
        // lookups find the views.
        this.viewPresenterMap.setEnabled(false);
        this.setContentView(R.layout.connection_type);
        this.viewPresenterMap.setEnabled(true);

        prepareMessageView();
        prepareConnectionTypeSelectView();
        prepareNextButtonView();

        View container = findViewById(R.id.container);
        container.setAlpha(0);
        // The container starts invisible and shifted down by 100 times the real density, for
        // example 200 when the density is 2.0. It then slides up to its place and fades in over
        // 1000 ms.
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
        TextView messageView = (TextView) this.findViewById(R.id.message);
        String message = this.getResources().getString(R.string.ConnectionType_message);
        messageView.setText(Html.fromHtml(message));
    }

    private void prepareConnectionTypeSelectView()
    {
        Settings settings = (Settings) this.findViewById(R.id.settings);
        settings.addDivider(R.layout.settings_divider_homepage);
        
        LinkedList<Pair<Object, String>> options = new LinkedList<Pair<Object, String>>();
        options.add(new Pair<Object, String>(InternetConnectionType.LOCAL_INTERNET_CONNECTION, StringUtils.join(NetworkUtils.listLocalInternetConnections(), ", ", " lub ", "Tylko ", false)));
        options.add(new Pair<Object, String>(InternetConnectionType.ANY_INTERNET_CONNECTION, StringUtils.join(NetworkUtils.listAllInternetConnections(), ", ", " lub ", "", true)));
        
        _connectionTypeSelect = settings.addSelect(R.layout.settings_select_homepage, "Sposób łączenia z internetem", options, "Nie wybrano" );
        // The listener is registered with this activity as owner, so onStop can drop it with
        // removeAllListeners(this). The cast throws a ClassCastException if an option value is not
        // an Integer.
        _connectionTypeSelect.getSettingValue().addListener(new ValueChangeListener<Object>()
        {
            @Override
            public void onChange(Object newValue)
            {
                settingsManager.internetConnectionType.setValue((Integer)newValue);
            }
        }, this);

        settings.addDivider(R.layout.settings_divider_homepage);
    }

    private void prepareNextButtonView()
    {
        _nextButton = this.findViewById(R.id.nextButton);
        // The button starts disabled, so it cannot be pressed before updateNextButton checks the
        // setting.
        _nextButton.setEnabled(false);
        _nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This flag is set before navigating, so the onStop that follows keeps the chosen
                // value instead of resetting it to 0.
                _goingToMain = true;
                omitWelcomeScreenProvider.get().run();
                goToActivity.get().init(Preloader.class).run();
                overridePendingTransition(R.anim.short_fade_in, R.anim.hold);
            }
        });
        updateNextButton();
    }

    private void updateNextButton()
    {
        // Null and 0 both mean nothing is chosen: a value of 0 disables the button, and any other
        // value enables it.
        boolean enabled = (settingsManager.internetConnectionType.getValue() != null 
            && settingsManager.internetConnectionType.getValue() != 0);
        
        _nextButton.setEnabled(enabled);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        settingsManager.internetConnectionType.onChanged.add(new SignalListener<Setting<Integer>>(this)
        {
            @Override
            public void onSignal(Setting<Integer> value)
            {
                // Keeps the select in step with changes made to the setting elsewhere. The
                // listener is owned by this activity, so onStop can remove it.
                if (_connectionTypeSelect != null)
                    _connectionTypeSelect.getSettingValue().setValue(value.getValue());
                updateNextButton();
            }
        });
        updateNextButton();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Finishing on every pause means the screen is never resumed from the background. The
        // onStop that follows then clears the choice unless Next was pressed.
        finish();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        _connectionTypeSelect.getSettingValue().removeAllListeners(this);
        settingsManager.internetConnectionType.onChanged.removeAll(this);
        if (_goingToMain == false)
            settingsManager.internetConnectionType.setValue(0);
    }
    
    @Override
    public void onBackPressed()
    {
        // Back clears the choice and runs Exit, skipping the default back handling.
        settingsManager.internetConnectionType.setValue(0);
        exitProvider.get().init(false).run();
    }
}
