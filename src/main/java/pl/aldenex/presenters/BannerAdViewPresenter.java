/*
 * Ties a banner ad to the presenter's view: it loads an ad, passing null, when the view attaches
 * and destroys it when the view detaches.
 */
package pl.aldenex.presenters;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;

import pl.aldenex.views.BannerAdView;

public class BannerAdViewPresenter extends ViewPresenter<BannerAdView>
{
    @Override
    protected void onAttachView(BannerAdView view) {
        super.onAttachView(view);

        view.loadAd(null);
    }

    @Override
    protected void onDetachView(BannerAdView view) {
        super.onDetachView(view);

        view.onDestroy();
    }
}
