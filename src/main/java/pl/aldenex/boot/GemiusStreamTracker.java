package pl.aldenex.boot;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.gemius.GemiusStream;

import pl.aldenex.utils.gemius.GemiusStationTracker;
import pl.aldenex.utils.gemius.GemiusVideoTracker;

/**
 * Starts the Gemius stream measurement of radio stations and videos. Both trackers send through
 * the hit collector of the stream configuration; the app name stands for the application and
 * brand. The measurement account identifier is not part of this build, so it stays unset.
 */
@dagger.Module(
    injects = {
        GemiusStreamTracker.class,
        GemiusStationTracker.class,
        GemiusVideoTracker.class
    },
    complete = false,
    library = true
)
public class GemiusStreamTracker implements Extension {

    @Inject
    Context context;
    @Inject
    Provider<GemiusStationTracker> gemiusStationTracker;
    @Inject
    Provider<GemiusVideoTracker> gemiusVideoTracker;

    @Override
    public void init() {
        GemiusStream.GemiusStreamConfiguration configuration = new GemiusStream.GemiusStreamConfiguration();
        String applicationName = GemiusStream.getApplicationName(context);

        // Both trackers are singletons and register their listeners in init, so each is started
        // once, here. The station tracker hands its third argument to its player as the hit
        // collector and its second as the identifier.
        gemiusStationTracker.get().init(applicationName, configuration.IDENTYFIKATOR, configuration.HITCOLLECTOR, applicationName);
        gemiusVideoTracker.get().init(applicationName, configuration.IDENTYFIKATOR, configuration.HITCOLLECTOR, applicationName);
    }
}
