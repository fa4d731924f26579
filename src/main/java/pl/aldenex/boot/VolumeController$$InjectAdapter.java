/*
 * Builds and injects the boot VolumeController extension. attach looks up four bindings by key,
 * and getDependencies reports all of them as field dependencies. injectMembers copies one value
 * from each binding into the matching field of an object that get builds with the no-argument
 * constructor. The field bindings stay null until the linker calls attach, so get and
 * injectMembers depend on that call having happened first.
 */
package pl.aldenex.boot;

import android.app.Application;
import android.os.Handler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

/**
 * A binding to inject members of {@link pl.aldenex.boot.VolumeController}, as well
 * as any of its caller-allocated dependencies.
 *
 */
public final class VolumeController$$InjectAdapter extends Binding<VolumeController>
    implements Provider<VolumeController>, MembersInjector<VolumeController> {
  private Binding<Application> application;
  private Binding<Handler> handler;
  /**
   * Holds the binding for the Lazy wrapper, not for the controller itself, so injecting the
   * extension does not yet construct the utils VolumeController.
   */
  private Binding<Lazy<pl.aldenex.utils.VolumeController>> volumeControllerProvider;
  private Binding<ApplicationLifecycle> applicationLifecycle;

  public VolumeController$$InjectAdapter() {
    super("pl.aldenex.boot.VolumeController", "members/pl.aldenex.boot.VolumeController", false, VolumeController.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each lookup names VolumeController.class as the requester, which the linker can cite when a
    // key has no binding.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", VolumeController.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", VolumeController.class, getClass().getClassLoader());
    // The Lazy key wraps the binding for pl.aldenex.utils.VolumeController, which this module's
    // provideVolumeController supplies.
    volumeControllerProvider = (Binding<Lazy<pl.aldenex.utils.VolumeController>>) linker.requestBinding("dagger.Lazy<pl.aldenex.utils.VolumeController>", VolumeController.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", VolumeController.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectedBindings) {
    // All four go into the injected set and none into the first set, because the constructor takes
    // no arguments.
    injectedBindings.add(application);
    injectedBindings.add(handler);
    injectedBindings.add(volumeControllerProvider);
    injectedBindings.add(applicationLifecycle);
  }

  @Override
  public VolumeController get() {
    VolumeController result = new VolumeController();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VolumeController object) {
    object.application = application.get();
    object.handler = handler.get();
    // Receives a Lazy handle; the utils VolumeController is created only when the extension first
    // calls get on it.
    object.volumeControllerProvider = volumeControllerProvider.get();
    object.applicationLifecycle = applicationLifecycle.get();
  }
}
