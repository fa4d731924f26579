/*
 * Builds SetCurrentStation commands for the Dagger 1 runtime graph. attach asks the Linker for one
 * binding per dependency, and getDependencies reports them in two sets: constructor arguments and
 * injected fields. get resolves the four constructor arguments, builds the command, then runs
 * injectMembers. That fills handler and radioPlayerStop and lets the Command members binding
 * inject the base-class fields. attach must run before get or injectMembers, because every binding
 * field stays null until then.
 */
package pl.aldenex.commands;

import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.settings.SettingsManager;

/**
 * A {@code javax.inject.Provider} for instances of {@link pl.aldenex.commands.SetCurrentStation SetCurrentStation}.
 * Automatically created from its {@link javax.inject.Inject @Inject} annotated constructor.
 * As a constructor parameter, members with type {@link javax.inject.Provider} are typically preferred to {@link pl.aldenex.commands.SetCurrentStation SetCurrentStation} directly.
 */
public final class SetCurrentStation$$InjectAdapter extends Binding<pl.aldenex.commands.SetCurrentStation>
  implements Provider<pl.aldenex.commands.SetCurrentStation>, MembersInjector<pl.aldenex.commands.SetCurrentStation> {
  /**
   * These four bindings feed the constructor, in the same order as its parameters; the three after
   * them fill fields after construction.
   */
  private Binding<pl.aldenex.settings.SettingsManager> settingsManager;
  private Binding<pl.aldenex.model.Model> model;
  /**
   * Holds a binding whose value is a Provider, not a RadioPlayerStart, so the command can ask for
   * a fresh player-start command each time it autoplays.
   */
  private Binding<javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>> radioPlayerStartProvider;
  private Binding<pl.aldenex.notifications.NotificationsServiceController> notificationService;
  private Binding<Handler> handler;
  private Binding<javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>> radioPlayerStop;
  /**
   * Members-only binding for the Command base class; it constructs nothing and only injects
   * Command's own fields into an existing object.
   */
  private Binding<Command> supertype;

  public SetCurrentStation$$InjectAdapter() {
    // The false flag marks this binding as not singleton, so every get() builds a separate
    // SetCurrentStation.
    super("pl.aldenex.commands.SetCurrentStation", "members/pl.aldenex.commands.SetCurrentStation", false, pl.aldenex.commands.SetCurrentStation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    settingsManager = (Binding<pl.aldenex.settings.SettingsManager>) linker.requestBinding("pl.aldenex.settings.SettingsManager", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader());
    model = (Binding<pl.aldenex.model.Model>) linker.requestBinding("pl.aldenex.model.Model", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader());
    // Requesting the key spelled as Provider<...> makes the linker supply a Provider wrapper
    // rather than one resolved instance.
    radioPlayerStartProvider = (Binding<javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStart>", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader());
    notificationService = (Binding<pl.aldenex.notifications.NotificationsServiceController>) linker.requestBinding("pl.aldenex.notifications.NotificationsServiceController", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader());
    radioPlayerStop = (Binding<javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.RadioPlayerStop>", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader());
    // The members/ prefix asks for a field-injecting binding of Command instead of a provider of
    // Command instances.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", pl.aldenex.commands.SetCurrentStation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   * Note that this method will be called even if {@link pl.aldenex.commands.SetCurrentStation SetCurrentStation} has
   * not been yet linked.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Bindings needed by get() to call the constructor go into getBindings.
    getBindings.add(settingsManager);
    getBindings.add(model);
    getBindings.add(radioPlayerStartProvider);
    getBindings.add(notificationService);
    // Bindings needed only to set fields go into injectMembersBindings, including the base-class
    // one.
    injectMembersBindings.add(handler);
    injectMembersBindings.add(radioPlayerStop);
    injectMembersBindings.add(supertype);
  }

  @Override
  public pl.aldenex.commands.SetCurrentStation get() {
    // Argument order must match the @Inject constructor signature of SetCurrentStation.
    pl.aldenex.commands.SetCurrentStation result = new pl.aldenex.commands.SetCurrentStation(settingsManager.get(), model.get(), radioPlayerStartProvider.get(), notificationService.get());
    // Fields are injected before returning, so callers never see a command whose handler or
    // radioPlayerStop is still null.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(pl.aldenex.commands.SetCurrentStation object) {
    object.handler = handler.get();
    object.radioPlayerStop = radioPlayerStop.get();
    // Runs last so that Command's own injected fields are filled after the subclass fields.
    supertype.injectMembers(object);
  }

}
