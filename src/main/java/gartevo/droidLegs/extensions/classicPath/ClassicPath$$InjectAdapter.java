/*
 * Builds ClassicPath objects for the Dagger 1 graph. get constructs one with the no-argument
 * constructor, then runs injectMembers, which sets _traversalExecutor from its binding and hands
 * the inherited members to the members injector of Path. attach must run first because it resolves
 * both bindings, and getDependencies reports them so the linker links them before use. The binding
 * is not singleton, so each get yields a new ClassicPath.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.path.Path;

/**
 * Generated binding that creates {@link ClassicPath} instances and injects their members.
 * Not meant to be referenced by client code.
 */
public final class ClassicPath$$InjectAdapter extends Binding<ClassicPath> implements Provider<ClassicPath>, MembersInjector<ClassicPath> {
  private Binding<ClassicPathTraversalExecutor> _traversalExecutor;
  private Binding<Path> pathBinding;

  public ClassicPath$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.classicPath.ClassicPath<PathNodeType>", "members/gartevo.droidLegs.extensions.classicPath.ClassicPath", false, gartevo.droidLegs.extensions.classicPath.ClassicPath.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _traversalExecutor = (Binding<ClassicPathTraversalExecutor>) linker.requestBinding("gartevo.droidLegs.extensions.classicPath.ClassicPathTraversalExecutor", gartevo.droidLegs.extensions.classicPath.ClassicPath.class, getClass().getClassLoader());
    // The members/ key asks for Path's members injector rather than a Path instance; the false
    // lets Path have no injectable members, and the true marks the request as library.
    pathBinding = (Binding<Path>) linker.requestBinding("members/gartevo.droidLegs.extensions.path.Path", gartevo.droidLegs.extensions.classicPath.ClassicPath.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_traversalExecutor);
    injectMembersBindings.add(pathBinding);
  }

  @Override public gartevo.droidLegs.extensions.classicPath.ClassicPath get() {
    gartevo.droidLegs.extensions.classicPath.ClassicPath result = new gartevo.droidLegs.extensions.classicPath.ClassicPath();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(gartevo.droidLegs.extensions.classicPath.ClassicPath object) {
    object._traversalExecutor = _traversalExecutor.get();
    pathBinding.injectMembers(object);
  }

}
