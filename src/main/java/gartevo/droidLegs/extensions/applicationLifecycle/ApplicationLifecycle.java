package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Activity;

/**
 *  Extension that handles application lifecycle. Whenever an activity is created,
 *  started, resumed or stopped, registered listeners are notified.
 *
 */
public interface ApplicationLifecycle {

    /**
     * Returns currently active activity associated with application.
     * @return Activity
     */
    public Activity getCurrentActivity();

    /**
     * Returns if application is running. Application is running when its focused.
     * @return true - if application is running.
     */
    public boolean isStarted();

    /**
     * Adds application lifecycle listener. If listener is already added it is not added again.
     */
    void addApplicationLifecycleListener(ApplicationLifecycleListener listener);

    /**
     * Remove application lifecycle listeners. If listener isn't added no exception is thrown.
     * @param listener
     */
    void removeApplicationLifecycleListener(ApplicationLifecycleListener listener);

    /**
     * Disposes resources that application lifecycle observer allocated.
     */
    void dispose();

    /**
     * Listens to application lifecycle changes.
     */
    public static interface ApplicationLifecycleListener {
        /**
         * Application has been focused.
         */
        public void onStart();

        /**
         * Application has been unfocused.
         */
        public void onStop();

        /**
         * New activity has been registered by application lifecycle.
         * @param activity An activity that has become the current activity.
         */
        public void onActivityRegistered(Activity activity);

        /**
         * Activity has been unregistered by application lifecycle.
         * @param activity An activity that has been stopped.
         */
        public void onActivityUnregistered(Activity activity);
    }
}
