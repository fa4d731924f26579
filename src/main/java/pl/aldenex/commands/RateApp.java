package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;

/**
 * Asks the user to rate the app with stars. Picking a rating closes the dialog and completes with
 * that rating as the result; "not now", back and outside touches fail.
 */
public class RateApp extends Command<Float, Void> {

    @Inject Provider<RateApp> cloneProvider;

    @Inject @Named("current") Activity currentActivity;

    @Override
    public void run() {
        super.run();

        RatingBar ratingBar = new RatingBar(currentActivity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);

        // A RatingBar shows numStars only at wrap_content width, so it is centred in a frame.
        FrameLayout frame = new FrameLayout(currentActivity);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity);
        builder.setTitle(R.string.Settings_rateApp_label);
        builder.setMessage(R.string.Settings_rateApp_description);
        builder.setView(frame);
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

        final AlertDialog dialog = builder.create();

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // dismiss() does not run the cancel listener, so only completion is dispatched.
                dialog.dismiss();
                dispatchOnComplete(rating);
            }
        });

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

        // Closed when the activity pauses, like the other rating dialogs.
        DialogAutoClose.dismissOnActivityPause(dialog);
    }

    @Override
    public RateApp clone() {
        return cloneProvider.get();
    }
}
