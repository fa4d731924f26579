/*
 * Creates ContextProvider objects and fills their Application field from the graph. attach must
 * run first, since it looks up the Application binding that injectMembers reads.
 */
package pl.aldenex.boot;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code pl.aldenex.boot.ContextProvider}
 */
public final class ContextProvider$$InjectAdapter extends Binding<ContextProvider> implements Provider<ContextProvider>, MembersInjector<ContextProvider> {
  private Binding<Application> application;

  public ContextProvider$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get returns a new ContextProvider with
    // its own injected field.
    super("pl.aldenex.boot.ContextProvider", "members/pl.aldenex.boot.ContextProvider", false, ContextProvider.class);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ContextProvider.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency, so the graph checks that an Application binding
    // exists when it validates ContextProvider.
    injectMembersBindings.add(application);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override public ContextProvider get() {
    ContextProvider result = new ContextProvider();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override public void injectMembers(ContextProvider object) {
    object.application = application.get();
  }

}
