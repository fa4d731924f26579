/*
 * Describes StaticInjector as a module whose only entry point is the members key of StaticInjector
 * itself, so the graph can inject it; newModule creates the instance when none is supplied.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for {@link StaticInjector}.
 */
public final class StaticInjector$$ModuleAdapter extends ModuleAdapter<StaticInjector> {
  private static final String[] INJECTS = new String[] {
      "members/pl.aldenex.boot.StaticInjector",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public StaticInjector$$ModuleAdapter() {
    super(StaticInjector.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public StaticInjector newModule() {
    return new StaticInjector();
  }
}
