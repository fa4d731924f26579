/*
 * Declares CookieManagerExtension as an incomplete library module and binds java.net.CookieManager
 * to its provideCookieManager method. The adapter keeps the module instance given to getBindings
 * and forwards each get to it.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.net.CookieManager;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for CookieManagerExtension.
 */
public final class CookieManagerExtension$$ModuleAdapter extends ModuleAdapter<CookieManagerExtension> {
  /** The module includes. */
  private static final Class<?>[] INCLUDES = {
  };

  /** Injectable collaborators. */
  private static final String[] INJECTS = { 
    "members/pl.aldenex.boot.CookieManagerExtension",
  };

  /** Manifest of methods supporting static injection. */
  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  public CookieManagerExtension$$ModuleAdapter() {
    super(CookieManagerExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public CookieManagerExtension newModule() {
    // Each new module builds its own CookieManager in a field initializer, and
    // provideCookieManager then returns that instance.
    return new CookieManagerExtension();
  }

  @Override public void getBindings(BindingsGroup map, CookieManagerExtension module) {
    map.contributeProvidesBinding("java.net.CookieManager", new ProvideCookieManagerProvidesAdapter(module));
  }

  /**
   * A binding for {@link java.net.CookieManager java.net.CookieManager}.
   */
  public static final class ProvideCookieManagerProvidesAdapter extends ProvidesBinding<CookieManager> implements Provider<CookieManager> {
    private final CookieManagerExtension module;

    public ProvideCookieManagerProvidesAdapter(CookieManagerExtension module) {
      // false means unscoped, but the module returns the same field each time, so every request
      // served by this module instance gets the same manager.
      super("java.net.CookieManager", false, "pl.aldenex.boot.CookieManagerExtension", "provideCookieManager");
      this.module = module;
      // The library flag keeps the graph from reporting this binding as unused when nothing
      // injects CookieManager.
      setLibrary(true);
    }

    @Override public CookieManager get() {
      return module.provideCookieManager();
    }
  }
}
