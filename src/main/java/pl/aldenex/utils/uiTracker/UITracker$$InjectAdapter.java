/*
 * Dagger 1 binding that creates UITracker through its constructor. attach looks up the
 * ViewHierarchyObserver binding and the ObjectGraph binding qualified by @Named("root"),
 * getDependencies lists both as needed by get, and get passes their current values to the
 * constructor.
 */
package pl.aldenex.utils.uiTracker;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

public final class UITracker$$InjectAdapter extends Binding<UITracker> implements Provider<UITracker> {
  private Binding<ViewHierarchyObserver> viewHierarchyObserver;
  private Binding<ObjectGraph> injector;

  public UITracker$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching the @Singleton annotation on
    // UITracker.
    super("pl.aldenex.utils.uiTracker.UITracker", "members/pl.aldenex.utils.uiTracker.UITracker", true, UITracker.class);
  }

  @Override
  public void attach(Linker linker) {
    viewHierarchyObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", UITracker.class, getClass().getClassLoader());
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", UITracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into getBindings rather than injectMembersBindings because they are constructor
    // arguments, not injected fields.
    getBindings.add(viewHierarchyObserver);
    getBindings.add(injector);
  }

  @Override
  public UITracker get() {
    return new UITracker(viewHierarchyObserver.get(), injector.get());
  }
}
