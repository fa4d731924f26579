/*
 * Registers CurrentActivityProvider with Dagger as a module whose only binding is the current
 * Activity under the name current. The constructor arguments mirror the module annotation: no
 * includes or static injections, not complete, and marked as a library.
 */
package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Activity;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Modules indicate groups of methods that provide dependencies. They are "roots" of the dependency
 * graph.
 *
 * <p>This module contributes the following bindings:
 *
 * <ul>
 * <li>provideCurrentActivity
 * </ul>
 */
public final class CurrentActivityProvider$$ModuleAdapter extends ModuleAdapter<CurrentActivityProvider> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CurrentActivityProvider$$ModuleAdapter() {
    super(CurrentActivityProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public CurrentActivityProvider newModule() {
    return new CurrentActivityProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, CurrentActivityProvider module) {
    // The key string must match the one consumers request, including the Named qualifier, or the
    // binding is never found.
    map.contributeProvidesBinding("@javax.inject.Named(value=current)/android.app.Activity", new ProvideCurrentActivityProvidesAdapter(module));
  }

  public static final class ProvideCurrentActivityProvidesAdapter extends ProvidesBinding<Activity> implements Provider<Activity> {
    private final CurrentActivityProvider module;

    public ProvideCurrentActivityProvidesAdapter(CurrentActivityProvider module) {
      // The false argument leaves the binding unscoped, so every get calls the module again and
      // sees whichever activity is current at that moment, possibly null.
      super("@javax.inject.Named(value=current)/android.app.Activity", false, "gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", "provideCurrentActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Activity get() {
      return module.provideCurrentActivity();
    }
  }
}
