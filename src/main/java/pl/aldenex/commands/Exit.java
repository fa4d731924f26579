/*
 * Shuts the application down, with an optional yes/no prompt first. The inner `Task` does the
 * running. With prompting, it shows a dialog and cancels itself if the user declines, an activity
 * unregisters or a path traversal starts. Without prompting, or after a yes, it calls `doExit`,
 * which stops the notification service, player and updaters, finishes the current activity,
 * disposes the helpers and kills the process now or after a delay. `restart` schedules the
 * preloader activity through an alarm before exiting, and static flags are shared across every
 * instance.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

import pl.aldenex.R;
import pl.aldenex.activities.Preloader;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.player.Player;
import pl.aldenex.utils.GemiusStream;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.VolumeController;
import pl.aldenex.utils.WakeLockUtils;

/**
 * Perform exit from application.
 */
public class Exit extends SingleRunCommand<Void,Void> {

    @Inject Application application;
    @Inject Resources resources;
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject Handler handler;
    @Inject Player player;
    @Inject GemiusStream gemiusStream;
    @Inject WakeLockUtils wakeLockUtils;
    @Inject StationsUpdater stationsUpdater;
    @Inject VolumeController volumeController;
    @Inject Path<PathNode> path;
    @Inject NotificationsServiceController notificationServiceController;

    private boolean _prompt = true;
    /**
     * Static, so that a second exit request from any instance kills the process without waiting.
     */
    private static boolean _isExiting = false;
    /**
     * Static guard so that the activity-start callback triggers `doExit(0)` at most once per
     * process.
     */
    private static boolean _isRestaring = false;

    public Exit() {
        // `Task` is a non-static inner class, so creating it needs this enclosing `Exit`. Both the
        // class and the instance are handed to the superclass fields.
        _taskClass = Task.class;
        _taskEnclosingInstance = this;
    }

    /**
     * @param prompt Pass 'false' to perform the exit without asking the user for it.
     */
    public Exit init(boolean prompt) {
        _prompt = prompt;
        return this;
    }

    /**
     * Example: a first `doExit(2000)` posts the kill 2000 ms later. Any later call finds
     * `_isExiting` set, forces the delay to 0 and kills the process at once.
     */
    protected void doExit(int customDelay) {
        if (_isExiting) {
            customDelay = 0;
        }

        int doExitDelay = customDelay;

        _isExiting = true;

        notificationServiceController.stopNotificationService();

        player.stop();

        gemiusStream.dispose();
        stationsUpdater.stopStationPlaylistCurrentItemsUpdates();
        stationsUpdater.stopStationsListUpdates();

        // No activity may be current, for example during a background exit, so the finish is
        // skipped when the lookup returns null.
        if (applicationLifecycle.getCurrentActivity() != null) {
            applicationLifecycle.getCurrentActivity().finish();
        }

        applicationLifecycle.dispose();

        volumeController.dispose();
        wakeLockUtils.dispose();

        // If any activity starts during the delay window, this callback calls `doExit(0)` once, so
        // the process is killed instead of reopening the UI.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity arg0) {
            }

            @Override
            public void onActivityStarted(Activity arg0) {
                if (!_isRestaring) {
                    _isRestaring = true;
                    doExit(0);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
            }

            @Override
            public void onActivityResumed(Activity arg0) {
            }

            @Override
            public void onActivityPaused(Activity arg0) {

            }

            @Override
            public void onActivityDestroyed(Activity arg0) {

            }

            @Override
            public void onActivityCreated(Activity arg0, Bundle arg1) {
            }
        });

        Runnable killProcess = new Runnable() {
                public void run() {
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception e) {}
                }
            };
        // A delay of zero or less kills the process synchronously on the calling thread, so
        // nothing after this call runs.
        if (doExitDelay <= 0) {
            killProcess.run();
        } else {
            handler.postDelayed(killProcess, doExitDelay);
        }
    }

    /**
     * The alarm fires 100 ms after the current wall-clock time and launches `Preloader`.
     * `FLAG_CANCEL_CURRENT` replaces any earlier pending intent with the same request code.
     * `doExit(0)` then kills the process at once, so the launch starts a new process.
     */
    protected void restart() {
        Intent startActivity = new Intent(application, Preloader.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(application, 123456, startActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) application.getSystemService("alarm");
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

        doExit(0);
    }

    /**
     * Copies every injected reference by hand, because `new Exit()` is not injected. It also
     * copies the prompt flag, while the static exit flags stay shared.
     */
    @Override
    public Command<Void,Void> clone() {
        Exit exit = new Exit();
        exit.application = application;
        exit.resources = resources;
        exit.applicationLifecycle = applicationLifecycle;
        exit.handler = handler;
        exit.player = player;
        exit.gemiusStream = gemiusStream;
        exit.wakeLockUtils = wakeLockUtils;
        exit.stationsUpdater = stationsUpdater;
        exit.volumeController = volumeController;
        exit.path = path;
        exit.notificationServiceController = notificationServiceController;
        exit.init(_prompt);
        return exit;
    }

    /**
     * Inner run for Exit command
     */
    protected class Task extends Command<Void, Void> {

        /**
         * Kept so that a repeated run can cancel the previous dialog and `clear` can dismiss it.
         */
        AlertDialog _alertDialog;
        private PathTraversalExecutor.OnPathTraversalListener<PathNode> _pathTraversalListener;
        private ApplicationLifecycle.ApplicationLifecycleListener _applicationLifecycleListener;

        public Task() {}

        /**
         * With prompting, a yes clears the dialog and listeners and exits after 2000 ms. A no, a
         * dialog cancel, an unregistered activity or the start of a path traversal all route to
         * `cancel`.
         */
        @Override
        public void run() {

            super.run();

            if (_prompt) {

                // Cancels a dialog left from an earlier run, so that only one prompt is shown.
                if (_alertDialog != null) {
                    _alertDialog.cancel();
                }

                // The dialog is attached to whichever activity is current when the task runs.
                _alertDialog = new AlertDialog.Builder(applicationLifecycle.getCurrentActivity()).create();
                _alertDialog.setMessage(resources.getString(R.string.Exit_prompt));
                _alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancel();
                    }
                });
                _alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Tak", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clear();
                        doExit(2000);
                    }
                });
                _alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nie", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                });

                _alertDialog.setIcon(null);

                _alertDialog.show();

                _applicationLifecycleListener = new ApplicationLifecycle.ApplicationLifecycleListener() {

                    @Override
                    public void onActivityUnregistered(Activity activity) {
                        cancel();
                    }

                    @Override
                    public void onActivityRegistered(Activity activity) {
                    }

                    @Override
                    public void onStop() {
                    }

                    @Override
                    public void onStart() {
                    }
                };

                _pathTraversalListener = new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {

                    @Override
                    public void onPathTraversalStart(PathTraversal<PathNode> Traversal) {
                        cancel();
                    }

                    @Override
                    public void onPathTraversalComplete(PathTraversal<PathNode> Traversal) {
                    }
                };

                // Listeners are registered only after the dialog is shown and are removed in
                // `clear`.
                applicationLifecycle.addApplicationLifecycleListener(_applicationLifecycleListener);
                path.getPathTraversalExecutor().addOnPathTraversalListener(_pathTraversalListener);

            } else {
                clear();
                doExit(2000);
            }
        }

        /**
         * Dismisses the dialog and removes both listeners, so that navigation after the decision
         * does not cancel the task again.
         */
        private void clear() {

            if (_alertDialog != null) {
                _alertDialog.dismiss();
            }
            applicationLifecycle.removeApplicationLifecycleListener(_applicationLifecycleListener);
            path.getPathTraversalExecutor().removeOnPathTraversalListener(_pathTraversalListener);
        }

        /**
         * Cleans up the dialog and listeners before the base class marks the task cancelled.
         */
        @Override
        public void cancel() {

            clear();

            super.cancel();
        }

        @Override
        public Command<Void, Void> clone() {
            return null;
        }
    }
}
