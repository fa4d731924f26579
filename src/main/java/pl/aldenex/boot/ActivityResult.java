package pl.aldenex.boot;

import dagger.Provides;

import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

/**
 * Provides the signal that activities.Main dispatches its onActivityResult calls on. Singleton, so
 * every listener hears the one Main dispatches to.
 */
@dagger.Module(library = true, complete = false)
public class ActivityResult implements Extension {

    @Provides
    @Singleton
    Signal<gartevo.app.ActivityResult> provideOnActivityResultSignal() {
        return new Signal<gartevo.app.ActivityResult>();
    }

    @Override
    public void init() {
    }
}
