package pl.aldenex.boot;

import gartevo.droidLegs.extensions.Extension;

/**
 * Remote configuration. There is no remote configuration service in this build: the
 * UpdateRemoteConfig command that Startup runs puts the default app settings into the model, so
 * starting this does nothing.
 */
@dagger.Module(library = true, complete = false)
public class FirebaseRemoteConfiguration implements Extension {
    @Override
    public void init() {
    }
}
