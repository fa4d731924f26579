package pl.aldenex.boot;

import gartevo.droidLegs.extensions.Extension;

/**
 * Gemius audience measurement. No app code reads or calls into it and the measurement service is
 * not part of this build, so starting it does nothing.
 */
@dagger.Module(library = true, complete = false)
public class GemiusAudienceTracker implements Extension {
    @Override
    public void init() {
    }
}
