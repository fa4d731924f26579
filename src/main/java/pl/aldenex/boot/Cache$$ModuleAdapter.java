/*
 * Registers the two disk caches of Cache under their @Named keys. getBindings adds one provides
 * binding per method, and each binding holds the module instance and delegates get to it. Both
 * bindings are singletons and library bindings. The module itself is incomplete and lists only its
 * own members-injection key.
 */
package pl.aldenex.boot;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for Cache.
 */
public final class Cache$$ModuleAdapter extends ModuleAdapter<Cache> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.Cache" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public Cache$$ModuleAdapter() {
    super(Cache.class, INJECTS, STATIC_INJECTIONS, 
        false /*overrides*/,
        INCLUDES, 
        false /*complete*/,
        true /*library*/);
  }

  @Override public Cache newModule() {
    return new Cache();
  }

  @Override public void getBindings(BindingsGroup map, Cache module) {
    // The keys differ only in the @Named value, which keeps the files and images caches apart even
    // though both have the type DiscCacheAware.
    map.contributeProvidesBinding("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", new ProvideFilesCacheProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", new ProvideImagesCacheProvidesAdapter(module));
  }

  /**
   * A {@code Binding<DiscCacheAware>} which implements
   * {@link javax.inject.Provider#get()} by delegating
   * to {@link Cache#provideFilesCache()}.
   */
  public static final class ProvideFilesCacheProvidesAdapter extends ProvidesBinding<DiscCacheAware>
      implements Provider<DiscCacheAware> {
    private final Cache module;

    public ProvideFilesCacheProvidesAdapter(Cache module) {
      // true marks the binding as a singleton, matching @Singleton on provideFilesCache; the last
      // two strings are the module class and the method name.
      super("@javax.inject.Named(value=files)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", true, "pl.aldenex.boot.Cache", "provideFilesCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public DiscCacheAware get() {
      // Calls the module instance passed to getBindings, so that instance must already have its
      // application set.
      return module.provideFilesCache();
    }
  }

  /**
   * A {@code Binding<DiscCacheAware>} which implements
   * {@link javax.inject.Provider#get()} by delegating
   * to {@link Cache#provideImagesCache()}.
   */
  public static final class ProvideImagesCacheProvidesAdapter extends ProvidesBinding<DiscCacheAware>
      implements Provider<DiscCacheAware> {
    private final Cache module;

    public ProvideImagesCacheProvidesAdapter(Cache module) {
      // Same layout as the files adapter, using the images key and provideImagesCache.
      super("@javax.inject.Named(value=images)/com.nostra13.universalimageloader.cache.disc.DiscCacheAware", true, "pl.aldenex.boot.Cache", "provideImagesCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public DiscCacheAware get() {
      return module.provideImagesCache();
    }
  }
}
