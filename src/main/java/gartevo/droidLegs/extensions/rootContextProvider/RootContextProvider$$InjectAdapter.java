/*
 * Lets Dagger create a RootContextProvider and inject its application field. attach resolves the
 * Application binding through the linker, and getDependencies lists it for members injection. get
 * constructs the object and injects it. Linking through attach has to happen first, because
 * application stays null until then.
 */
package gartevo.droidLegs.extensions.rootContextProvider;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter for the type
 * {@link gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider}.
 *
 */
public final class RootContextProvider$$InjectAdapter extends Binding<RootContextProvider> implements Provider<RootContextProvider>, MembersInjector<RootContextProvider> {
  private Binding<Application> application;

  public RootContextProvider$$InjectAdapter() {
    // The keys are for providing the type and for injecting its members. false means this adapter
    // does not cache instances, so every get builds a new RootContextProvider.
    super("gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", "members/gartevo.droidLegs.extensions.rootContextProvider.RootContextProvider", false, RootContextProvider.class);
  }
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", RootContextProvider.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
  }
  @Override public RootContextProvider get() {
    RootContextProvider result = new RootContextProvider();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(RootContextProvider object) {
    object.application = application.get();
  }
}
