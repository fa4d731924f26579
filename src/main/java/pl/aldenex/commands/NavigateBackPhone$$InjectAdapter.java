/*
 * Links a NavigateBackPhone into the Dagger object graph. attach resolves three bindings through
 * the Linker: the path, the clone provider and the NavigateBack members. get builds an instance
 * and fills it through injectMembers. Every binding field is null until attach has run, so calling
 * get or injectMembers before linking throws a NullPointerException.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

public final class NavigateBackPhone$$InjectAdapter extends Binding<NavigateBackPhone> implements Provider<NavigateBackPhone>, MembersInjector<NavigateBackPhone> {
  private Binding<Path<PathNode>> path;
  private Binding<Provider<NavigateBackPhone>> cloneProvider;
  private Binding<NavigateBack> supertype;

  public NavigateBackPhone$$InjectAdapter() {
    // The plain key serves type requests and the members/ key serves field-only injection. false
    // leaves the binding unscoped, so each get yields a new object.
    super("pl.aldenex.commands.NavigateBackPhone", "members/pl.aldenex.commands.NavigateBackPhone", false, NavigateBackPhone.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", NavigateBackPhone.class, getClass().getClassLoader());
    cloneProvider = (Binding<Provider<NavigateBackPhone>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBackPhone>", NavigateBackPhone.class, getClass().getClassLoader());
    // Requesting by members/ key fills only NavigateBack's injected fields. The trailing flags are
    // mustHaveInjections false and library true.
    supertype = (Binding<NavigateBack>) linker.requestBinding("members/pl.aldenex.commands.NavigateBack", NavigateBackPhone.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(path);
    injectMembersBindings.add(cloneProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public NavigateBackPhone get() {
    NavigateBackPhone result = new NavigateBackPhone();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(NavigateBackPhone object) {
    object.path = path.get();
    object.cloneProvider = cloneProvider.get();
    // The subclass fields are set first, then the same object goes to the NavigateBack binding for
    // its inherited fields.
    supertype.injectMembers(object);
  }

}
