/*
 * Supplies two named disk caches to the graph, one for files and one for images. Each cache is
 * spread over the external and the internal cache directory, in a subfolder with the cache's own
 * name. Both provide methods read the injected application, so it must be set before either method
 * runs.
 */
package pl.aldenex.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.io.AndroidStorage;
import gartevo.io.FileLocation;
import gartevo.universalImageLoader.MultiStorageDiskCache;

@Module(complete = false, library = true, injects = {Cache.class})
public class Cache implements Extension {

	@Inject
	Application application;

	// Does nothing, because this extension only contributes bindings.
	@Override
	public void init() {
	}

	@Provides
	@Named("files")
	@Singleton
	DiscCacheAware provideFilesCache() {
		ArrayList<MultiStorageDiskCache.CacheLocation> locations = new ArrayList<>();
		// The external cache location is listed before the internal one, and each gets 2 * 1024 *
		// 1024 = 2,097,152 as its size.
		locations.add(new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.EXTERNAL_CACHE_DIR, "files"), 2 * 1024 * 1024));
		locations.add(new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "files"), 2 * 1024 * 1024));
		return new MultiStorageDiskCache(locations, application);
	}

	// Same sizes as provideFilesCache, in its own "images" folder. @Singleton means one instance per key in
	// the graph.
	@Provides
	@Named("images")
	@Singleton
	DiscCacheAware provideImagesCache() {
		ArrayList<MultiStorageDiskCache.CacheLocation> locations = new ArrayList<>();
		locations.add(new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.EXTERNAL_CACHE_DIR, "images"), 2 * 1024 * 1024));
		locations.add(new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "images"), 2 * 1024 * 1024));
		return new MultiStorageDiskCache(locations, application);
	}
}
