/*
 * Dagger binding that builds the singleton AppUpdater. Once the linker calls attach, the adapter
 * holds bindings for the four constructor arguments. getDependencies reports them, and get()
 * resolves each one and calls the @Inject constructor.
 */
package pl.aldenex.utils;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.model.Model;

public final class AppUpdater$$InjectAdapter extends Binding<AppUpdater> implements Provider<AppUpdater>
{
  private Binding<ApplicationLifecycle> applicationLifecycle;
  private Binding<Application> application;
  private Binding<Model> model;
  private Binding<Provider<GoToGooglePlay>> goToGooglePlayProvider;

  public AppUpdater$$InjectAdapter()
  {
    // The arguments are the provide key, the members key, the singleton flag and the class the
    // binding serves; the true flag matches @Singleton on AppUpdater.
    super("pl.aldenex.utils.AppUpdater", "members/pl.aldenex.utils.AppUpdater", true, pl.aldenex.utils.AppUpdater.class);
  }

  public void attach(Linker linker)
  {
    // Each dependency is requested by its key string. That string must match the key its own
    // binding is registered under, or linking fails.
    this.applicationLifecycle = ((Binding)linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", pl.aldenex.utils.AppUpdater.class, getClass().getClassLoader()));
    this.application = ((Binding)linker.requestBinding("android.app.Application", pl.aldenex.utils.AppUpdater.class, getClass().getClassLoader()));
    this.model = ((Binding)linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.utils.AppUpdater.class, getClass().getClassLoader()));
    this.goToGooglePlayProvider = ((Binding)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToGooglePlay>", pl.aldenex.utils.AppUpdater.class, getClass().getClassLoader()));
  }

  /**
   * All four go into getBindings because they are constructor arguments, not injected fields;
   * injectMembersBindings stays empty.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    getBindings.add(this.applicationLifecycle);
    getBindings.add(this.application);
    getBindings.add(this.model);
    getBindings.add(this.goToGooglePlayProvider);
  }

  public AppUpdater get()
  {
    // Must run after attach. The last argument is the Provider itself, so a GoToGooglePlay is
    // created only when the dialog calls get() on it.
    return new AppUpdater((ApplicationLifecycle)this.applicationLifecycle.get(), (Application)this.application.get(), (Model)this.model.get(), (Provider)this.goToGooglePlayProvider.get());
  }
}
