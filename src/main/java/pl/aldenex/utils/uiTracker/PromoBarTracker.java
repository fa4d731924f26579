/*
 * Tracks the PromoBar: clicks and dismissals become dispatches, and each navigation reported by
 * NavigationTracker counts as a view of the bar when the bar is visible and enabled in settings.
 * The injected NavigationTracker and SettingsManager must be set before setView attaches a view,
 * because onAttachView and the navigation callback both use them.
 */
package pl.aldenex.utils.uiTracker;

import android.os.Bundle;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NavigationTracker;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.ScreenType;

public class PromoBarTracker extends ViewTracker<PromoBar> {
    /**
     * Holds the navigation listener created in onAttachView so that onDetachView can remove that
     * same instance.
     */
    private NavigationTracker.OnNavigationListener onNavigationListener;

    @Inject
    NavigationTracker navigationTracker;
    @Inject
    SettingsManager settingsManager;

    @Override
    protected void onAttachView(final PromoBar view) {
        view.getOnPromoBarClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void value) {
                Bundle bundle = new Bundle();
                // A missing description still produces a "url" entry, set to an empty string
                // rather than left out.
                bundle.putString("url", view.getDescription() != null ? view.getDescription().url : "");
                dispatch(R.id.ViewTracker_promoBar_clicked, bundle);
            }
        });

        view.getOnPromoBarDismissed().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void aVoid) {
                dispatch(R.id.ViewTracker_promoBar_dismissed, null);
            }
        });

        onNavigationListener = new NavigationTracker.OnNavigationListener() {
            @Override
            public void onNavigation(ScreenType screenType, Bundle params) {
                // A navigation is counted as an impression only when the bar is not hidden and the
                // promo bar setting says it should be shown.
                if (!view.isHidden() && settingsManager.promoBarSetting.shouldShowPromoBar()) {
                    dispatch(R.id.ViewTracker_promoBar_view, null);
                }
            }
        };
        navigationTracker.addOnNavigationListener(onNavigationListener);
    }

    @Override
    protected void onDetachView(PromoBar view) {
        view.getOnPromoBarClicked().removeAll(this);
        view.getOnPromoBarDismissed().removeAll(this);
        navigationTracker.removeOnNavigationListener(onNavigationListener);
    }
}
