/*
 * Registers with Dagger one binding for android.os.Handler, whose value comes from
 * HandlerProvider.providesHandler. The adapter builds the module itself in newModule. getBindings
 * then contributes a ProvidesHandlerProvidesAdapter under the Handler key, and each get() on that
 * binding calls the module's method.
 */
package gartevo.droidLegs.extensions.handlerProvider;

import android.os.Handler;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class HandlerProvider$$ModuleAdapter extends ModuleAdapter<HandlerProvider> {
  private static final String[] INJECTS = {
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public HandlerProvider$$ModuleAdapter() {
    super(HandlerProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public HandlerProvider newModule() {
    return new HandlerProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, HandlerProvider module) {
    map.contributeProvidesBinding("android.os.Handler", new ProvidesHandlerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Handler>} implementation which satisfies
   * a Dagger binding using a @Provides-annotated module method.
   *
   * @see HandlerProvider#providesHandler
   */
  public static final class ProvidesHandlerProvidesAdapter extends ProvidesBinding<Handler>
      implements Provider<Handler> {
    private final HandlerProvider module;

    public ProvidesHandlerProvidesAdapter(HandlerProvider module) {
      // The key must match the one used in getBindings. The true flag marks the binding as
      // singleton-scoped.
      super("android.os.Handler", true, "gartevo.droidLegs.extensions.handlerProvider.HandlerProvider", "providesHandler");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Handler get() {
      return module.providesHandler();
    }
  }
}
