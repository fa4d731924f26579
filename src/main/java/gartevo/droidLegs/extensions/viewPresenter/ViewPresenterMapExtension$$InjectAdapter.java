/*
 * Builds ViewPresenterMapExtension objects for a Dagger 1 object graph and fills their four
 * injected fields. attach asks the Linker for a binding per dependency key, getDependencies
 * reports those bindings as members-injection dependencies, and get constructs the object with its
 * no-argument constructor before delegating to injectMembers. attach has to run before get or
 * injectMembers, because until then the four binding fields are null.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.app.Application;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver;

/**
 * A {@code Binding<ViewPresenterMapExtension>} implementation which satisfies
 * a Dagger dependency using the {@code @Inject} annotation.
 */
public final class ViewPresenterMapExtension$$InjectAdapter extends Binding<ViewPresenterMapExtension> implements Provider<ViewPresenterMapExtension>, MembersInjector<ViewPresenterMapExtension> {
  private Binding<ViewHierarchyObserver> viewObserver;
  private Binding<ObjectGraph> rootInjector;
  private Binding<Application> application;
  private Binding<ViewPresenterLifecycleController> presenterLifecycleController;

  public ViewPresenterMapExtension$$InjectAdapter() {
    // The plain class name is the key for asking for an instance, and the "members/" prefixed name
    // is the key for injecting an existing one, so both kinds of request resolve to this binding.
    super("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", "members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMapExtension", false, ViewPresenterMapExtension.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    viewObserver = (Binding<ViewHierarchyObserver>) linker.requestBinding("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserver", ViewPresenterMapExtension.class, getClass().getClassLoader());
    // The key carries the @Named(value=root) qualifier, so it matches only the ObjectGraph bound
    // under the name "root", not an unqualified ObjectGraph.
    rootInjector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", ViewPresenterMapExtension.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ViewPresenterMapExtension.class, getClass().getClassLoader());
    presenterLifecycleController = (Binding<ViewPresenterLifecycleController>) linker.requestBinding("gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController", ViewPresenterMapExtension.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set and none into getBindings, because they are
    // assigned to fields after construction rather than passed to the constructor.
    injectMembersBindings.add(viewObserver);
    injectMembersBindings.add(rootInjector);
    injectMembersBindings.add(application);
    injectMembersBindings.add(presenterLifecycleController);
  }

  @Override
  public ViewPresenterMapExtension get() {
    ViewPresenterMapExtension result = new ViewPresenterMapExtension();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ViewPresenterMapExtension object) {
    // Each call reads a fresh value from its binding, and the assignments reach the target's
    // package-visible fields directly.
    object.viewObserver = viewObserver.get();
    object.rootInjector = rootInjector.get();
    object.application = application.get();
    object.presenterLifecycleController = presenterLifecycleController.get();
  }

}
