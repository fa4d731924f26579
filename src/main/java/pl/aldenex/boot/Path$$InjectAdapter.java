/*
 * Dagger 1 binding for the Path module class, whose one injected field is a provider of
 * ClassicPath<PathNode>. attach resolves it, getDependencies reports it for members injection, and
 * get builds a new Path and injects it. Injecting the Provider rather than the path defers
 * obtaining the ClassicPath until providePath calls get.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.ClassicPath;
import gartevo.droidLegs.extensions.classicPath.PathNode;

public final class Path$$InjectAdapter extends Binding<Path> implements Provider<Path>, MembersInjector<Path> {
  private Binding<javax.inject.Provider<ClassicPath<PathNode>>> pathProvider;

  public Path$$InjectAdapter() {
    super("pl.aldenex.boot.Path", "members/pl.aldenex.boot.Path", false, Path.class);
  }

  @Override
  public void attach(Linker linker) {
    pathProvider = (Binding<javax.inject.Provider<ClassicPath<PathNode>>>) linker.requestBinding("javax.inject.Provider<gartevo.droidLegs.extensions.classicPath.ClassicPath<gartevo.droidLegs.extensions.classicPath.PathNode>>", Path.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(pathProvider);
  }

  @Override
  public Path get() {
    Path result = new Path();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Path object) {
    // Stores the provider itself, not a path instance.
    object.pathProvider = pathProvider.get();
  }

}
