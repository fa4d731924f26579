/*
 * Describes the boot StationsUpdater as a module whose injectable entry points are both the utils
 * StationsUpdater and itself, matching the injects list of its annotation. It includes no other
 * modules and is marked incomplete and library.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@link StationsUpdater}.
 */
public final class StationsUpdater$$ModuleAdapter extends ModuleAdapter<StationsUpdater> {
  private static final String[] INJECTS = new String[] {
      "members/pl.aldenex.utils.StationsUpdater",
      "members/pl.aldenex.boot.StationsUpdater",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public StationsUpdater$$ModuleAdapter() {
    super(StationsUpdater.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public StationsUpdater newModule() {
    return new StationsUpdater();
  }
}
