/*
 * Tells the Dagger linker how to build `GetAlarmTime`. `attach` resolves a provider of the class
 * itself, the named alarm intent and the members binding of `Command`. `get` calls the no-argument
 * constructor and injects the fields. The superclass binding runs last, and `attach` must come
 * before `get` or `injectMembers`.
 */
package pl.aldenex.commands;

import android.content.Intent;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a collection of information that configures the dependency
 * injection framework. This binding describes how to load {@link GetAlarmTime} instances.
 */
public final class GetAlarmTime$$InjectAdapter extends Binding<GetAlarmTime> implements Provider<GetAlarmTime>, MembersInjector<GetAlarmTime> {
  private Binding<Provider<GetAlarmTime>> cloneProvider;
  private Binding<Intent> intent;
  private Binding<Command> supertype;

  public GetAlarmTime$$InjectAdapter() {
    super("pl.aldenex.commands.GetAlarmTime", "members/pl.aldenex.commands.GetAlarmTime", false, GetAlarmTime.class);
  }

  /**
   * Retrieves references to any other objects that needs for injection.
   */
  @SuppressWarnings("unchecked") // Imprecise injection API.
  @Override public void attach(Linker linker) {
    // A binding for `Provider<GetAlarmTime>` lets each instance create fully injected copies of
    // itself later, as used by `clone`.
    cloneProvider = (Binding<Provider<GetAlarmTime>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GetAlarmTime>", GetAlarmTime.class, getClass().getClassLoader());
    // The `@Named` qualifier is part of the key, so only an `Intent` bound under `alarmIntent`
    // matches, not a plain `Intent` binding.
    intent = (Binding<Intent>) linker.requestBinding("@javax.inject.Named(value=alarmIntent)/android.content.Intent", GetAlarmTime.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", GetAlarmTime.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(intent);
    injectMembersBindings.add(supertype);
  }

  @Override public GetAlarmTime get() {
    GetAlarmTime result = new GetAlarmTime();
    injectMembers(result);
    return result;
  }

  /**
   * The two field assignments come before the superclass injection.
   */
  @Override public void injectMembers(GetAlarmTime object) {
    object.cloneProvider = cloneProvider.get();
    object.intent = intent.get();
    supertype.injectMembers(object);
  }
}
