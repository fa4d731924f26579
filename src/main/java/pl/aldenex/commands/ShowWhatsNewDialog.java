/*
 * Shows a titled alert dialog with one button on the activity injected as "current". The button
 * completes the command, and any cancel, including a touch outside the dialog, fails it. Unlike
 * the other dialogs it has no decline button, and on activity pause the dialog goes to
 * cancelOnActivityPause rather than a dismiss call. clone returns a new injected instance, since
 * there is no state to copy.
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
 * Class ShowWhatsNewDialog
 * <p/>
 * Dialog ze zmianami w nowych wersjach
 */
public class ShowWhatsNewDialog extends Command<Void, Void> {

    @Inject Provider<ShowWhatsNewDialog> cloneProvider;

    @Inject @Named("current") Activity currentActivity;

    @Override
    public void run() {
        super.run();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(R.string.WhatsNew_dialog_title);
        builder.setMessage(R.string.WhatsNew_dialog_message);
        builder.setPositiveButton(R.string.WhatsNew_dialog_button, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dispatchOnComplete();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dispatchOnFailed();
            }
        });

        AlertDialog alert = builder.create();
        // With this on, a touch outside the dialog cancels it and reaches the failure listener
        // above.
        alert.setCanceledOnTouchOutside(true);
        alert.show();

        // zamkniecie oraz anulowanie dialogu przy zmianie activity
        DialogAutoClose.cancelOnActivityPause(alert);
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get();
    }
}
