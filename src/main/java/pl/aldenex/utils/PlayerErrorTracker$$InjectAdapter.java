/*
 * Builds PlayerErrorTracker for the Dagger object graph by passing five resolved bindings to its
 * constructor. attach looks up each dependency by its key, getDependencies reports them to the
 * graph, and get constructs the tracker from their current values.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.player.Player;

/**
 * Dagger binding that creates {@code PlayerErrorTracker} through its {@code @Inject} constructor.
 */
public final class PlayerErrorTracker$$InjectAdapter extends Binding<PlayerErrorTracker > implements Provider<PlayerErrorTracker > {
  private Binding<Application> application;
  private Binding<Resources> resources;
  private Binding<Player> player;
  private Binding<Context> context;
  private Binding<Model> model;

  public PlayerErrorTracker$$InjectAdapter() {
    // The provide key and the members key both name PlayerErrorTracker, and the true flag matches
    // the @Singleton annotation on the class.
    super("pl.aldenex.utils.PlayerErrorTracker", "members/pl.aldenex.utils.PlayerErrorTracker", true, PlayerErrorTracker.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is looked up by the fully qualified name of its type, with PlayerErrorTracker
    // recorded as the type that needs it.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", PlayerErrorTracker.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", PlayerErrorTracker.class, getClass().getClassLoader());
    player = (Binding<Player>) linker.requestBinding("pl.aldenex.player.Player", PlayerErrorTracker.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PlayerErrorTracker.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", PlayerErrorTracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five bindings go into getBindings and none into injectMembersBindings, because the
    // tracker receives everything through its constructor and has no injected fields.
    getBindings.add(application);
    getBindings.add(resources);
    getBindings.add(player);
    getBindings.add(context);
    getBindings.add(model);
  }

  @Override
  public PlayerErrorTracker  get() {
    // The argument order must match the constructor signature: Application, Resources, Player,
    // Context, Model.
    return new PlayerErrorTracker (application.get(), resources.get(), player.get(), context.get(), model.get());
  }

}
