package pl.aldenex.boot;

import android.content.Context;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.SettingsManager;

/**
 * Provides the app's settings. The manager is a singleton, so every user reads and changes the
 * same settings, and each change is written back to the shared preferences once.
 */
@dagger.Module(injects = Settings.class, complete = false, library = true)
public class Settings implements Extension {

    @Inject
    Context context;
    // A provider, so the manager is built on the first request and not while this module is
    // injected.
    @Inject
    Provider<SettingsManager> settingsManager;

    @Override
    public void init() {
    }

    @Provides
    @Singleton
    SettingsManager provideSettingsManager() {
        // Needs context to be injected already; it loads every stored setting at once.
        return new SettingsManager(context);
    }

    /**
     * The alarm part of the settings: the same object as settingsManager.alarmSettings.
     */
    @Provides
    AlarmSetting provideAlarmSetting() {
        return settingsManager.get().alarmSettings;
    }
}
