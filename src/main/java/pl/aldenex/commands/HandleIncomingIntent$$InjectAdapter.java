/*
 * Dagger binding that creates HandleIncomingIntent commands and fills their injected fields.
 * attach resolves one binding for each field by its key string, and getDependencies hands all of
 * them to the linker. get constructs the command with its no-argument constructor and passes it to
 * injectMembers. injectMembers assigns each field from its binding, then delegates to the
 * SerialExecutionCommand binding for the inherited fields. attach must run first, since the
 * binding fields are null until it does.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

public final class HandleIncomingIntent$$InjectAdapter extends Binding<HandleIncomingIntent> implements Provider<HandleIncomingIntent>, MembersInjector<HandleIncomingIntent> {
  private Binding<ApplicationLifecycle> lifecycle;
  /**
   * Resolves a Provider of HandleIncomingIntent, which the command's clone uses to obtain the
   * instance it re-initialises.
   */
  private Binding<Provider<HandleIncomingIntent>> cloneProvider;
  /**
   * Resolves the Provider of HandleDeepLink.
   */
  private Binding<Provider<HandleDeepLink>> handleMovieIntent;
  /**
   * This field and the ones below, up to the supertype, each resolve a Provider rather than a
   * command instance. HandleIncomingIntent calls get on them when it builds its queue.
   */
  private Binding<Provider<CheckIfIntentIsFromHistory>> checkIfIntentIsFromHistory;
  private Binding<Provider<CheckIfIntentWasHandled>> checkIfIntentWasHandled;
  private Binding<Provider<HandleNavigateToIntent>> handleNavigateToIntent;
  private Binding<Provider<HandlePlayStationIntent>> handlePlayRadioStationIntent;
  private Binding<Provider<HandleAlarmIntent>> handleAlarmIntent;
  /**
   * Resolved with the members prefix, so it fills the fields declared in SerialExecutionCommand
   * instead of creating a SerialExecutionCommand.
   */
  private Binding<SerialExecutionCommand> supertype;

  public HandleIncomingIntent$$InjectAdapter() {
    super("pl.aldenex.commands.HandleIncomingIntent", "members/pl.aldenex.commands.HandleIncomingIntent", false, HandleIncomingIntent.class);
  }

  @Override
  public void attach(Linker linker) {
    // The lifecycle key has no qualifier, so it matches the plain ApplicationLifecycle binding.
    lifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle", HandleIncomingIntent.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<HandleIncomingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleIncomingIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    handleMovieIntent = (Binding<Provider<HandleDeepLink>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>", HandleIncomingIntent.class, getClass().getClassLoader());
    checkIfIntentIsFromHistory = (Binding<Provider<CheckIfIntentIsFromHistory>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentIsFromHistory>", HandleIncomingIntent.class, getClass().getClassLoader());
    checkIfIntentWasHandled = (Binding<Provider<CheckIfIntentWasHandled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>", HandleIncomingIntent.class, getClass().getClassLoader());
    handleNavigateToIntent = (Binding<Provider<HandleNavigateToIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    handlePlayRadioStationIntent = (Binding<Provider<HandlePlayStationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    handleAlarmIntent = (Binding<Provider<HandleAlarmIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleAlarmIntent>", HandleIncomingIntent.class, getClass().getClassLoader());
    // The extra arguments on this request are the only difference from the other lookups; they
    // apply to the superclass members binding.
    supertype = (Binding<SerialExecutionCommand>) linker.requestBinding("members/pl.aldenex.commands.SerialExecutionCommand", HandleIncomingIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All bindings are added to the members-injection set, since the command receives every
    // dependency through fields.
    injectMembersBindings.add(lifecycle);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(handleMovieIntent);
    injectMembersBindings.add(checkIfIntentIsFromHistory);
    injectMembersBindings.add(checkIfIntentWasHandled);
    injectMembersBindings.add(handleNavigateToIntent);
    injectMembersBindings.add(handlePlayRadioStationIntent);
    injectMembersBindings.add(handleAlarmIntent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandleIncomingIntent get() {
    // The no-argument constructor leaves every injected field null until injectMembers runs on the
    // new object.
    HandleIncomingIntent result = new HandleIncomingIntent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandleIncomingIntent object) {
    // Each field takes the value its binding yields. For the Provider-typed fields that value is a
    // Provider, not a command.
    object.lifecycle = lifecycle.get();
    object.cloneProvider = cloneProvider.get();
    object.handleMovieIntent = handleMovieIntent.get();
    object.checkIfIntentIsFromHistory = checkIfIntentIsFromHistory.get();
    object.checkIfIntentWasHandled = checkIfIntentWasHandled.get();
    object.handleNavigateToIntent = handleNavigateToIntent.get();
    object.handlePlayRadioStationIntent = handlePlayRadioStationIntent.get();
    object.handleAlarmIntent = handleAlarmIntent.get();
    // Superclass fields are injected last, after the subclass fields.
    supertype.injectMembers(object);
  }

}
