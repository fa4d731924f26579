/*
 * Decides whether to show the promo bar from two flags kept under promoBarSetting. One is an
 * enabled flag that starts absent. The other is a show flag that defaults to true. The bar shows
 * only when both are true. enablePromoBar sets the first, and promoBarDismissed sets the second to
 * the inverse of neverAskAgain.
 */
package pl.aldenex.settings;

public class PromoBarSetting extends CompoundSetting {

    private String SHOULD_SHOW_PROMOBAR = "shouldShowPromoBar";
    private String PROMOBAR_ENABLED = "promobarEnabled";

    public PromoBarSetting() {
        super("promoBarSetting");
    }

    private boolean promoBarEnabled() {
        // Looked up without creating, so a missing entry counts as disabled.
        BooleanSetting s = getSetting(BooleanSetting.class, PROMOBAR_ENABLED, false);
        return s != null && s.getValue();

    }

    public void enablePromoBar() {
        getSetting(BooleanSetting.class, PROMOBAR_ENABLED, true).setValue(true);
    }

    public boolean shouldShowPromoBar() {
        boolean shouldShow = true;

        BooleanSetting shouldShowPromoBar = getSetting(BooleanSetting.class, SHOULD_SHOW_PROMOBAR, false);
        // On first use the show flag is created as true; if addSetting throws, the error is
        // ignored and the local flag is used anyway.
        if (shouldShowPromoBar == null) {
            shouldShowPromoBar = new BooleanSetting(SHOULD_SHOW_PROMOBAR);
            shouldShowPromoBar.setValue(true);

            try {
                addSetting(shouldShowPromoBar);
            } catch (Exception ex) {

            }
        }

        shouldShow = shouldShowPromoBar.getValue();

        return shouldShow && promoBarEnabled();
    }

    public void promoBarDismissed(boolean neverAskAgain) {
        // Dismissing with neverAskAgain false sets the show flag back to true, so the bar may
        // appear again.
        getSetting(BooleanSetting.class, SHOULD_SHOW_PROMOBAR, true).setValue(!neverAskAgain);
    }
}
