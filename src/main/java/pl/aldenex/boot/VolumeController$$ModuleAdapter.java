/*
 * Tells the injector how to use the boot VolumeController as a module. It lists the two classes
 * that may be member-injected, creates the module with its plain constructor, and registers one
 * provides binding under the utils VolumeController key. That binding forwards each request to the
 * module's provideVolumeController method.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link pl.aldenex.boot.VolumeController}.
 */
public final class VolumeController$$ModuleAdapter extends ModuleAdapter<VolumeController> {
  private static final String[] INJECTS = { "members/pl.aldenex.boot.VolumeController", "members/pl.aldenex.utils.VolumeController", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public VolumeController$$ModuleAdapter() {
    // complete false lets it rely on the Application, Handler and lifecycle bindings that other
    // modules supply. library true marks it as a library module whose binding may go unused.
    super(VolumeController.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public VolumeController newModule() {
    return new VolumeController();
  }

  @Override
  public void getBindings(BindingsGroup map, VolumeController module) {
    // The key string carries no qualifier, so any unqualified request for the utils
    // VolumeController type resolves to this adapter.
    map.contributeProvidesBinding("pl.aldenex.utils.VolumeController", new ProvideVolumeControllerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<VolumeController>} which implements
   * {@link javax.inject.Provider}.
   */
  public static final class ProvideVolumeControllerProvidesAdapter extends ProvidesBinding<pl.aldenex.utils.VolumeController>
    implements Provider<pl.aldenex.utils.VolumeController> {
    private final VolumeController module;

    public ProvideVolumeControllerProvidesAdapter(VolumeController module) {
      // The true argument makes the binding a singleton, matching @Singleton on the method, so
      // provideVolumeController runs at most once per graph and later requests get that instance.
      super("pl.aldenex.utils.VolumeController", true, "pl.aldenex.boot.VolumeController", "provideVolumeController");
      setLibrary(true);
      this.module = module;
    }

    @Override
    public pl.aldenex.utils.VolumeController get() {
      return module.provideVolumeController();
    }
  }
}
