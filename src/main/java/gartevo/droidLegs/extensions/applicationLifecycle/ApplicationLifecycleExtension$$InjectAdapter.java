package gartevo.droidLegs.extensions.applicationLifecycle;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension}.
 */
public final class ApplicationLifecycleExtension$$InjectAdapter extends Binding<ApplicationLifecycleExtension> implements Provider<ApplicationLifecycleExtension>, MembersInjector<ApplicationLifecycleExtension> {
  /**
   * Resolved in attach() and read in injectMembers().
   */
  private Binding<Application> application;

  public ApplicationLifecycleExtension$$InjectAdapter() {
    // The keys are the type name and its "members/" form. false marks the type as not a singleton.
    super("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", "members/gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycleExtension", false, ApplicationLifecycleExtension.class);
  }

  /**
   * Notifies the container of dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // No binding for Application is declared in this module, so it must come from another module
    // in the graph.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ApplicationLifecycleExtension.class, getClass().getClassLoader());
  }

  /**
   * Returns the complete set of bindings that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as a members dependency because the constructor takes no arguments.
    injectMembersBindings.add(application);
  }

  /**
   * Returns a new {@code ApplicationLifecycleExtension}, injecting its dependencies.
   */
  @Override
  public ApplicationLifecycleExtension get() {
    // Each call builds a fresh instance, separate from any module instance given to the graph.
    ApplicationLifecycleExtension result = new ApplicationLifecycleExtension();
    injectMembers(result);
    return result;
  }

  /**
   * Injects all declared injectable fields of {@code object}.
   */
  @Override
  public void injectMembers(ApplicationLifecycleExtension object) {
    object.application = application.get();
  }

}
