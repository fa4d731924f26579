package gartevo.droidLegs.extensions.currentActivityProvider;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject} annotated constructors, fields and methods.
 */
public final class CurrentActivityProvider$$InjectAdapter extends Binding<CurrentActivityProvider> implements Provider<CurrentActivityProvider>, MembersInjector<CurrentActivityProvider> {
  private Binding<Application> application;

  public CurrentActivityProvider$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, a non-singleton flag and the
    // class. The keys must match those used by INJECTS in the module adapter.
    super("gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", "members/gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider", false, CurrentActivityProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolves the Application binding against this class's loader. The binding is required before
    // init() can register callbacks.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", CurrentActivityProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency, so graph checks see the Application field.
    injectMembersBindings.add(application);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<CurrentActivityProvider>}.
   */
  @Override
  public CurrentActivityProvider get() {
    // Built with the no-arg constructor, then its fields are filled. A new instance is returned on
    // each call.
    CurrentActivityProvider result = new CurrentActivityProvider();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<CurrentActivityProvider>}.
   */
  @Override
  public void injectMembers(CurrentActivityProvider object) {
    object.application = application.get();
  }

}
