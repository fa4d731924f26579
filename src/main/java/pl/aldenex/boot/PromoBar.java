/*
 * Extension whose init turns on the promo bar through the injected SettingsManager.
 * settingsManager must be injected before init, or init throws NullPointerException.
 */
package pl.aldenex.boot;

import android.os.Handler;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.settings.SettingsManager;

@dagger.Module(injects = PromoBar.class, complete = false, library = true)
public class PromoBar implements Extension {

    @Inject
    SettingsManager settingsManager;
    @Inject
    Handler handler;

    @Override
    public void init() {
        settingsManager.promoBarSetting.enablePromoBar();
    }
}
