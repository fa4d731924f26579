/*
 * Dagger 1 binding for KeyboardStateManager, which uses field injection only. attach asks the
 * linker for five bindings by their string keys, getDependencies reports all five as
 * members-injection dependencies, and injectMembers copies each resolved value into the matching
 * field. get builds an instance with the no-arg constructor and then injects it, so attach must
 * run before get or injectMembers.
 */
package pl.aldenex.boot;

import android.app.Activity;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.aldenex.commands.HideKeyboard;
import pl.aldenex.commands.ShowKeyboard;

public final class KeyboardStateManager$$InjectAdapter extends Binding<KeyboardStateManager> implements Provider<KeyboardStateManager>, MembersInjector<KeyboardStateManager> {
  private Binding<Context> context;
  private Binding<gartevo.droidLegs.extensions.path.Path<PathNode>> path;
  private Binding<Provider<Activity>> currentActivity;
  private Binding<Provider<ShowKeyboard>> showKeyboard;
  private Binding<Provider<HideKeyboard>> hideKeyboard;

  public KeyboardStateManager$$InjectAdapter() {
    // The false argument makes the binding unscoped, so each get builds and injects a new
    // KeyboardStateManager; the members/ key is the one looked up when an existing instance needs
    // injecting.
    super("pl.aldenex.boot.KeyboardStateManager", "members/pl.aldenex.boot.KeyboardStateManager", false, KeyboardStateManager.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", KeyboardStateManager.class, getClass().getClassLoader());
    // Resolved by the Path<PathNode> binding that the Path module contributes under this exact key
    // string.
    path = (Binding<gartevo.droidLegs.extensions.path.Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", KeyboardStateManager.class, getClass().getClassLoader());
    // The Named qualifier is part of the key, so only a binding registered under @Named("current")
    // matches; an unqualified Provider<Activity> would not.
    currentActivity = (Binding<Provider<Activity>>) linker.requestBinding("@javax.inject.Named(value=current)/javax.inject.Provider<android.app.Activity>", KeyboardStateManager.class, getClass().getClassLoader());
    showKeyboard = (Binding<Provider<ShowKeyboard>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.ShowKeyboard>", KeyboardStateManager.class, getClass().getClassLoader());
    hideKeyboard = (Binding<Provider<HideKeyboard>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HideKeyboard>", KeyboardStateManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(path);
    injectMembersBindings.add(currentActivity);
    injectMembersBindings.add(showKeyboard);
    injectMembersBindings.add(hideKeyboard);
  }

  @Override
  public KeyboardStateManager get() {
    KeyboardStateManager result = new KeyboardStateManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(KeyboardStateManager object) {
    object.context = context.get();
    object.path = path.get();
    object.currentActivity = currentActivity.get();
    object.showKeyboard = showKeyboard.get();
    object.hideKeyboard = hideKeyboard.get();
  }

}
