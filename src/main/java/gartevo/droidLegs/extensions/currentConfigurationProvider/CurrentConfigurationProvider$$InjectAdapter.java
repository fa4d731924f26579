package gartevo.droidLegs.extensions.currentConfigurationProvider;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Inject} annotated constructors, fields and methods.
 */
public final class CurrentConfigurationProvider$$InjectAdapter extends Binding<CurrentConfigurationProvider> implements Provider<CurrentConfigurationProvider>, MembersInjector<CurrentConfigurationProvider> {
  private Binding<Provider<Activity>> currentActivityProvider;

  public CurrentConfigurationProvider$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", "members/gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider", false, CurrentConfigurationProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Asks for Provider<Activity> with the "current" qualifier. It is satisfied by the Activity
    // binding from CurrentActivityProvider.
    currentActivityProvider = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", CurrentConfigurationProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declared for cycle detection. The field is a Provider, so the activity itself is not
    // resolved here.
    injectMembersBindings.add(currentActivityProvider);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<CurrentConfigurationProvider>}.
   */
  @Override
  public CurrentConfigurationProvider get() {
    // A new, unscoped instance on each call, with its Provider field filled.
    CurrentConfigurationProvider result = new CurrentConfigurationProvider();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<CurrentConfigurationProvider>}.
   */
  @Override
  public void injectMembers(CurrentConfigurationProvider object) {
    // Stores the Provider rather than an Activity, keeping the lookup lazy.
    object.currentActivityProvider = currentActivityProvider.get();
  }

}
