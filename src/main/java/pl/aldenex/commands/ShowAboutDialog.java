/*
 * Shows the About view inside an AlertDialog attached to the application's current activity.
 * Touching outside the dialog cancels it. Cancelling the dialog, by any route, calls the command's
 * cancel(). Each clone comes fresh from the injected provider, because the command keeps no
 * configuration beyond its dialog.
 */
package pl.aldenex.commands;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.R;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.About;

public class ShowAboutDialog extends Command<Void, Void>
{
    private AlertDialog _alertDialog;

    @Inject
    ApplicationLifecycle applicationLifecycle;
    @Inject
    Resources resources;
    @Inject
    Provider<ShowAboutDialog> cloneProvider;

    @Override
    @SuppressLint("InflateParams")
    public void run()
    {
        super.run();

        // Inflates with no parent, which is why the InflateParams lint warning is suppressed; the
        // cast needs the layout's root view to be an About.
        About about = (About) LayoutInflater.from(applicationLifecycle.getCurrentActivity()).inflate(R.layout.about, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(applicationLifecycle.getCurrentActivity());

        builder.setTitle(resources.getString(R.string.About_title));
        builder.setView(about);
        _alertDialog = builder.create();
        _alertDialog.setCanceledOnTouchOutside(true);
        // Links the dialog's lifetime to the command: a dialog cancel becomes a command cancel.
        _alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                cancel();
            }
        });
        _alertDialog.show();
        // Hands the dialog to DialogAutoClose after show(); any cancel it performs reaches the
        // listener above and so cancels this command too.
        DialogAutoClose.cancelOnActivityStop(_alertDialog);
        DialogAutoClose.cancelOnPathTraversal(_alertDialog);
    }

    @Override
    public Command<Void, Void> clone()
    {
        // Returns a new injected instance; the _alertDialog of this instance is not shared.
        return cloneProvider.get();
    }
}
