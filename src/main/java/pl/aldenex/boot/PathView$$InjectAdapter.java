package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's members. Beyond construction, parameters are injected via
 * fields.
 *
 */
public final class PathView$$InjectAdapter extends Binding<PathView> implements Provider<PathView>, MembersInjector<PathView> {
  private Binding<ObjectGraph> injector;

  public PathView$$InjectAdapter() {
    // The members key must match the "members/pl.aldenex.boot.PathView" entry in the module's
    // INJECTS list. false means each get builds a new instance.
    super("pl.aldenex.boot.PathView", "members/pl.aldenex.boot.PathView", false,
        pl.aldenex.boot.PathView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key must carry the same @Named("root") qualifier as the field. Without it, linking
    // resolves to a different binding or to none.
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph",
        pl.aldenex.boot.PathView.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings this binding depends on to the given sets.
   *
   * @param getBindings a set of bindings. Binding#attach should be called on these instances.
   * @param injectedBindings a set of injected bindings. Binding#attach will not be called on these.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectedBindings) {
    // The ObjectGraph is a field dependency, so it goes into the injected set rather than the get
    // set.
    injectedBindings.add(injector);
  }

  /**
   * Returns a provided instance.
   */
  @Override public pl.aldenex.boot.PathView get() {
    // The object is built first and filled afterward, so its injector is null until injectMembers
    // returns.
    pl.aldenex.boot.PathView result = new pl.aldenex.boot.PathView();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members of {@code object} that this {@code Binding} is
   * responsible for injecting.
   */
  @Override public void injectMembers(pl.aldenex.boot.PathView object) {
    // This needs attach to have run first, because the injector binding is null until then.
    object.injector = injector.get();
  }

}
