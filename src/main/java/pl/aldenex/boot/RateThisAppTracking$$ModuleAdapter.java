/*
 * Registers RateThisAppTracking as a library module with its own members as the only injects key
 * and no bindings of its own.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of locally-defined bindings for {@link RateThisAppTracking}.
 *
 */
@SuppressWarnings("unchecked")
public final class RateThisAppTracking$$ModuleAdapter extends ModuleAdapter<RateThisAppTracking> {
  private static final String[] INJECTS = {
    "members/pl.aldenex.boot.RateThisAppTracking",

  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public RateThisAppTracking$$ModuleAdapter() {
    // complete=false lets the analytics helper, Resources and the five named signal providers be
    // bound elsewhere.
    super(RateThisAppTracking.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES,
    /*complete=*/false, /*library=*/true);
  }

  @Override public RateThisAppTracking newModule() {
    // The instance returned here is the module object the graph holds.
    return new RateThisAppTracking();
  }

}
