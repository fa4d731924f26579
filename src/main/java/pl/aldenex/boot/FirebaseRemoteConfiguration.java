package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.SignalListener;

import pl.aldenex.activities.Main;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.ShowWhatsNewDialog;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.settings.WhatsNewSetting;
import pl.aldenex.utils.AppUpdater;

/**
 * Remote configuration. There is no remote configuration service in this build: the UpdateRemoteConfig
 * command that Startup runs puts the default app settings into the model, and each time Main starts
 * the app settings of the content server (RemoteConfig_appSettingsURL) are fetched, without holding
 * up the start, and replace them, keeping their stations list format and checkmem. AppUpdater then
 * offers an update while Main is shown. Main's start also shows what's new, once per app version.
 */
@dagger.Module(injects = FirebaseRemoteConfiguration.class, library = true, complete = false)
public class FirebaseRemoteConfiguration implements Extension {
    @Inject Application application;
    @Inject Provider<DataService> dataService;
    @Inject Provider<Model> model;
    @Inject Provider<SettingsManager> settingsManager;
    @Inject Provider<AppUpdater> appUpdater;
    @Inject Provider<ShowWhatsNewDialog> showWhatsNewDialog;

    @Override
    public void init() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof Main) {
                    updateAppSettings();
                    showWhatsNew();
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private void updateAppSettings() {
        dataService.get().getAppSettings().getOnComplete().add(new SignalListener<DataServiceRequest<AppSettings>>() {
            @Override
            public void onSignal(DataServiceRequest<AppSettings> request) {
                AppSettings appSettings = request.getResult().getValue();
                appSettings.format = model.get().appSettings.getValue().format;
                appSettings.checkmem = model.get().appSettings.getValue().checkmem;
                model.get().appSettings.setValue(appSettings);
            }
        });
    }

    private void showWhatsNew() {
        final WhatsNewSetting whatsNew = settingsManager.get().whatsNewSetting;
        final int version = appUpdater.get().getCurrentVersion();
        if (whatsNew.lastDisplayedWhatsNewVersion() >= version)
            return;

        ShowWhatsNewDialog dialog = showWhatsNewDialog.get();
        dialog.getOnComplete().add(new SignalListener<Command<Void, Void>>() {
            @Override
            public void onSignal(Command<Void, Void> command) {
                whatsNew.setLastDisplayedWhatsNewVersion(version);
            }
        });
        dialog.getOnFailed().add(new SignalListener<Command<Void, Void>>() {
            @Override
            public void onSignal(Command<Void, Void> command) {
                whatsNew.dialogClosedByUser(true);
                whatsNew.setLastDisplayedWhatsNewVersion(version);
            }
        });
        dialog.run();
    }
}
