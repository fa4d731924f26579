/*
 * Lets Dagger use ViewHierarchyObserverExtension as a module. newModule creates the instance.
 * getBindings registers the ViewHierarchyObserver interface key with a binding whose get calls
 * provideViewObserver. Because that method returns the module itself, anyone who injects
 * ViewHierarchyObserver receives this same module object.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A Dagger module adapter for
 * {@link gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension}.
 *
 */
public final class ViewHierarchyObserverExtension$$ModuleAdapter extends ModuleAdapter<ViewHierarchyObserverExtension> {
  private static final String[] INJECTS = { "members/gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ViewHierarchyObserverExtension$$ModuleAdapter() {
    // Arguments: the members key it may inject, no static injections, no override, no includes,
    // incomplete because Application comes from elsewhere, and library.
    super(ViewHierarchyObserverExtension.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public ViewHierarchyObserverExtension newModule() {
    return new ViewHierarchyObserverExtension();
  }

  @Override public void getBindings(BindingsGroup map, ViewHierarchyObserverExtension module) {
    // The binding is keyed on the interface type, not on the extension class, so injection points
    // depend only on ViewHierarchyObserver.
    map.contributeProvidesBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", new ProvideViewObserverProvidesAdapter(module));
  }

  /**
   * A Dagger provider
   * method binding for the {@link gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver} type.
   *
   */
  public static final class ProvideViewObserverProvidesAdapter extends ProvidesBinding<ViewHierarchyObserver> implements Provider<ViewHierarchyObserver> {
    private final ViewHierarchyObserverExtension module;

    public ProvideViewObserverProvidesAdapter(ViewHierarchyObserverExtension module) {
      super("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", false, "gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", "provideViewObserver");
      this.module = module;
      setLibrary(true);
    }

    @Override public ViewHierarchyObserver get() {
      // Not a singleton, but provideViewObserver returns the module itself. Repeated lookups
      // therefore return the same object, the one this adapter was built with.
      return module.provideViewObserver();
    }
  }
}
