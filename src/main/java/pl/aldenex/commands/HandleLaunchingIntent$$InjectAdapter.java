/*
 * Dagger binding that creates HandleLaunchingIntent commands and fills their injected fields.
 * attach resolves one binding for each field from its key string, and getDependencies gives them
 * to the linker. get constructs the command with the no-argument constructor and calls
 * injectMembers. injectMembers assigns each field, then hands the object to the
 * SerialExecutionCommand binding for the inherited fields. The binding fields are null until
 * attach runs, so attach has to come first.
 */
package pl.aldenex.commands;

import android.content.Intent;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class HandleLaunchingIntent$$InjectAdapter extends Binding<HandleLaunchingIntent> implements Provider<HandleLaunchingIntent>, MembersInjector<HandleLaunchingIntent> {
  /**
   * Resolves a Provider of HandleLaunchingIntent, which the command's clone uses to get the
   * instance it re-initialises.
   */
  private Binding<Provider<HandleLaunchingIntent>> cloneProvider;
  /**
   * The key carries the Named qualifier launchingIntent, so only an Intent provider bound under
   * that name matches. An unqualified Intent binding would not match.
   */
  private Binding<Provider<Intent>> launchingIntent;
  /**
   * Resolves the Provider of HandleDeepLink.
   */
  private Binding<Provider<HandleDeepLink>> handleMovieIntent;
  /**
   * This field and the following command fields each resolve a Provider. HandleLaunchingIntent
   * calls get on them while it builds its queue.
   */
  private Binding<Provider<CheckIfIntentWasHandled>> checkIfIntentWasHandled;
  private Binding<Provider<CheckIfIntentIsFromHistory>> checkIfIntentIsFromHistory;
  private Binding<Provider<HandleNavigateToIntent>> handleNavigateToIntent;
  private Binding<Provider<HandlePlayStationIntent>> handlePlayRadioStationIntent;
  private Binding<Provider<HandleAlarmIntent>> handleAlarmIntent;
  /**
   * Resolved with the members prefix, so it injects the fields SerialExecutionCommand declares
   * instead of constructing one.
   */
  private Binding<SerialExecutionCommand> supertype;

  public HandleLaunchingIntent$$InjectAdapter() {
    super("pl.aldenex.commands.HandleLaunchingIntent", "members/pl.aldenex.commands.HandleLaunchingIntent", false, HandleLaunchingIntent.class);
  }

  @Override
  public void attach(Linker linker) {
    cloneProvider = (Binding<Provider<HandleLaunchingIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleLaunchingIntent>", HandleLaunchingIntent.class, getClass().getClassLoader());
    // This key string has to keep the same Named prefix as the field's annotation, or the lookup
    // resolves to a different binding.
    launchingIntent = (Binding<Provider<Intent>>) linker.requestBinding("@javax.inject.Named(value=launchingIntent)/javax.inject.Provider<android.content.Intent>", HandleLaunchingIntent.class, getClass().getClassLoader());
    handleMovieIntent = (Binding<Provider<HandleDeepLink>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>", HandleLaunchingIntent.class, getClass().getClassLoader());
    checkIfIntentWasHandled = (Binding<Provider<CheckIfIntentWasHandled>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentWasHandled>", HandleLaunchingIntent.class, getClass().getClassLoader());
    checkIfIntentIsFromHistory = (Binding<Provider<CheckIfIntentIsFromHistory>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CheckIfIntentIsFromHistory>", HandleLaunchingIntent.class, getClass().getClassLoader());
    handleNavigateToIntent = (Binding<Provider<HandleNavigateToIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleNavigateToIntent>", HandleLaunchingIntent.class, getClass().getClassLoader());
    handlePlayRadioStationIntent = (Binding<Provider<HandlePlayStationIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandlePlayStationIntent>", HandleLaunchingIntent.class, getClass().getClassLoader());
    handleAlarmIntent = (Binding<Provider<HandleAlarmIntent>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleAlarmIntent>", HandleLaunchingIntent.class, getClass().getClassLoader());
    // This lookup passes two extra arguments that none of the other lookups pass.
    supertype = (Binding<SerialExecutionCommand>) linker.requestBinding("members/pl.aldenex.commands.SerialExecutionCommand", HandleLaunchingIntent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed for members injection, since all dependencies reach the command
    // through fields.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(launchingIntent);
    injectMembersBindings.add(handleMovieIntent);
    injectMembersBindings.add(checkIfIntentWasHandled);
    injectMembersBindings.add(checkIfIntentIsFromHistory);
    injectMembersBindings.add(handleNavigateToIntent);
    injectMembersBindings.add(handlePlayRadioStationIntent);
    injectMembersBindings.add(handleAlarmIntent);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandleLaunchingIntent get() {
    // Created with the no-argument constructor, so every dependency arrives through injectMembers.
    HandleLaunchingIntent result = new HandleLaunchingIntent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandleLaunchingIntent object) {
    object.cloneProvider = cloneProvider.get();
    // The field receives the Provider itself, so the Intent is fetched only when the command calls
    // get.
    object.launchingIntent = launchingIntent.get();
    object.handleMovieIntent = handleMovieIntent.get();
    object.checkIfIntentWasHandled = checkIfIntentWasHandled.get();
    object.checkIfIntentIsFromHistory = checkIfIntentIsFromHistory.get();
    object.handleNavigateToIntent = handleNavigateToIntent.get();
    object.handlePlayRadioStationIntent = handlePlayRadioStationIntent.get();
    object.handleAlarmIntent = handleAlarmIntent.get();
    // Superclass fields are filled after the subclass fields.
    supertype.injectMembers(object);
  }

}
