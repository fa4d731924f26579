/*
 * Registers CurrentConfigurationProvider with Dagger as a library module that is not complete,
 * contributing a single binding: the current Configuration under the name current.
 */
package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.content.res.Configuration;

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
 * <li>provideCurrentConfiguration
 * </ul>
 */
public final class CurrentConfigurationProvider$$ModuleAdapter extends ModuleAdapter<CurrentConfigurationProvider> {
  /**
   * The module also injects its own members, which is how its Provider of the current Activity
   * gets filled in.
   */
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CurrentConfigurationProvider$$ModuleAdapter() {
    super(CurrentConfigurationProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public CurrentConfigurationProvider newModule() {
    return new CurrentConfigurationProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, CurrentConfigurationProvider module) {
    // Keyed by the Named current qualifier plus the Configuration type, so anything requesting it
    // must use the same key.
    map.contributeProvidesBinding("@javax.inject.Named(value=current)/android.content.res.Configuration", new ProvideCurrentConfigurationProvidesAdapter(module));
  }

  public static final class ProvideCurrentConfigurationProvidesAdapter extends ProvidesBinding<Configuration> implements Provider<Configuration> {
    private final CurrentConfigurationProvider module;

    public ProvideCurrentConfigurationProvidesAdapter(CurrentConfigurationProvider module) {
      // Unscoped, so each get reads the configuration of the activity current at that moment;
      // setLibrary keeps Dagger from reporting the binding as unused.
      super("@javax.inject.Named(value=current)/android.content.res.Configuration", false, "gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", "provideCurrentConfiguration");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Configuration get() {
      // Returns null whenever no activity is current.
      return module.provideCurrentConfiguration();
    }
  }
}
