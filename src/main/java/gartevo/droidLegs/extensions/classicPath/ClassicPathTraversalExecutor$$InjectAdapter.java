/*
 * Dagger binding for ClassicPathTraversalExecutor. attach resolves two bindings through the
 * Linker: the Named("current") Configuration provider and the members-only binding of
 * PathTraversalExecutor. get builds an instance with the no-argument constructor and hands it to
 * injectMembers, which sets the field and then lets the superclass binding inject its own members.
 * attach has to run before get or injectMembers, because both binding fields stay null until then.
 */
package gartevo.droidLegs.extensions.classicPath;

import android.content.res.Configuration;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.PathTraversalExecutor;

/**
 * A binding for {@code gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor}
 * members.
 */
public final class ClassicPathTraversalExecutor$$InjectAdapter extends Binding<ClassicPathTraversalExecutor> implements Provider<ClassicPathTraversalExecutor>, MembersInjector<ClassicPathTraversalExecutor> {
  private Binding<Provider<Configuration>> currentConfigurationProvider;
  private Binding<PathTraversalExecutor> supertype;

  public ClassicPathTraversalExecutor$$InjectAdapter() {
    // The provide key and the members key both name the class, and false marks the binding as not
    // a singleton, so each get() returns a new executor.
    super("gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", "members/gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", false, ClassicPathTraversalExecutor.class);
  }

  @Override
  public void attach(Linker linker) {
    currentConfigurationProvider = (Binding<Provider<Configuration>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.content.res.Configuration>", ClassicPathTraversalExecutor.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, so inherited injected
    // fields are filled on the same object.
    supertype = (Binding<PathTraversalExecutor>) linker.requestBinding("members/gartevo.droidLegs.extensions.path.PathTraversalExecutor", ClassicPathTraversalExecutor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are reported as members-injection dependencies because construction itself takes no
    // arguments.
    injectMembersBindings.add(currentConfigurationProvider);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ClassicPathTraversalExecutor get() {
    ClassicPathTraversalExecutor result = new ClassicPathTraversalExecutor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClassicPathTraversalExecutor object) {
    object.currentConfigurationProvider = currentConfigurationProvider.get();
    supertype.injectMembers(object);
  }
}
