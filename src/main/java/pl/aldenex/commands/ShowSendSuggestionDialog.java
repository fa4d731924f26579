/*
 * Shows an alert dialog with a message and two buttons, and no title, on the activity injected as
 * "current". The positive button completes the command, and the negative button or any cancel
 * fails it. The button labels are read through the injected Resources because the buttons are
 * attached to the built AlertDialog with setButton, which takes text rather than a resource id.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

/**
 * Class ShowSendSuggestionDialog
 * <p/>
 * Dialog wysyłający opinie
 */
public class ShowSendSuggestionDialog extends Command<Void, Void>{

    @Inject Provider<ShowSendSuggestionDialog> cloneProvider;

    @Inject @Named("current") Activity currentActivity;
    @Inject Resources resources;

    @Override
    public void run() {
        super.run();

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);

        builder.setMessage(R.string.RateThisApp_suggestionDialog_message);

        AlertDialog dialog = builder.create();

        // The buttons are set on the created dialog rather than on the builder, so both must be in
        // place before show() below.
        dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                resources.getString(R.string.RateThisApp_suggestionDialog_positiveButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchOnComplete();
                    }
                });

        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                resources.getString(R.string.RateThisApp_dialog_notNowButton),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dispatchOnFailed();
                    }
                });

        // The back key or a touch outside the dialog ends here, with the same failure as the
        // negative button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dispatchOnFailed();
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // zamkniecie dialogu przy zmianie activity
        DialogAutoClose.dismissOnActivityPause(dialog);
    }

    @Override
    public ShowSendSuggestionDialog clone() {
        return cloneProvider.get();
    }
}
