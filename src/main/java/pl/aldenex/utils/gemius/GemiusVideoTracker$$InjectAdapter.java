/*
 * Dagger adapter that builds GemiusVideoTracker through its no-argument constructor and then fills
 * its two injected fields. attach must run first: it resolves the Application and
 * ApplicationLifecycle bindings through the Linker. getDependencies reports both bindings. get
 * creates the instance and hands it to injectMembers, which reads each binding's current value.
 */
package pl.aldenex.utils.gemius;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A JSR-330 {@code Provider} for {@link pl.aldenex.utils.gemius.GemiusVideoTracker}.
 */
public final class GemiusVideoTracker$$InjectAdapter extends Binding<GemiusVideoTracker>
    implements Provider<GemiusVideoTracker>, MembersInjector<GemiusVideoTracker> {
  private Binding<Application> application;
  private Binding<ApplicationLifecycle> applicationLifecycle;

  public GemiusVideoTracker$$InjectAdapter() {
    // Registers under both the provide key and the members key. The true flag marks the binding as
    // a singleton, matching the @Singleton annotation on the class.
    super("pl.aldenex.utils.gemius.GemiusVideoTracker", "members/pl.aldenex.utils.gemius.GemiusVideoTracker", true, pl.aldenex.utils.gemius.GemiusVideoTracker.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override
  public void attach(Linker linker) {
    application = (Binding<Application>) linker.requestBinding("android.app.Application", pl.aldenex.utils.gemius.GemiusVideoTracker.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.utils.gemius.GemiusVideoTracker.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve bindings for dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set rather than the provision set because they are field
    // injections; the constructor needs nothing.
    injectMembersBindings.add(application);
    injectMembersBindings.add(applicationLifecycle);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<GemiusVideoTracker>}.
   */
  @Override
  public GemiusVideoTracker get() {
    pl.aldenex.utils.gemius.GemiusVideoTracker result = new pl.aldenex.utils.gemius.GemiusVideoTracker();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(pl.aldenex.utils.gemius.GemiusVideoTracker object) {
    // Writes straight into package-private fields, which only works because this adapter shares
    // the tracker's package.
    object.application = application.get();
    object.applicationLifecycle = applicationLifecycle.get();
  }

}
