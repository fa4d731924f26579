/*
 * Shows a promo bar for the first promo description from the model whose validity window contains
 * the current time. onAttachView hides the view entirely when settings say so; otherwise it wires
 * clicks to a HandleAction command, wires dismissal to settings, and refreshes on updater success
 * or failure. updateDescription selects the description and updateView either shows it and stores
 * its action, or hides the bar. All listeners are owned by this presenter and removed in
 * onDetachView.
 */
package pl.aldenex.presenters;

import android.view.View;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.HandleAction;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Action;
import pl.aldenex.model.Model;
import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.PromoBarDescriptionsUpdater;
import pl.aldenex.views.PromoBar;

public class PromoBarPresenter extends ViewPresenter<PromoBar> {

    @Inject Provider<NavigateTo> navigateToProvider;
    @Inject SettingsManager settingsManager;
    @Inject PromoBarDescriptionsUpdater updater;
    @Inject Provider<HandleAction> handleActionProvider;
    @Inject Model model;

    private PromoBarDescription promoBarDescription;
    /**
     * Set only when a description is shown, so a click before that runs HandleAction with null. It
     * is not cleared when the bar hides.
     */
    private Action action;

    @Override
    protected void onAttachView(PromoBar view) {
        super.onAttachView(view);
        // This early return skips every listener registration, so the bar stays hidden for the
        // whole attachment.
        if (!settingsManager.promoBarSetting.shouldShowPromoBar()) {
            view.setVisibility(View.GONE);
            return;
        }

        view.getOnPromoBarClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void data) {
                handleActionProvider.get().init(action).run();
            }
        });

        view.getOnPromoBarDismissed().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void data) {
                settingsManager.promoBarSetting.promoBarDismissed(true);
            }
        });

        updater.getOnCommandComplete().add(new SignalListener<List<PromoBarDescription>>(this) {
            @Override
            public void onSignal(List<PromoBarDescription> data) {
                updateDescription();
                updateView();
            }
        });

        // On failure the previously chosen description is redisplayed, or the bar is hidden if
        // there was none.
        updater.getOnCommandFailed().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void data) {
                updateView();
            }
        });

        // While an update is pending, cancel any scheduled animation and hide the bar instantly.
        if (updater.needsUpdate()) {
            updater.skip(true);
            view.animate().setListener(null).cancel();
            getView().hide(PromoBar.AnimationDirection.BTT, true);
        } else {
            updateDescription();
            updateView();
        }

    }

    @Override
    protected void onDetachView(PromoBar view) {
        super.onDetachView(view);
        view.getOnPromoBarClicked().removeAll(this);
        view.getOnPromoBarDismissed().removeAll(this);
        updater.getOnCommandComplete().removeAll(this);
        updater.getOnCommandFailed().removeAll(this);
    }

    private void updateDescription() {
        // Reset first, so that no list, an empty list, or no valid entry leaves the field null and
        // updateView hides the bar.
        promoBarDescription = null;
        for (int i=0;i<(model.promoBarDescriptions.getValue() != null ? model.promoBarDescriptions.getValue().size() : 0);i++) {
            promoBarDescription = model.promoBarDescriptions.getValue().get(i);
            // Both bounds are strict. For example, with validFrom at 1000 ms, validTo at 5000 ms
            // and now at 3000 ms, the entry is chosen and the loop stops; later entries are never
            // checked.
            if (promoBarDescription.validFrom.getTimeInMillis() < System.currentTimeMillis() &&
                    promoBarDescription.validTo.getTimeInMillis() > System.currentTimeMillis())
                break;
            promoBarDescription = null;
        }
    }

    protected void updateView() {
        if (promoBarDescription != null) {
            getView().setDescription(promoBarDescription);
            action = promoBarDescription.action;
        } else {
            // The bar hides with the bottom-to-top animation, while action keeps its last value.
            getView().hide(PromoBar.AnimationDirection.BTT);
        }
    }

}
