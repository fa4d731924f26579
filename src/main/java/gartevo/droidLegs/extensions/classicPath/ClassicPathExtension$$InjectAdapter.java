/*
 * Builds ClassicPathExtension objects for the Dagger 1 graph and fills their injector field with
 * the ObjectGraph bound under the name root. attach resolves that binding and must run before get
 * or injectMembers. get creates a fresh instance each time, since the binding is not singleton.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Generated binding that creates {@link ClassicPathExtension} instances and injects their members.
 * Not meant to be referenced by client code.
 */
public final class ClassicPathExtension$$InjectAdapter extends Binding<ClassicPathExtension> implements Provider<ClassicPathExtension>, MembersInjector<ClassicPathExtension> {
  private Binding<ObjectGraph> injector;

  public ClassicPathExtension$$InjectAdapter() {
    super("gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", "members/gartevo.droidLegs.extensions.classicPath.ClassicPathExtension", false, ClassicPathExtension.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The @Named(value=root) part of the key is the qualifier, so only an ObjectGraph bound under
    // that exact name satisfies it, not an unqualified one.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", gartevo.droidLegs.extensions.classicPath.ClassicPathExtension.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }

  @Override public gartevo.droidLegs.extensions.classicPath.ClassicPathExtension get() {
    gartevo.droidLegs.extensions.classicPath.ClassicPathExtension result = new gartevo.droidLegs.extensions.classicPath.ClassicPathExtension();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(gartevo.droidLegs.extensions.classicPath.ClassicPathExtension object) {
    object.injector = injector.get();
  }

}
