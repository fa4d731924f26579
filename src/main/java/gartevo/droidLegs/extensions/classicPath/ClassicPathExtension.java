/*
 * Dagger 1 module that hands out ClassicPath objects, raw or typed with PathNode. Each is newly
 * created and then injected through the root ObjectGraph held in injector, so that field must be
 * set before either provide method runs.
 */
package gartevo.droidLegs.extensions.classicPath;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(
  injects = { ClassicPathExtension.class, ClassicPathTraversalExecutor.class, ClassicPath.class },
  library = true,
  complete = false
)
public class ClassicPathExtension implements Extension {

  @Inject
  @Named("root")
  ObjectGraph injector;

  public ClassicPathExtension() {

  }

  @Override
  public void init() {
  }

  @Provides ClassicPath provideClassicPath() {
    ClassicPath classicPath = new ClassicPath();
    injector.inject(classicPath);
    return classicPath;
  }

  @Provides ClassicPath<PathNode> provideTypedClassicPath() {
    ClassicPath classicPath = new ClassicPath<>();
    injector.inject(classicPath);
    return classicPath;
  }
}
