/*
 * Tracks which activity is current and whether the application counts as started, by listening to
 * the Application's activity callbacks, and forwards those changes to registered listeners. The
 * Application must be injected before init() registers the callbacks; dispose() removes them and
 * drops all listeners. As a Dagger module it also supplies itself as the ApplicationLifecycle
 * binding, so other injected code shares this instance's state. Callbacks update _currentActivity
 * before notifying listeners, so a listener calling getCurrentActivity already sees the new
 * activity.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(
        injects = ApplicationLifecycleExtension.class,
        complete = false, library = true)
public class ApplicationLifecycleExtension implements Extension, ApplicationLifecycle {

    /**
     * Set by the graph during DroidLegs.init(); init() below needs it to be non-null.
     */
    @Inject Application application;

    private boolean _isStarted = false;
    /**
     * Listeners are notified in insertion order; addApplicationLifecycleListener keeps duplicates
     * out.
     */
    private List<ApplicationLifecycleListener> _listeners = new ArrayList<ApplicationLifecycleListener>();
    private Activity _currentActivity;


    //region public methods
    @Override
    public void init() {
        // Callbacks start only here, so events before init() are never seen and the started flag
        // begins false.
        application.registerActivityLifecycleCallbacks(_activityLifecycleCallbacks);
    }
    //endregion

    //region private methods
    private void onStart() {
        // The flag is set before listeners run, so isStarted() already returns true inside their
        // onStart.
        _isStarted = true;

        for(ApplicationLifecycleListener listener : _listeners)
            listener.onStart();
    }

    private void onStop() {
        _isStarted = false;

        for(ApplicationLifecycleListener listener : _listeners)
            listener.onStop();
    }

    private void onActivityRegistered(Activity activity) {
        for(ApplicationLifecycleListener listener : _listeners)
            listener.onActivityRegistered(activity);
    }

    private void onActivityUnregistered(Activity activity) {
        for(ApplicationLifecycleListener listener : _listeners)
            listener.onActivityUnregistered(activity);
    }

    public void addApplicationLifecycleListener(ApplicationLifecycleListener listener) {
        // indexOf uses equals, so a listener equal to one already present is not added.
        if(_listeners.indexOf(listener) == -1)
            _listeners.add(listener);
    }

    public void removeApplicationLifecycleListener(ApplicationLifecycleListener listener) {
        // remove(Object) drops only the first equal listener and does nothing if none matches.
        _listeners.remove(listener);
    }

    public boolean isStarted() {
        return _isStarted;
    }

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    public void dispose() {
        // After dispose, _currentActivity and _isStarted keep their last values.
        application.unregisterActivityLifecycleCallbacks(_activityLifecycleCallbacks);
        _listeners.clear();
    }
    //endregion

    //region defines ApplicationLifecycle Extension
    @Provides
    @Singleton
    ApplicationLifecycle provideApplicationLifecycle() {
        // Returning this makes the graph hand out the same instance that receives the callbacks.
        return this;
    }
    //endregion

    //region ActivityLifeCycleCallbackListener
    private Application.ActivityLifecycleCallbacks _activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Going from no current activity to one while not started counts as an application
            // start. The registered event fires before onStart.
            boolean justStarted = _currentActivity == null && !_isStarted && activity != null;
            // The comparison is by identity. Example: with no current activity and not started,
            // creating A registers A and then fires onStart; creating B while A is current only
            // registers B.
            boolean activityChanged = _currentActivity != activity;

            _currentActivity = activity;

            if(activityChanged)
                onActivityRegistered(activity);
            if(justStarted)
                onStart();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Here a start is detected only from there being no current activity, without checking
            // _isStarted.
            boolean justStarted = _currentActivity == null && activity != null;
            boolean activityChanged = _currentActivity != activity;

            _currentActivity = activity;
            if(activityChanged)
                onActivityRegistered(activity);
            if(justStarted)
                onStart();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // A resume registers a changed activity but never changes the started state.
            boolean activityChanged = _currentActivity != activity;

            _currentActivity = activity;
            if(activityChanged)
                onActivityRegistered(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Do nothing
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Listeners hear about every stopped activity, even one that is no longer current.
            onActivityUnregistered(activity);
            if(_currentActivity == activity) {
                _currentActivity = null;
                // A stop caused by a configuration change leaves the flag true, so the recreated
                // activity's onActivityCreated sees the application as started and fires no second
                // onStart.
                if(!activity.isChangingConfigurations())
                    onStop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
            // Do nothing
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Do nothing
        }
    };
    //endregion
}
