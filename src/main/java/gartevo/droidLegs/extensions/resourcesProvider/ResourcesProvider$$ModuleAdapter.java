/*
 * Lets Dagger use ResourcesProvider as a module. newModule creates the module instance.
 * getBindings registers a single binding under the Resources key, and that binding's get forwards
 * to the module's getResources.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.content.res.Resources;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A Dagger module adapter for
 * {@link gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider}.
 *
 */
public final class ResourcesProvider$$ModuleAdapter extends ModuleAdapter<ResourcesProvider> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ResourcesProvider$$ModuleAdapter() {
    // Arguments in order: the module class, the members key it may inject, no static injections,
    // not an overriding module, no included modules, incomplete because the Application it needs
    // must come from another module, and library.
    super(ResourcesProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ResourcesProvider newModule() {
    return new ResourcesProvider();
  }

  @Override public void getBindings(BindingsGroup map, ResourcesProvider module) {
    map.contributeProvidesBinding("android.content.res.Resources", new GetResourcesProvidesAdapter(module));
  }

  /**
   * A Dagger provider
   * method binding for the {@link android.content.res.Resources} type.
   *
   */
  public static final class GetResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ResourcesProvider module;

    public GetResourcesProvidesAdapter(ResourcesProvider module) {
      super("android.content.res.Resources", false, "gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", "getResources");
      this.module = module;
      // Library bindings are not reported as unused when nothing in the graph asks for Resources.
      setLibrary(true);
    }

    @Override public Resources get() {
      // This binding is not a singleton, so every lookup calls getResources again rather than
      // reusing a cached value.
      return module.getResources();
    }
  }
}
