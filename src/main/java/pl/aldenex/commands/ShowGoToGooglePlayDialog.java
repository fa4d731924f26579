/*
 * Shows an alert dialog with two buttons on the activity injected as "current", and the user's
 * answer decides how the command ends. The positive button completes it, while the negative
 * button, the back key or a touch outside the dialog fails it. The command keeps no state of its
 * own, so clone just asks the injected provider for a new instance.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

/**
 * Class ShowGoToGooglePlayDialog
 * <p/>
 * Dialog zachęcający do oceny aplikacji w Google Play
 */
public class ShowGoToGooglePlayDialog extends Command<Void, Void> {

    @Inject Provider<ShowGoToGooglePlayDialog> cloneProvider;

    @Inject @Named("current") Activity currentActivity;

    @Override
    public void run() {
        super.run();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(R.string.RateThisApp_googlePlayDialog_title);
        builder.setMessage(R.string.RateThisApp_googlePlayDialog_message);
        builder.setPositiveButton(R.string.RateThisApp_googlePlayDialog_rateButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnComplete();
            }
        });
        // Declining and cancelling both end as a failure, so listeners cannot tell them apart.
        builder.setNegativeButton(R.string.RateThisApp_dialog_notNowButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dispatchOnFailed();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dispatchOnFailed();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // With this on, a touch outside the dialog cancels it, which runs the cancel listener
        // above and fails the command.
        dialog.setCanceledOnTouchOutside(true);

        // zamkniecie dialogu przy zmianie activity
        DialogAutoClose.dismissOnActivityPause(dialog);
    }

    @Override
    public ShowGoToGooglePlayDialog clone() {
        return cloneProvider.get();
    }
}
