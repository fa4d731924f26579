package pl.aldenex.views.widget;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import gartevo.signals.Signal;

/**
 * A class representing the generated logic to perform member injection for its
 * injectable type and any type it extends indirectly.
 */
public final class Toolbar$$InjectAdapter extends Binding<Toolbar> implements MembersInjector<Toolbar> {
  private Binding<Signal<Object>> onSideMenuItemClicked;
  private Binding<androidx.appcompat.widget.Toolbar> supertype;

  /**
   * Members-only binding key for Toolbar; false marks it as not a singleton.
   */
  public Toolbar$$InjectAdapter() {
    super(null, "members/pl.aldenex.views.widget.Toolbar", false, Toolbar.class);
  }

  /**
   * Used internally to link bindings/provides together.
   */
  @Override
  public void attach(Linker linker) {
    // This key must match the @Named qualifier and type on the field exactly, or linking fails.
    onSideMenuItemClicked = (Binding<Signal<Object>>) linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", Toolbar.class, getClass().getClassLoader());
    // Superclass members binding; the final flags allow a supertype with no injectable members.
    supertype = (Binding<androidx.appcompat.widget.Toolbar>) linker.requestBinding("members/androidx.appcompat.widget.Toolbar", Toolbar.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(onSideMenuItemClicked);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject members on injectable types.
   */
  @Override
  public void injectMembers(Toolbar object) {
    // Sets this class's field first, then injects the superclass members.
    object.onSideMenuItemClicked = onSideMenuItemClicked.get();
    supertype.injectMembers(object);
  }

}
