/*
 * Registers ContextProvider as an incomplete library module whose only provide binding maps
 * Context to the module's injected Application. The adapter stores the module instance passed to
 * getBindings and calls providecContext on each get.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ContextProvider.
 */
public final class ContextProvider$$ModuleAdapter extends ModuleAdapter<ContextProvider> {
  /** The module includes. */
  private static final Class<?>[] INCLUDES = {
  };

  /** Injectable collaborators. */
  private static final String[] INJECTS = { 
    "members/pl.aldenex.boot.ContextProvider",
  };

  /** Manifest of methods supporting static injection. */
  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  public ContextProvider$$ModuleAdapter() {
    // The flags match the annotation on ContextProvider: complete false, since Application is
    // bound by another module, and library true.
    super(ContextProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ContextProvider newModule() {
    return new ContextProvider();
  }

  @Override public void getBindings(BindingsGroup map, ContextProvider module) {
    // The key is the unqualified Context type, so any plain Context request in the graph resolves
    // to this adapter.
    map.contributeProvidesBinding("android.content.Context", new ProvidecContextProvidesAdapter(module));
  }

  /**
   * A binding for {@link android.content.Context android.content.Context}.
   */
  public static final class ProvidecContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ContextProvider module;

    public ProvidecContextProvidesAdapter(ContextProvider module) {
      // Unscoped, but providecContext returns the same injected field every time, so all callers
      // share one Application object.
      super("android.content.Context", false, "pl.aldenex.boot.ContextProvider", "providecContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.providecContext();
    }
  }
}
