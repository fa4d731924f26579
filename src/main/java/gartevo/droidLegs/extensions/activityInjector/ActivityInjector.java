package gartevo.droidLegs.extensions.activityInjector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

/**
 * Injects every activity from the root graph as it is created, so activities never inject
 * themselves. onActivityCreated runs inside Activity.onCreate, so the fields are set once
 * super.onCreate returns. Each activity must be listed in some module's injects.
 */
@dagger.Module(injects = ActivityInjector.class, complete = false, library = true)
public class ActivityInjector implements Extension {

    @Inject Application application;
    @Inject @Named("root") ObjectGraph injector;

    @Override
    public void init() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // An activity no module lists is left as it is, as DroidLegs does for extensions.
                try {
                    injector.inject(activity);
                } catch (IllegalArgumentException e) {
                    Log.w("DroidLegs", "Activity " + activity.getClass().getName() + " injection failed: " + e);
                }
            }
            @Override public void onActivityStarted(Activity activity) {}
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {}
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }
}
