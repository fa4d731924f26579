/*
 * Lets Dagger create a ViewHierarchyObserverExtension and inject its application field. attach
 * links the Application binding, getDependencies reports it for members injection, and get
 * constructs the object and injects it. attach must run first, because until then the application
 * binding is null and injection cannot succeed.
 */
package gartevo.droidLegs.extensions.viewHierarchyObserver;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for the type
 * {@link gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension}.
 *
 */
public final class ViewHierarchyObserverExtension$$InjectAdapter extends Binding<ViewHierarchyObserverExtension> implements Provider<ViewHierarchyObserverExtension>, MembersInjector<ViewHierarchyObserverExtension> {
  private Binding<Application> application;

  public ViewHierarchyObserverExtension$$InjectAdapter() {
    // The keys are the provide key and the members key. false means the binding is not a
    // singleton, so each get call creates a separate extension with its own listener list.
    super("gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", "members/gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension", false, ViewHierarchyObserverExtension.class);
  }
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ViewHierarchyObserverExtension.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
  }
  @Override public ViewHierarchyObserverExtension get() {
    ViewHierarchyObserverExtension result = new ViewHierarchyObserverExtension();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(ViewHierarchyObserverExtension object) {
    // Only the Application is injected here. Calling init afterwards, to register the lifecycle
    // callbacks, is left to whoever uses the instance.
    object.application = application.get();
  }
}
