/*
 * Dagger adapter that creates SideMenuPresenter instances and injects their nine fields. attach
 * looks up a binding for each field, plus a members-only binding for the ViewPresenter superclass.
 * Two of those bindings share the type Signal<Object> and are told apart only by their @Named
 * qualifier. getDependencies lists every binding as a member-injection dependency. get builds the
 * presenter with its no-arg constructor and delegates to injectMembers, which assigns each field
 * from its binding and then lets the superclass binding fill inherited members. The bindings are
 * null until attach runs, so get and injectMembers depend on it being called first.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;

import pl.aldenex.commands.CloseSideMenu;
import pl.aldenex.commands.Logout;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Model;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.utils.Alarm.AlarmPreferences;

/**
 * A dagger injection helper for {@link pl.aldenex.presenters.SideMenuPresenter}.
 */
public final class SideMenuPresenter$$InjectAdapter extends Binding<SideMenuPresenter> implements Provider<SideMenuPresenter>, MembersInjector<SideMenuPresenter> {
  private Binding<Model> model;
  private Binding<Resources> resources;
  private Binding<Provider<Logout>> logoutProvider;
  private Binding<Provider<CloseSideMenu>> closeSideMenuProvider;
  private Binding<Provider<NavigateTo>> navigateToProvider;
  private Binding<AlarmPreferences> alarmPreferences;
  private Binding<AlarmSetting> alarmSetting;
  private Binding<Signal<Object>> onSideMenuItemClicked;
  private Binding<Signal<Object>> onSideMenuItemClicked2;
  private Binding<ViewPresenter> supertype;

  public SideMenuPresenter$$InjectAdapter() {
    // false marks the binding as unscoped, so every get call constructs a new presenter.
    super("pl.aldenex.presenters.SideMenuPresenter", "members/pl.aldenex.presenters.SideMenuPresenter", false, SideMenuPresenter.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    model = (Binding<Model>) linker.requestBinding("pl.aldenex.model.Model", SideMenuPresenter.class, getClass().getClassLoader());
    resources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SideMenuPresenter.class, getClass().getClassLoader());
    // Logout, CloseSideMenu and NavigateTo are requested as Providers, so the presenter fetches a
    // command each time it needs one rather than holding a single instance.
    logoutProvider = (Binding<Provider<Logout>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.Logout>", SideMenuPresenter.class, getClass().getClassLoader());
    closeSideMenuProvider = (Binding<Provider<CloseSideMenu>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.CloseSideMenu>", SideMenuPresenter.class, getClass().getClassLoader());
    navigateToProvider = (Binding<Provider<NavigateTo>>) linker.requestBinding("javax.inject.Provider<pl.aldenex.commands.NavigateTo>", SideMenuPresenter.class, getClass().getClassLoader());
    alarmPreferences = (Binding<AlarmPreferences>) linker.requestBinding("pl.aldenex.utils.Alarm.AlarmPreferences", SideMenuPresenter.class, getClass().getClassLoader());
    alarmSetting = (Binding<AlarmSetting>) linker.requestBinding("pl.aldenex.settings.AlarmSetting", SideMenuPresenter.class, getClass().getClassLoader());
    // The qualifier is part of the key string, and its name must match the @Named value on the
    // field exactly, or this field is bound to a different Signal.
    onSideMenuItemClicked = (Binding<Signal<Object>>) linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked)/gartevo.signals.Signal<java.lang.Object>", SideMenuPresenter.class, getClass().getClassLoader());
    onSideMenuItemClicked2 = (Binding<Signal<Object>>) linker.requestBinding("@javax.inject.Named(value=onSideMenuItemClicked2)/gartevo.signals.Signal<java.lang.Object>", SideMenuPresenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/gartevo.droidLegs.extensions.viewPresenter.ViewPresenter", SideMenuPresenter.class, getClass().getClassLoader(), false, true);
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing is added to getBindings because construction needs no injected arguments.
    injectMembersBindings.add(model);
    injectMembersBindings.add(resources);
    injectMembersBindings.add(logoutProvider);
    injectMembersBindings.add(closeSideMenuProvider);
    injectMembersBindings.add(navigateToProvider);
    injectMembersBindings.add(alarmPreferences);
    injectMembersBindings.add(alarmSetting);
    injectMembersBindings.add(onSideMenuItemClicked);
    injectMembersBindings.add(onSideMenuItemClicked2);
    injectMembersBindings.add(supertype);
  }
  @Override
  public SideMenuPresenter get() {
    SideMenuPresenter result = new SideMenuPresenter();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(SideMenuPresenter object) {
    object.model = model.get();
    object.resources = resources.get();
    object.logoutProvider = logoutProvider.get();
    object.closeSideMenuProvider = closeSideMenuProvider.get();
    object.navigateToProvider = navigateToProvider.get();
    object.alarmPreferences = alarmPreferences.get();
    object.alarmSetting = alarmSetting.get();
    object.onSideMenuItemClicked = onSideMenuItemClicked.get();
    object.onSideMenuItemClicked2 = onSideMenuItemClicked2.get();
    // The superclass binding runs after every field of this class has been assigned.
    supertype.injectMembers(object);
  }
}
