/*
 * Stores the root ObjectGraph in a static field when init runs, so objects the graph did not
 * create can call inject(target) to have their fields filled.
 */
package pl.aldenex.boot;

import dagger.ObjectGraph;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

@dagger.Module(
    library = true,
    injects = StaticInjector.class,
    complete = false
)
public class StaticInjector implements Extension {

  private static ObjectGraph staticInjector;

  @Inject @Named("root") ObjectGraph injector;

  @Override
  public void init() {
    staticInjector = injector;
  }

  /**
   * Only works after init: before then staticInjector is null, the resulting exception is
   * swallowed, and target stays uninjected.
   */
  public static void inject(Object target) {
    try {
      staticInjector.inject(target);
    } catch (Exception ex) {
      // injection failures are ignored
    }
  }

}
