/*
 * Fetches a secure stream link for an id while a modal loading dialog is shown, as a Command that
 * yields a String. init() sets the id and run() shows the dialog and starts the data service
 * request. Completion, failure or cancellation of the request dismisses the dialog and dispatches
 * the matching outcome. Cancelling the dialog cancels the request instead. clone() builds a fresh
 * injected instance with the same id.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.utils.DialogAutoClose;

public class ResolveStream extends Command<String, Void> {

    @Inject
    Resources resources;

    @Inject
    DataService dataService;

    @Inject
    @Named("current")
    Provider<Activity> activity;

    @Inject
    Provider<ResolveStream> cloneProvider;

    /**
     * Null until init() runs; run() checks for that.
     */
    private String id;

    public ResolveStream init(@NonNull String id) {
        this.id = id;
        return this;
    }

    @Override
    public void run() {

        super.run();

        // The check runs after super.run(), so the base command has already been started when this
        // exception is thrown.
        if (id == null) {
            throw new NullPointerException("Command not initialized, run init method first");
        }

        // The dialog is created before the request, so the cancel listener set below always has a
        // dialog to attach to.
        final AlertDialog loadingDialog = showLoadingDialog();

        final DataServiceRequest<String> request = dataService.getSecureLink(id);

        request.getOnComplete().add(new SignalListener<DataServiceRequest<String>>(this) {
            @Override
            public void onSignal(DataServiceRequest<String> request) {
                loadingDialog.dismiss();

                // The link string is the command's result and is passed straight to
                // dispatchOnComplete.
                dispatchOnComplete(request.getResult().getValue());
            }
        });

        request.getOnCancelled().add(new SignalListener<DataServiceRequest<String>>(this) {
            @Override
            public void onSignal(DataServiceRequest<String> request) {

                loadingDialog.dismiss();
                dispatchOnCancelled();
            }
        });

        request.getOnFailed().add(new SignalListener<DataServiceRequest<String>>(this) {
            @Override
            public void onSignal(DataServiceRequest<String> request) {
                loadingDialog.dismiss();
                dispatchOnFailed();
            }
        });

        // This is registered after showLoadingDialog returns, so this listener, not the one set
        // there, is the one the dialog calls on cancel. It cancels the request and reports
        // cancellation.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dataService.cancelRequest(request);
                dispatchOnCancelled();
            }
        });
    }

    /**
     * Builds the dialog from the current Activity, inflating a custom progress view as its
     * content.
     */
    private AlertDialog showLoadingDialog() {

        LayoutInflater inflater = (LayoutInflater) activity.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadingView = inflater.inflate(R.layout.resolving_tv_station_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
        builder.setTitle(R.string.TV_video_url_resolving_dialog_title);
        builder.setView(loadingView);

        // The Cancel button calls dialog.cancel() rather than dismiss(), so the cancel listener
        // runs and the request is stopped.
        builder.setNegativeButton(R.string.TV_video_url_resolving_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Touches outside the dialog do not cancel it, but the back key and the Cancel button
        // still do.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dispatchOnCancelled();
            }
        });
        DialogAutoClose.cancelOnActivityPause(dialog);
        return dialog;
    }

    @Override
    public Command<String, Void> clone() {
        // The clone comes from the graph, so it gets its own injected fields. Its id is copied
        // even if it is still null.
        return cloneProvider.get().init(id);
    }
}
