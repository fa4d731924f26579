/*
 * Builds the boot Wakelock extension and sets its single Context field. attach resolves the
 * Context binding, and getDependencies reports it as a field dependency. get creates an instance
 * with the no-argument constructor and passes it to injectMembers.
 */
package pl.aldenex.boot;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject members of {@link pl.aldenex.boot.Wakelock}, as well
 * as any of its caller-allocated dependencies.
 *
 */
public final class Wakelock$$InjectAdapter extends Binding<Wakelock>
    implements Provider<Wakelock>, MembersInjector<Wakelock> {
  private Binding<Context> context;

  public Wakelock$$InjectAdapter() {
    super("pl.aldenex.boot.Wakelock", "members/pl.aldenex.boot.Wakelock", false, Wakelock.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", Wakelock.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectedBindings) {
    injectedBindings.add(context);
  }

  @Override
  public Wakelock get() {
    Wakelock result = new Wakelock();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Wakelock object) {
    // The context binding stays null until attach has run, so calling this before linking throws
    // NullPointerException.
    object.context = context.get();
  }
}
