/*
 * Extension that, on init, adds one listener to each of five named rate-this-app signals. Each
 * listener reports every firing to GoogleAnalyticsUtils as an event in the GA_Category_Rate
 * category. All injected fields must be set before init runs. Calling init again adds a second set
 * of listeners.
 */
package pl.aldenex.boot;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.utils.GoogleAnalyticsUtils;

@dagger.Module(
        injects = {
                RateThisAppTracking.class
        },
        complete = false,
        library = true
)

public class RateThisAppTracking implements Extension {

    @Inject
    GoogleAnalyticsUtils analyticsUtils;

    @Inject
    Resources resources;

    @Inject
    @Named("RateThisApp_Rating")
    Provider<Signal<Float>> ratingSignal;

    @Inject
    @Named("RateThisApp_SendFeedback")
    Provider<Signal<Void>> sendFeedbackSignal;

    @Inject
    @Named("RateThisApp_SendFeedback_NotNow")
    Provider<Signal<Void>> sendFeedbackNotNowSignal;

    @Inject
    @Named("RateThisApp_RateGP")
    Provider<Signal<Void>> rateGPSignal;

    @Inject
    @Named("RateThisApp_RateGP_NotNow")
    Provider<Signal<Void>> rateGPNotNowSignal;

    @Override
    public void init() {
        trackRateThisApp();
    }

    // Each Provider is read once here, and each listener is added to the Signal that Provider
    // returns at that moment.
    private void trackRateThisApp() {
        // Track rating
        ratingSignal.get().add(new SignalListener<Float>() {
            @Override
            public void onSignal(Float rating) {
                // The action is GA_Action_Rate_Rating with every occurrence of the
                // GA_Tag_Rate_Rating text replaced by the rating's whole part. For example, 4.7
                // becomes 4 because intValue drops the fraction. A null rating throws
                // NullPointerException.
                String action = resources.getString(R.string.GA_Action_Rate_Rating).replace(
                        resources.getString(R.string.GA_Tag_Rate_Rating),
                        "" + rating.intValue());
                // String resources are read again on each firing rather than cached.
                analyticsUtils.trackEvent(resources.getString(R.string.GA_Category_Rate), action);
            }
        });

        // Track SendFeedback
        sendFeedbackSignal.get().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void param) {
                // The four Void listeners differ only in the action string resource they send.
                analyticsUtils.trackEvent(
                        resources.getString(R.string.GA_Category_Rate),
                        resources.getString(R.string.GA_Action_Rate_Feedback_Send));
            }
        });

        // Track SendFeedback NotNow
        sendFeedbackNotNowSignal.get().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void param) {
                analyticsUtils.trackEvent(
                        resources.getString(R.string.GA_Category_Rate),
                        resources.getString(R.string.GA_Action_Rate_Feedback_NotNow));
            }
        });

        // Track RateGP
        rateGPSignal.get().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void param) {
                analyticsUtils.trackEvent(
                        resources.getString(R.string.GA_Category_Rate),
                        resources.getString(R.string.GA_Action_Rate_GP_Rate));
            }
        });

        // Track RateGP NotNow
        rateGPNotNowSignal.get().add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void param) {
                analyticsUtils.trackEvent(
                        resources.getString(R.string.GA_Category_Rate),
                        resources.getString(R.string.GA_Action_Rate_GP_NotNow));
            }
        });
    }
}
