/*
 * Keeps two values for the what's-new dialog under whatsNew: the last version number shown and
 * whether the user closed the dialog. Each accessor fetches or creates its child setting, so an
 * absent version reads as 0.
 */
package pl.aldenex.settings;

public class WhatsNewSetting extends CompoundSetting {

    public static final String LAST_DISPLAYED_WHATS_NEW_VERSION = "lastDisplayedWhatsNewVersion";
    public static final String WAS_DIALOG_CLOSED_BY_USER = "wasDialogClosedByUser";

    public WhatsNewSetting() {
        super("whatsNew");
    }

    public int lastDisplayedWhatsNewVersion() {
        IntegerSetting setting = getSetting(IntegerSetting.class, LAST_DISPLAYED_WHATS_NEW_VERSION, true);
        return setting.getValue();
    }

    public void setLastDisplayedWhatsNewVersion(int version) {
        IntegerSetting setting = getSetting(IntegerSetting.class, LAST_DISPLAYED_WHATS_NEW_VERSION, true);
        // Storing the same version again fires no change and so writes nothing.
        setting.setValue(version);
    }

    public boolean wasDialogClosedByUser() {
        BooleanSetting setting = getSetting(BooleanSetting.class, WAS_DIALOG_CLOSED_BY_USER, true);
        // Comparing with Boolean.TRUE makes an unset flag read as false.
        return Boolean.TRUE.equals(setting.getValue());
    }

    public void dialogClosedByUser(boolean closedByUser) {
        BooleanSetting setting = getSetting(BooleanSetting.class, WAS_DIALOG_CLOSED_BY_USER, true);
        setting.setValue(closedByUser);
    }
}
