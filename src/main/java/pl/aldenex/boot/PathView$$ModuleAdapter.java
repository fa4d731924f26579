package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of locally-defined bindings for {@link PathView}.
 *
 */
@SuppressWarnings("unchecked")
public final class PathView$$ModuleAdapter extends ModuleAdapter<PathView> {
  private static final String[] INJECTS = {
    "members/pl.aldenex.boot.PathView",
    "members/pl.aldenex.path.PathViewPhone",
    "members/pl.aldenex.path.PathViewTablet",

  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public PathView$$ModuleAdapter() {
    // complete=false lets this module rely on bindings it does not declare, such as the root
    // ObjectGraph. library=true mirrors the annotation.
    super(PathView.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES,
    /*complete=*/false, /*library=*/true);
  }

  @Override public PathView newModule() {
    return new PathView();
  }

  @Override public void getBindings(BindingsGroup map, PathView module) {
    // The key is the unqualified type name, so any plain request for pl.aldenex.path.PathView
    // resolves here.
    map.contributeProvidesBinding("pl.aldenex.path.PathView",
        new ProvidePathViewProvidesAdapter(module));
  }

  /**
   * Provides a cached instance of a {@code pl.aldenex.path.PathView}.
   */
  public static final class ProvidePathViewProvidesAdapter extends ProvidesBinding<pl.aldenex.path.PathView>
      implements  Provider<pl.aldenex.path.PathView> {
    private final PathView module;

    public ProvidePathViewProvidesAdapter(PathView module) {
      // true marks this binding as a singleton, matching @Singleton on providePathView.
      super("pl.aldenex.path.PathView", true, "pl.aldenex.boot.PathView", "providePathView");
      this.module = module;
      setLibrary(true);
    }

    @Override public pl.aldenex.path.PathView get() {
      return module.providePathView();
    }
  }

}
