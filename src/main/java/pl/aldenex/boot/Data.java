package pl.aldenex.boot;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.aldenex.service.DataService;

/**
 * Provides the data service. It is a singleton, so all requests share one list of running tasks,
 * the "files" cache and the network response signal.
 */
@dagger.Module(injects = Data.class, complete = false, library = true)
public class Data implements Extension {

    @Inject
    Context context;
    @Inject
    @Named("files")
    DiscCacheAware filesCache;
    @Inject
    @Named("onNetworkResponse")
    Signal<NetworkResponse> onNetworkResponse;

    @Override
    public void init() {
    }

    @Provides
    @Singleton
    DataService provideDataService() {
        // Needs the fields above to be injected already.
        return new DataService(context, filesCache, onNetworkResponse);
    }
}
