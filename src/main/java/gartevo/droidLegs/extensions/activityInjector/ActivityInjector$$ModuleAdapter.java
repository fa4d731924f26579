package gartevo.droidLegs.extensions.activityInjector;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@link ActivityInjector}. The module provides nothing; it only lists itself
 * as an entry point, so the graph can fill its fields before init reads them.
 */
public final class ActivityInjector$$ModuleAdapter extends ModuleAdapter<ActivityInjector> {
  private static final String[] INJECTS = {
      "members/gartevo.droidLegs.extensions.activityInjector.ActivityInjector",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public ActivityInjector$$ModuleAdapter() {
    // Mirrors @Module(complete = false, library = true): Application and the root graph come from
    // other modules.
    super(ActivityInjector.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public ActivityInjector newModule() {
    return new ActivityInjector();
  }
}
