/*
 * Declares AppIndexing as a module with no provide methods, includes or static injections, listing
 * only its own members-injection key; it is incomplete and a library, and newModule returns a
 * fresh instance on each call.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for AppIndexing.
 */
public final class AppIndexing$$ModuleAdapter extends ModuleAdapter<AppIndexing> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.AppIndexing" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppIndexing$$ModuleAdapter() {
    super(AppIndexing.class, INJECTS, STATIC_INJECTIONS, 
        false /*overrides*/,
        INCLUDES, 
        false /*complete*/,
        true /*library*/);
  }

  @Override public AppIndexing newModule() {
    return new AppIndexing();
  }
}
