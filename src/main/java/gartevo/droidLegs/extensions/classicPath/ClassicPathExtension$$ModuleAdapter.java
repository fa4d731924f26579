/*
 * Describes ClassicPathExtension to the Dagger 1 graph. It lists the three classes the module
 * injects, creates the module through its no-argument constructor, and contributes two bindings,
 * one for raw ClassicPath and one for ClassicPath<PathNode>. Each binding's get delegates to the
 * matching provide method on the module instance, and neither binding is singleton, so every
 * request yields a new ClassicPath. Those provide methods use the module's injector field, so that
 * field must be injected before any ClassicPath is requested.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Generated module adapter that exposes the {@code @Provides} methods of {@link ClassicPathExtension}.
 * Not meant to be referenced by client code.
 */
public final class ClassicPathExtension$$ModuleAdapter extends ModuleAdapter<ClassicPathExtension> {
  /**
   * These members keys name the classes the graph may inject directly when built with this module.
   */
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "members/gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", "members/gartevo.droidLegs.extensions.classicPath.ClassicPath", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ClassicPathExtension$$ModuleAdapter() {
    // complete is false because the module relies on bindings it does not provide itself, such as
    // the root ObjectGraph, so the graph does not require every dependency to be satisfied within
    // this module.
    super(ClassicPathExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public ClassicPathExtension newModule() {
    return new ClassicPathExtension();
  }

  @Override public void getBindings(BindingsGroup map, ClassicPathExtension module) {
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.classicPath.ClassicPath", new ProvideClassicPathProvidesAdapter(module));
    // The raw and parameterized types are separate keys, so a request for ClassicPath<PathNode>
    // reaches only the second binding.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>", new ProvideTypedClassicPathProvidesAdapter(module));
  }

  /**
   * Binding backed by {@link ClassicPathExtension#provideClassicPath()}.
   */
  public static final class ProvideClassicPathProvidesAdapter extends ProvidesBinding<gartevo.droidLegs.extensions.classicPath.ClassicPath>
      implements Provider<gartevo.droidLegs.extensions.classicPath.ClassicPath> {
    private final ClassicPathExtension module;

    public ProvideClassicPathProvidesAdapter(ClassicPathExtension module) {
      super("gartevo.droidLegs.extensions.classicPath.ClassicPath", false, "gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "provideClassicPath");
      this.module = module;
      setLibrary(true);
    }

    @Override public gartevo.droidLegs.extensions.classicPath.ClassicPath get() {
      return module.provideClassicPath();
    }
  }

  /**
   * Binding backed by {@link ClassicPathExtension#provideTypedClassicPath()}.
   */
  public static final class ProvideTypedClassicPathProvidesAdapter extends ProvidesBinding<gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>>
      implements Provider<gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>> {
    private final ClassicPathExtension module;

    public ProvideTypedClassicPathProvidesAdapter(ClassicPathExtension module) {
      super("gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>", false, "gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "provideTypedClassicPath");
      this.module = module;
      setLibrary(true);
    }

    @Override public gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode> get() {
      return module.provideTypedClassicPath();
    }
  }
}
