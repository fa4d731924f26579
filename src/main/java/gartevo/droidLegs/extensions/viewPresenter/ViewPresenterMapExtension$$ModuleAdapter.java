/*
 * Exposes ViewPresenterMapExtension as a Dagger 1 module. It declares which class the module
 * injects, creates the module instance, and contributes two provides bindings. Each binding keeps
 * the module instance it was given and forwards get() to the matching @Provides method on that
 * instance. The flags passed to the base constructor correspond to complete = false and library =
 * true in the module's annotation.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ViewPresenterMapExtension.
 */
@SuppressWarnings("ALL")
public final class ViewPresenterMapExtension$$ModuleAdapter extends ModuleAdapter<ViewPresenterMapExtension> {
  /**
   * The only injection target is the members key of the extension itself, so a graph built from
   * this module can field-inject ViewPresenterMapExtension.
   */
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ViewPresenterMapExtension$$ModuleAdapter() {
    // Arguments: module class, injects list, no static injections, overrides off, no includes,
    // then complete false and library true, as declared on the @Module annotation.
    super(ViewPresenterMapExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ViewPresenterMapExtension newModule() {
    return new ViewPresenterMapExtension();
  }

  @Override
  public void getBindings(BindingsGroup map, ViewPresenterMapExtension module) {
    // Both bindings are registered against the same module instance, so the ViewPresenterMap key
    // resolves to whatever provideViewMediatorMap returns on that instance, which is the module
    // object itself.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", new ProvideViewPresenterLifecycleControllerProvidesAdapter(module));
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", new ProvideViewMediatorMapProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ViewPresenterLifecycleController>} implementation which satisfies a Dagger
   * dependency on the {@code @Provides} method
   * {@link gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension#provideViewPresenterLifecycleController()}.
   */
  public static final class ProvideViewPresenterLifecycleControllerProvidesAdapter extends ProvidesBinding<ViewPresenterLifecycleController> implements Provider<ViewPresenterLifecycleController> {
    private final ViewPresenterMapExtension module;

    public ProvideViewPresenterLifecycleControllerProvidesAdapter(ViewPresenterMapExtension module) {
      // The true flag matches the @Singleton on the provides method, and the last two strings name
      // the module class and the method this binding calls.
      super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", true, "gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "provideViewPresenterLifecycleController");
      this.module = module;
      // Marks the binding as coming from a library module, as the module annotation declares.
      setLibrary(true);
    }

    @Override
    public ViewPresenterLifecycleController get() {
      // The provides method allocates a new controller on every call, so any sharing of one
      // controller depends on the singleton flag passed to the constructor.
      return module.provideViewPresenterLifecycleController();
    }
  }

  /**
   * A {@code Binding<ViewPresenterMap>} implementation which satisfies a Dagger
   * dependency on the {@code @Provides} method
   * {@link gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension#provideViewMediatorMap()}.
   */
  public static final class ProvideViewMediatorMapProvidesAdapter extends ProvidesBinding<ViewPresenterMap> implements Provider<ViewPresenterMap> {
    private final ViewPresenterMapExtension module;

    public ProvideViewMediatorMapProvidesAdapter(ViewPresenterMapExtension module) {
      // The key is ViewPresenterMap although the method name says ViewMediatorMap; the lookup is
      // done by this key, not by the method name.
      super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap", true, "gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "provideViewMediatorMap");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ViewPresenterMap get() {
      // Returns the module instance itself, so map and unmap calls made through this binding
      // change the mappings of the very object that serves as the module.
      return module.provideViewMediatorMap();
    }
  }
}
