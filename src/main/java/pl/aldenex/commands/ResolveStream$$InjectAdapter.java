/*
 * Dagger 1 binding for ResolveStream that uses field injection only. get() calls the no-arg
 * constructor and then injectMembers(). injectMembers() sets the four fields, including a Provider
 * of the command itself, and then runs the Command members binding. attach() must resolve every
 * binding first.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.service.DataService;

public final class ResolveStream$$InjectAdapter extends Binding<ResolveStream> implements Provider<ResolveStream>, MembersInjector<ResolveStream> {
  private Binding<Provider<ResolveStream>> cloneProvider;
  private Binding<Provider<Activity>> activity;
  private Binding<Resources> resources;
  private Binding<DataService> dataService;
  private Binding<Command> supertype;

  public ResolveStream$$InjectAdapter() {
    // NOT_SINGLETON: each get() builds a new command, which clone() relies on through
    // cloneProvider.
    super("pl.aldenex.commands.ResolveStream", "members/pl.aldenex.commands.ResolveStream", NOT_SINGLETON, ResolveStream.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Requesting a Provider of ResolveStream lets the command build fresh copies of itself later
    // without a cycle at injection time.
    cloneProvider = (Binding<Provider<ResolveStream>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ResolveStream>", ResolveStream.class, getClass().getClassLoader());
    // The @Named("current") qualifier is part of the key, so this resolves only the Activity
    // provider bound under that name.
    activity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", ResolveStream.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", ResolveStream.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("pl.aldenex.service.DataService", ResolveStream.class, getClass().getClassLoader());
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", ResolveStream.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field, so getBindings stays empty.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(activity);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(dataService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ResolveStream get() {
    // The no-arg constructor leaves all injected fields null until injectMembers() runs.
    ResolveStream result = new ResolveStream();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResolveStream object) {
    // The Provider fields get Provider objects, not instances, so the current Activity is looked
    // up each time the command calls activity.get().
    object.cloneProvider = cloneProvider.get();
    object.activity = activity.get();
    object.resources = resources.get();
    object.dataService = dataService.get();
    supertype.injectMembers(object);
  }

}
