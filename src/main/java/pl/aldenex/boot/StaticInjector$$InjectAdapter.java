/*
 * Lets the graph build a StaticInjector and fill its injector field with the ObjectGraph bound as
 * @Named("root"). attach must run before get or injectMembers, since it resolves the binding that
 * injectMembers reads. getDependencies lists that binding only as a members dependency because the
 * constructor takes no arguments.
 */
package pl.aldenex.boot;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Inject adapter for {@link StaticInjector}.
 */
public final class StaticInjector$$InjectAdapter extends Binding<StaticInjector> implements Provider<StaticInjector>, MembersInjector<StaticInjector> {
  private Binding<ObjectGraph> injector;

  public StaticInjector$$InjectAdapter() {
    // The false argument means the class is not marked singleton, so each get() builds a new
    // StaticInjector.
    super("pl.aldenex.boot.StaticInjector", "members/pl.aldenex.boot.StaticInjector", false, StaticInjector.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    injector = (Binding<ObjectGraph>) linker.requestBinding("@javax.inject.Named(value=root)/dagger.ObjectGraph", StaticInjector.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(injector);
  }

  @Override
  public StaticInjector get() {
    StaticInjector result = new StaticInjector();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StaticInjector object) {
    object.injector = injector.get();
  }
}
