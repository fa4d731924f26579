/*
 * Registers with the Dagger 1 graph a single binding that supplies android.app.Application by
 * calling provideApplication on the ApplicationProvider passed to getBindings. newModule is not
 * overridden here, so this adapter never creates that module; the instance comes from whoever
 * builds the graph.
 */
package gartevo.droidLegs.extensions.applicationProvider;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Generated module adapter that exposes the {@code @Provides} methods of {@link ApplicationProvider}.
 * Not meant to be referenced by client code.
 */
public final class ApplicationProvider$$ModuleAdapter extends ModuleAdapter<ApplicationProvider> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApplicationProvider$$ModuleAdapter() {
    super(ApplicationProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }


  /**
   * The key string must match the requested type name exactly, so any injection of
   * android.app.Application resolves to this binding.
   */
  @Override public void getBindings(BindingsGroup map, ApplicationProvider module) {
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
  }

  /**
   * Binding backed by {@link ApplicationProvider#provideApplication()}.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<android.app.Application>
      implements Provider<android.app.Application> {
    private final ApplicationProvider module;

    public ProvideApplicationProvidesAdapter(ApplicationProvider module) {
      // The true flag marks the binding as singleton, so the graph calls provideApplication once
      // and reuses that Application for later requests.
      super("android.app.Application", true, "gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public android.app.Application get() {
      return module.provideApplication();
    }
  }
}
