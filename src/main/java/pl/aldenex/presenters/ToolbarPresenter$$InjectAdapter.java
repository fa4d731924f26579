/*
 * Builds and fills ToolbarPresenter instances for the Dagger object graph. attach resolves
 * bindings for four command providers, a named Signal, and the ViewPresenter superclass's members.
 * getDependencies reports all of them as field dependencies. get creates the presenter with its
 * no-argument constructor, then injectMembers assigns each field and lets the superclass binding
 * inject the rest. attach must run first, because every binding field is null until then.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateUp;
import pl.aldenex.commands.OpenSideMenu;

/**
 * A per-field adapter for {@link pl.aldenex.presenters.ToolbarPresenter}. If the
 * presenter is lacking its own fields, its per-field adapter instead serves as
 * its per-class adapter.
 */
public final class ToolbarPresenter$$InjectAdapter extends Binding<ToolbarPresenter> implements Provider<ToolbarPresenter>, MembersInjector<ToolbarPresenter> {
  private Binding<Provider<NavigateBack>> navigateBackProvider;
  private Binding<Provider<NavigateUp>> navigateUpProvider;
  private Binding<Provider<OpenSideMenu>> openMenuProvider;
  private Binding<Provider<NavigateTo>> navigateTo;
  /**
   * The named signal is the one object here shared with other graph users: it is resolved by key,
   * not created per presenter, so any other holder of the same binding can fire it.
   */
  private Binding<Signal<Object>> onSideMenuItemClicked2;
  private Binding<ViewPresenter> supertype;

  public ToolbarPresenter$$InjectAdapter() {
    super("pl.aldenex.presenters.ToolbarPresenter", "members/pl.aldenex.presenters.ToolbarPresenter", false, pl.aldenex.presenters.ToolbarPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  public void attach(Linker linker) {
    navigateBackProvider = (Binding<Provider<NavigateBack>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateBack>", pl.aldenex.presenters.ToolbarPresenter.class, getClass().getClassLoader());
    navigateUpProvider = (Binding<Provider<NavigateUp>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateUp>", pl.aldenex.presenters.ToolbarPresenter.class, getClass().getClassLoader());
    openMenuProvider = (Binding<Provider<OpenSideMenu>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.OpenSideMenu>", pl.aldenex.presenters.ToolbarPresenter.class, getClass().getClassLoader());
    navigateTo = (Binding<Provider<NavigateTo>>)linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", pl.aldenex.presenters.ToolbarPresenter.class, getClass().getClassLoader());
    // The key carries the @Named qualifier ahead of the type, so only a binding declared with the
    // name onSideMenuItemClicked2 satisfies it; an unnamed Signal<Object> would not match.
    onSideMenuItemClicked2 = (Binding<Signal<Object>>)linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked2)/gartevo.signals.Signal<java.lang.Object>", pl.aldenex.presenters.ToolbarPresenter.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key, so it injects ViewPresenter's own fields
    // rather than constructing a ViewPresenter.
    supertype = (Binding<ViewPresenter>)linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", pl.aldenex.presenters.ToolbarPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graph detection.
   */
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The four providers, the named signal and the superclass binding are all field dependencies,
    // so they go into injectMembersBindings and getBindings stays empty.
    injectMembersBindings.add(navigateBackProvider);
    injectMembersBindings.add(navigateUpProvider);
    injectMembersBindings.add(openMenuProvider);
    injectMembersBindings.add(navigateTo);
    injectMembersBindings.add(onSideMenuItemClicked2);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully injected instance.
   */
  public ToolbarPresenter get() {
    // The presenter is built with its no-argument constructor, so ToolbarPresenter must keep one
    // for this adapter to compile.
    ToolbarPresenter result = new ToolbarPresenter();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * then its superclass members.
   */
  public void injectMembers(ToolbarPresenter object) {
    object.navigateBackProvider = navigateBackProvider.get();
    object.navigateUpProvider = navigateUpProvider.get();
    object.openMenuProvider = openMenuProvider.get();
    object.navigateTo = navigateTo.get();
    object.onSideMenuItemClicked2 = onSideMenuItemClicked2.get();
    // Superclass members are injected after the subclass fields, into the same object.
    supertype.injectMembers(object);
  }

}
