/*
 * Creates and fills MainPresenter instances for a Dagger 1 object graph. attach resolves the three
 * named side-menu signals, the BackButton and the members binding of ViewPresenter.
 * getDependencies reports all of them as members-injection dependencies, and get or injectMembers
 * may run only after that. get uses the no-argument constructor, then injectMembers sets the four
 * fields before delegating to the superclass binding.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.backButton.BackButton;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

public final class MainPresenter$$InjectAdapter extends Binding<MainPresenter> implements Provider<MainPresenter>, MembersInjector<MainPresenter> {
  private Binding<Signal<Void>> openSideMenu;
  private Binding<Signal<Void>> closeSideMenu;
  private Binding<Signal<Void>> toggleSideMenu;
  private Binding<BackButton> backButton;
  private Binding<ViewPresenter> supertype;

  public MainPresenter$$InjectAdapter() {
    super("pl.aldenex.presenters.MainPresenter", "members/pl.aldenex.presenters.MainPresenter", false, pl.aldenex.presenters.MainPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each signal key carries its @Named qualifier, so the three Signal<Void> fields resolve to
    // three separate bindings even though they share a type.
    openSideMenu = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=openSideMenu)/gartevo.signals.Signal<java.lang.Void>", pl.aldenex.presenters.MainPresenter.class, getClass().getClassLoader());
    closeSideMenu = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=closeSideMenu)/gartevo.signals.Signal<java.lang.Void>", pl.aldenex.presenters.MainPresenter.class, getClass().getClassLoader());
    toggleSideMenu = (Binding<Signal<Void>>) linker.requestBinding("@javax.inject.Named(value=toggleSideMenu)/gartevo.signals.Signal<java.lang.Void>", pl.aldenex.presenters.MainPresenter.class, getClass().getClassLoader());
    backButton = (Binding<BackButton>) linker.requestBinding("gartevo.droidLegs.extensions.backButton.BackButton", pl.aldenex.presenters.MainPresenter.class, getClass().getClassLoader());
    // Only ViewPresenter's members are requested here. MainPresenterTab's adapter reaches this
    // class through its members key, so that chain runs from the subclass down to ViewPresenter.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", pl.aldenex.presenters.MainPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because nothing is constructor-injected.
    injectMembersBindings.add(openSideMenu);
    injectMembersBindings.add(closeSideMenu);
    injectMembersBindings.add(toggleSideMenu);
    injectMembersBindings.add(backButton);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainPresenter get() {
    MainPresenter result = new MainPresenter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainPresenter object) {
    object.openSideMenu = openSideMenu.get();
    object.closeSideMenu = closeSideMenu.get();
    object.toggleSideMenu = toggleSideMenu.get();
    object.backButton = backButton.get();
    supertype.injectMembers(object);
  }

}
