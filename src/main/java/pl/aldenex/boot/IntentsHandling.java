package pl.aldenex.boot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * Keeps the intent the app was launched with, for HandleLaunchingIntent, and the preferences in
 * which CheckIfIntentWasHandled records the last handled intent.
 */
@dagger.Module(injects = IntentsHandling.class, complete = false, library = true)
public class IntentsHandling implements Extension {

    @Inject
    Context context;
    @Inject
    ApplicationLifecycle applicationLifecycle;

    /**
     * The intent of the activity that started the app: Preloader from the launcher, or Main from a
     * notification, an alarm or a deep link. Main itself is started later by Preloader with an
     * intent of its own, so its intent would not carry these extras.
     */
    private Intent _launchingIntent;

    @Override
    public void init() {
        applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
            @Override
            public void onActivityRegistered(Activity activity) {
                // The activity that starts the app registers before onStart, while the app is not
                // started yet. Activities opened later within the app are not launches.
                if (!applicationLifecycle.isStarted()) {
                    _launchingIntent = activity.getIntent();
                }
            }

            @Override
            public void onActivityUnregistered(Activity activity) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        });
    }

    /**
     * Read on each request; null before any activity has started.
     */
    @Provides
    @Named("launchingIntent")
    Intent provideLaunchingIntent() {
        return _launchingIntent;
    }

    @Provides
    @Named("intent")
    SharedPreferences provideIntentSharedPreferences() {
        return context.getSharedPreferences("intent", Context.MODE_PRIVATE);
    }
}
