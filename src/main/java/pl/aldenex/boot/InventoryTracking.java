package pl.aldenex.boot;

import gartevo.droidLegs.extensions.Extension;

/**
 * Ad inventory tracking. No app code reads or calls into it and the ad server's tracking is not
 * part of this build, so starting it does nothing. The ads' own tracking pixels are sent by
 * SmartAdUtils.
 */
@dagger.Module(library = true, complete = false)
public class InventoryTracking implements Extension {
    @Override
    public void init() {
    }
}
