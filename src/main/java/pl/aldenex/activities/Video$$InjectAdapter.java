/*
 * Lets Dagger's object graph create `Video` activities and fill their eleven `@Inject` fields. The
 * linker must call `attach` first, which turns each key string into a `Binding`. `getDependencies`
 * then reports those bindings so the graph can link and check them. After that, `get` or
 * `injectMembers` reads each binding's value into the matching field. Calling `get` or
 * `injectMembers` before `attach` would find every binding field still null.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.model.Model;
import pl.aldenex.model.StreamType;
import pl.aldenex.presenters.HideNavigationBar;

public final class Video$$InjectAdapter extends Binding<Video> implements Provider<Video>, MembersInjector<Video> {
  /**
   * Each field holds the resolved binding for one injected field of `Video`. The generic type must
   * match the type of that field, because `injectMembers` assigns the binding's value directly.
   */
  private Binding<Provider<Signal<StreamType>>> onPlayerLoaded;
  private Binding<Provider<Signal<Void>>> onPlayerPlaybackStopped;
  private Binding<Provider<Signal<Void>>> onPlayerPlaybackResumed;
  private Binding<Provider<Activity>> currentActivity;
  private Binding<Application> application;
  private Binding<Model> model;
  private Binding<Handler> handler;
  private Binding<Resources> resources;
  private Binding<Signal<NetworkResponse>> onNetworkResponse;
  private Binding<Provider<GoToActivity>> goToActivity;
  private Binding<Provider<HideNavigationBar>> hideNavigationBar;

  public Video$$InjectAdapter() {
    // The provide key and members key both name `Video`, and `Video.class` is the requester. The
    // `false` marks the binding as not a singleton, so each `get` builds a new activity.
    super("pl.aldenex.activities.Video", "members/pl.aldenex.activities.Video", false, Video.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must match, character for character, the key its module provides. A
    // qualified key puts the `@Named` value before the type, so a spelling change on either side
    // leaves that binding unresolved when the graph links.
    onPlayerLoaded = (Binding<Provider<Signal<StreamType>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerLoaded)/javax.inject.Provider<gartevo.signals.Signal<pl.aldenex.model.StreamType>>", Video.class, getClass().getClassLoader());
    onPlayerPlaybackStopped = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Video.class, getClass().getClassLoader());
    onPlayerPlaybackResumed = (Binding<Provider<Signal<Void>>>) linker.requestBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/javax.inject.Provider<gartevo.signals.Signal<java.lang.Void>>", Video.class, getClass().getClassLoader());
    // The key uses the annotation value `current`, not the field name `currentActivity`, so
    // renaming the field does not change what is looked up.
    currentActivity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", Video.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", Video.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", Video.class, getClass().getClassLoader());
    handler = (Binding<Handler>) linker.requestBinding("android.os.Handler", Video.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", Video.class, getClass().getClassLoader());
    onNetworkResponse = (Binding<Signal<NetworkResponse>>) linker.requestBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", Video.class, getClass().getClassLoader());
    // Without a qualifier the key is just the `Provider` type, so any unqualified binding of
    // `GoToActivity` in the graph satisfies it.
    goToActivity = (Binding<Provider<GoToActivity>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.GoToActivity>", Video.class, getClass().getClassLoader());
    hideNavigationBar = (Binding<Provider<HideNavigationBar>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.presenters.HideNavigationBar>", Video.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into `injectMembersBindings` and none into `getBindings`, because `Video`
    // is built with a plain no-argument constructor and only its fields depend on the graph.
    injectMembersBindings.add(onPlayerLoaded);
    injectMembersBindings.add(onPlayerPlaybackStopped);
    injectMembersBindings.add(onPlayerPlaybackResumed);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(application);
    injectMembersBindings.add(model);
    injectMembersBindings.add(handler);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(onNetworkResponse);
    injectMembersBindings.add(goToActivity);
    injectMembersBindings.add(hideNavigationBar);
  }

  @Override
  public Video get() {
    // The activity is built with its no-argument constructor first, and its fields are filled
    // afterwards.
    Video result = new Video();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Video object) {
    // Fields typed as `Provider` receive the provider itself, so `Video` resolves those signals
    // and commands only when it calls `get()`. Plain types such as `Model` or `Handler` receive
    // their instance now.
    object.onPlayerLoaded = onPlayerLoaded.get();
    object.onPlayerPlaybackStopped = onPlayerPlaybackStopped.get();
    object.onPlayerPlaybackResumed = onPlayerPlaybackResumed.get();
    object.currentActivity = currentActivity.get();
    object.application = application.get();
    object.model = model.get();
    object.handler = handler.get();
    object.resources = resources.get();
    object.onNetworkResponse = onNetworkResponse.get();
    object.goToActivity = goToActivity.get();
    object.hideNavigationBar = hideNavigationBar.get();
  }
}
