/*
 * Dagger binding that creates HandleDeepLink commands and fills their injected fields. attach
 * looks up one binding for each injected field by its key string. getDependencies reports those
 * bindings to the linker. get builds a command with the no-argument constructor and passes it to
 * injectMembers. injectMembers copies a value from each binding into the matching package-visible
 * field, then lets the Command binding fill the inherited fields. attach has to run before get or
 * injectMembers, because every binding field stays null until then.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenType;

public final class HandleDeepLink$$InjectAdapter extends Binding<HandleDeepLink> implements Provider<HandleDeepLink>, MembersInjector<HandleDeepLink> {
  /**
   * Resolves the Provider of HandleDeepLink itself; HandleDeepLink.clone uses it to obtain the
   * instance it re-initialises.
   */
  private Binding<Provider<HandleDeepLink>> cloneProvider;
  private Binding<Resources> resources;
  private Binding<Model> model;
  private Binding<Provider<PlayRadioStation>> playRadioStation;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  /**
   * This field and the next use keys that carry the Named qualifier, so they match only values
   * bound under defaultScreenType and defaultScreenArguments. Other ValueObject bindings of the
   * same type do not match.
   */
  private Binding<ValueObject<ScreenType>> defaultScreenType;
  private Binding<ValueObject<Bundle>> defaultScreenArguments;
  private Binding<Command> supertype;

  public HandleDeepLink$$InjectAdapter() {
    super("pl.aldenex.commands.HandleDeepLink", "members/pl.aldenex.commands.HandleDeepLink", false, HandleDeepLink.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string has to match the type of the field it fills, including any Named prefix. A
    // key that matches no module binding fails when the linker resolves it.
    cloneProvider = (Binding<Provider<HandleDeepLink>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.HandleDeepLink>", HandleDeepLink.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", HandleDeepLink.class, getClass().getClassLoader());
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", HandleDeepLink.class, getClass().getClassLoader());
    playRadioStation = (Binding<Provider<PlayRadioStation>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.PlayRadioStation>", HandleDeepLink.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", HandleDeepLink.class, getClass().getClassLoader());
    defaultScreenType = (Binding<ValueObject<ScreenType>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenType)/gartevo.data.ValueObject<pl.aldenex.views.ScreenType>", HandleDeepLink.class, getClass().getClassLoader());
    defaultScreenArguments = (Binding<ValueObject<Bundle>>) linker.requestBinding("@javax.inject.Named(value=defaultScreenArguments)/gartevo.data.ValueObject<android.os.Bundle>", HandleDeepLink.class, getClass().getClassLoader());
    // The members prefix asks for the binding that injects Command's own fields, not one that
    // constructs a Command. injectMembers calls it last.
    supertype = (Binding<Command>) linker.requestBinding("members/pl.aldenex.commands.Command", HandleDeepLink.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into the members-injection set, because all of them feed field injection
    // and none feeds a constructor.
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(model);
    injectMembersBindings.add(playRadioStation);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(defaultScreenType);
    injectMembersBindings.add(defaultScreenArguments);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HandleDeepLink get() {
    // HandleDeepLink is built with its no-argument constructor, so all of its dependencies arrive
    // through the field assignments in injectMembers.
    HandleDeepLink result = new HandleDeepLink();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HandleDeepLink object) {
    object.cloneProvider = cloneProvider.get();
    object.resources = resources.get();
    object.model = model.get();
    object.playRadioStation = playRadioStation.get();
    object.navigateToProvider = navigateToProvider.get();
    object.defaultScreenType = defaultScreenType.get();
    object.defaultScreenArguments = defaultScreenArguments.get();
    // The superclass fields are filled after the subclass fields, by the Command binding.
    supertype.injectMembers(object);
  }

}
