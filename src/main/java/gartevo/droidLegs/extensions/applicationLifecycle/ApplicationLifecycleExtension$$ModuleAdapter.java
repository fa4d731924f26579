/*
 * Dagger adapter that lets ApplicationLifecycleExtension act as a module. It tells the graph which
 * members-injection key the module covers, creates a module instance on demand, and contributes
 * one binding that supplies ApplicationLifecycle by calling the module's
 * provideApplicationLifecycle. The constructor flags pass the module's complete=false and
 * library=true settings to the base adapter.
 */
package gartevo.droidLegs.extensions.applicationLifecycle;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.ModuleAdapter} for {@link ApplicationLifecycleExtension}.
 */
public final class ApplicationLifecycleExtension$$ModuleAdapter extends ModuleAdapter<ApplicationLifecycleExtension> {
  /**
   * A key prefixed with members/ asks for field injection only, matching the injects entry on the
   * module.
   */
  private static final String[] INJECTS = {
      "members/gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension",
  };
  /**
   * Empty because the module has no static injections.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  /**
   * Empty because the module includes no other modules.
   */
  private static final Class<?>[] INCLUDES = {
  };
  
  public ApplicationLifecycleExtension$$ModuleAdapter() {
    super(ApplicationLifecycleExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }
  
  /**
   * Creates a new module instance that is separate from any ApplicationLifecycleExtension object
   * handed to the graph.
   */
  @Override
  public ApplicationLifecycleExtension newModule() {
    return new ApplicationLifecycleExtension();
  }
  
  @Override
  public void getBindings(BindingsGroup map, ApplicationLifecycleExtension module) {
    // The key must equal the type name of ApplicationLifecycle, since injection sites for that
    // interface look up this binding by that key.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", new ProvideApplicationLifecycleProvidesAdapter(module));
  }
  
  /**
   * A provider for {@link ApplicationLifecycleExtension#provideApplicationLifecycle()}.
   */
  public static final class ProvideApplicationLifecycleProvidesAdapter extends ProvidesBinding<ApplicationLifecycle> implements Provider<ApplicationLifecycle> {
    private final ApplicationLifecycleExtension module;
    
    public ProvideApplicationLifecycleProvidesAdapter(ApplicationLifecycleExtension module) {
      // The true argument marks the binding as a singleton, matching @Singleton, so the graph
      // keeps the first result.
      super("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", true, "gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", "provideApplicationLifecycle");
      this.module = module;
      // Marks this as a library binding, so Dagger does not report it as unused when nothing
      // injects ApplicationLifecycle.
      setLibrary(true);
    }
    
    @Override
    public ApplicationLifecycle get() {
      // Returns the module object itself, because provideApplicationLifecycle returns this.
      return module.provideApplicationLifecycle();
    }
  }
}
