/*
 * Lets Dagger use RootInjectorProvider as a module. newModule creates it, and getBindings
 * registers a single binding for ObjectGraph qualified @Named("root"), whose get calls
 * provideInjector. This module has nothing to inject and no dependencies, unlike the other
 * extension modules here.
 */
package gartevo.droidLegs.extensions.rootInjectorProvider;

import dagger.ObjectGraph;
import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A Dagger module adapter for
 * {@link gartevo.droidLegs.extensions.rootInjectorProvider.RootInjectorProvider}.
 *
 */
public final class RootInjectorProvider$$ModuleAdapter extends ModuleAdapter<RootInjectorProvider> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RootInjectorProvider$$ModuleAdapter() {
    // Here the complete flag is true, the only such case among these modules. The module lists no
    // injectable types and needs no other bindings, so Dagger can check it on its own.
    super(RootInjectorProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public RootInjectorProvider newModule() {
    return new RootInjectorProvider();
  }

  @Override public void getBindings(BindingsGroup map, RootInjectorProvider module) {
    map.contributeProvidesBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", new ProvideInjectorProvidesAdapter(module));
  }

  /**
   * A Dagger provider
   * method binding for the {@link dagger.ObjectGraph} type.
   *
   */
  public static final class ProvideInjectorProvidesAdapter extends ProvidesBinding<ObjectGraph> implements Provider<ObjectGraph> {
    private final RootInjectorProvider module;

    public ProvideInjectorProvidesAdapter(RootInjectorProvider module) {
      // This binding is not a singleton. Each lookup calls provideInjector anew and returns
      // whatever ObjectGraph setInjector stored most recently.
      super("@javax.inject.Named(value=root)/dagger.ObjectGraph", false, "gartevo.droidLegs.extensions.rootInjectorProvider.RootInjectorProvider", "provideInjector");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      return module.provideInjector();
    }
  }
}
