/*
 * Exposes the resources Configuration of the current Activity to the object graph, through an
 * injected Provider that is queried on every call.
 */
package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.app.Activity;
import android.content.res.Configuration;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;

@Module(
    injects = CurrentConfigurationProvider.class,
    complete = false,
    library = true
)
public class CurrentConfigurationProvider implements Extension {

    // Properties
    @Inject @Named("current") Provider<Activity> currentActivityProvider;

    @Provides @Named("current") Configuration provideCurrentConfiguration() {
        // Yields null when no activity is current, such as before the first one starts or after
        // the last one stops.
        if(this.currentActivityProvider.get() != null) {
            return this.currentActivityProvider.get().getResources().getConfiguration();
        } else {
            return null;
        }
    }

    @Override
    public void init() {

    }
}
