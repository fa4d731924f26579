/*
 * Lets Dagger create a ResourcesProvider and fill its application field. attach asks the linker
 * for the Application binding, and getDependencies reports that binding as a members-injection
 * dependency. get builds the object with the no-argument constructor and then calls injectMembers.
 * attach must run before get or injectMembers, because the application binding is null until then.
 */
package gartevo.droidLegs.extensions.resourcesProvider;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for the type
 * {@link gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider}.
 *
 */
public final class ResourcesProvider$$InjectAdapter extends Binding<ResourcesProvider> implements Provider<ResourcesProvider>, MembersInjector<ResourcesProvider> {
  private Binding<Application> application;

  public ResourcesProvider$$InjectAdapter() {
    // The first key is used to provide the type and the second to inject its members. false makes
    // it a non-singleton binding, so each get call returns a new instance.
    super("gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", "members/gartevo.droidLegs.extensions.resourcesProvider.ResourcesProvider", false, ResourcesProvider.class);
  }
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ResourcesProvider.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
  }
  @Override public ResourcesProvider get() {
    ResourcesProvider result = new ResourcesProvider();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(ResourcesProvider object) {
    object.application = application.get();
  }
}
