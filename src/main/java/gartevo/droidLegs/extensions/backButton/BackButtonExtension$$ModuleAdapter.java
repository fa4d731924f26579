/*
 * Lets the Dagger 1 graph create a BackButtonExtension through its no-argument constructor and
 * bind the BackButton type to it. getBindings registers one singleton binding whose get calls
 * providesBackButton on that module instance. That method returns the module itself, so every
 * BackButton the graph hands out is the same extension object that holds the registered listeners.
 */
package gartevo.droidLegs.extensions.backButton;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Generated module adapter that exposes the {@code @Provides} methods of {@link BackButtonExtension}.
 * Not meant to be referenced by client code.
 */
public final class BackButtonExtension$$ModuleAdapter extends ModuleAdapter<BackButtonExtension> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public BackButtonExtension$$ModuleAdapter() {
    // complete and library are both true: the module needs no bindings from elsewhere, and the
    // graph does not flag its binding when nothing injects it.
    super(BackButtonExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public BackButtonExtension newModule() {
    return new BackButtonExtension();
  }

  @Override public void getBindings(BindingsGroup map, BackButtonExtension module) {
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.backButton.BackButton", new ProvidesBackButtonProvidesAdapter(module));
  }

  /**
   * Binding backed by {@link BackButtonExtension#providesBackButton()}.
   */
  public static final class ProvidesBackButtonProvidesAdapter extends ProvidesBinding<gartevo.droidLegs.extensions.backButton.BackButton>
      implements Provider<gartevo.droidLegs.extensions.backButton.BackButton> {
    private final BackButtonExtension module;

    public ProvidesBackButtonProvidesAdapter(BackButtonExtension module) {
      super("gartevo.droidLegs.extensions.backButton.BackButton", true, "gartevo.droidLegs.extensions.backButton.BackButtonExtension", "providesBackButton");
      this.module = module;
      setLibrary(true);
    }

    @Override public gartevo.droidLegs.extensions.backButton.BackButton get() {
      return module.providesBackButton();
    }
  }
}
