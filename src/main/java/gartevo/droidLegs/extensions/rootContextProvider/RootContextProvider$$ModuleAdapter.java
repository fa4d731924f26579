/*
 * Lets Dagger use RootContextProvider as a module. newModule creates the instance. getBindings
 * contributes a single binding for Context qualified with @Named("root"), and that binding's get
 * calls the module's provideContext.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A Dagger module adapter for
 * {@link gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider}.
 *
 */
public final class RootContextProvider$$ModuleAdapter extends ModuleAdapter<RootContextProvider> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public RootContextProvider$$ModuleAdapter() {
    // Same argument order as the other module adapters: the injectable members key, no static
    // injections, no override, no includes, incomplete, and library.
    super(RootContextProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public RootContextProvider newModule() {
    return new RootContextProvider();
  }

  @Override public void getBindings(BindingsGroup map, RootContextProvider module) {
    // The key carries the Named("root") qualifier. Only injection points that ask for a
    // @Named("root") Context receive this binding, not a plain Context.
    map.contributeProvidesBinding("@javax.inject.Named(value=root)/android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  /**
   * A Dagger provider
   * method binding for the {@link android.content.Context} type.
   *
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final RootContextProvider module;

    public ProvideContextProvidesAdapter(RootContextProvider module) {
      // true marks this binding as a singleton, matching @Singleton on provideContext, so the
      // graph keeps the first Context it returns.
      super("@javax.inject.Named(value=root)/android.content.Context", true, "gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }
}
