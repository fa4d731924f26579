/*
 * Builds Commands objects for the object graph and fills their two injected fields. attach must
 * run before get or injectMembers, because it resolves the root-named ObjectGraph binding and the
 * Handler binding that injectMembers later reads.
 */
package pl.aldenex.boot;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code pl.aldenex.boot.Commands}
 */
public final class Commands$$InjectAdapter extends Binding<Commands> implements Provider<Commands>, MembersInjector<Commands> {
  private Binding<ObjectGraph> injector;
  private Binding<Handler> handler;

  public Commands$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get call builds and injects a new
    // Commands.
    super("pl.aldenex.boot.Commands", "members/pl.aldenex.boot.Commands", false, Commands.class);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override public void attach(Linker linker) {
    // The key carries the Named qualifier, so only an ObjectGraph bound under the name root
    // satisfies it, not a plain ObjectGraph binding.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", Commands.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Commands.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
    // Both fields are reported as members-injection dependencies, so the graph checks that their
    // bindings exist when it validates Commands.
    injectMembersBindings.add(handler);
  }

  /**
   * {@inheritDoc}
   *
   */
  @Override public Commands get() {
    Commands result = new Commands();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override public void injectMembers(Commands object) {
    object.injector = injector.get();
    object.handler = handler.get();
  }

}
