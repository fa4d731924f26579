/*
 * Tracks the Activity currently in the foreground by listening to the Application's activity
 * lifecycle callbacks, and provides it to the object graph as the current Activity. init must run
 * after application has been injected.
 */
package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@Module(injects = CurrentActivityProvider.class, complete = false, library = true)
public class CurrentActivityProvider implements Extension {

    // Properties
    @Inject Application application;
    /**
     * Holds the last activity that was created, started or resumed; it is null before any callback
     * has fired and once that activity stops.
     */
    Activity _activity;

    @Override
    public void init() {
        // Register activity lifecycle callbacks to keep the current activity up to date
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { _activity = activity; }
            @Override
            public void onActivityStarted(Activity activity) { _activity = activity; }
            @Override
            public void onActivityResumed(Activity activity) { _activity = activity; }
            @Override
            public void onActivityPaused(Activity activity) { }
            @Override
            public void onActivityStopped(Activity activity) {
                // The identity check keeps a newer activity: when A opens B, B starts and resumes
                // before A stops, so A's stop leaves B in place.
                if(_activity == activity) _activity = null;
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    @Provides @Named("current") Activity provideCurrentActivity() { return _activity; }

}
