/*
 * Acts both as a startup extension and as the module that provides the shared utils
 * VolumeController. init registers a lifecycle listener whose callbacks reach the controller
 * through a Lazy handle. The controller is therefore built from the injected Application and
 * Handler only when the first callback fires, and is reused after that.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import dagger.Lazy;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

@dagger.Module(injects = {VolumeController.class, pl.aldenex.utils.VolumeController.class}, complete = false, library = true)
public class VolumeController implements Extension {
    @Inject Application application;
    @Inject Handler handler;
    @Inject ApplicationLifecycle applicationLifecycle;
    @Inject Lazy<pl.aldenex.utils.VolumeController> volumeControllerProvider;

    @Override
    public void init() {
        // applicationLifecycle must already be injected; each activity the lifecycle reports as
        // registered is passed to the controller's prepareActivity.
        applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {
            @Override
            public void onActivityRegistered(Activity activity) {
                volumeControllerProvider.get().prepareActivity(activity);
            }

            @Override
            public void onActivityUnregistered(Activity activity) {

            }

            @Override
            public void onStart() {
                // onStart enables the controller and onStop disables it, so the controller is
                // switched on only between those two callbacks.
                volumeControllerProvider.get().setEnabled(true);
            }

            @Override
            public void onStop() {
                volumeControllerProvider.get().setEnabled(false);
            }
        });
    }

    @Provides @Singleton
    pl.aldenex.utils.VolumeController provideVolumeController() {
        // Reads this module's application and handler fields, so they must be set before the first
        // request; @Singleton limits construction to once.
        return new pl.aldenex.utils.VolumeController(application, handler);
    }
}
