/*
 * Builds and fills NavigateToPhone objects for the Dagger 1 object graph. attach must run first:
 * it asks the Linker for one binding per constructor parameter, one per injected field, and a
 * members binding for the superclass NavigateTo. getDependencies reports those same bindings so
 * the graph can be checked and linked. get calls the constructor with the parameter bindings, then
 * injectMembers sets the six fields from the member bindings and ends by handing the object to the
 * superclass binding. Until attach has run, every binding field is null.
 */
package pl.aldenex.commands;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.model.Model;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * A Binding for {@link pl.aldenex.commands.NavigateToPhone}.
 * <p>
 * It creates instances through the {@link pl.aldenex.commands.NavigateToPhone}
 * constructor and injects its fields.
 */
public final class NavigateToPhone$$InjectAdapter extends Binding<NavigateToPhone>
                         implements Provider<NavigateToPhone>, MembersInjector<NavigateToPhone> {

  private Binding<Provider<ChooseSubstation>> chooseSubstationMember;
  private Binding<Model> modelMember;
  private Binding<Path<PathNode>> pathMember;
  private Binding<Signal<ScreenType>> goToSubscreenMember;
  private Binding<Provider<ShowAboutDialog>> showAboutDialogMember;
  private Binding<List<ScreenDescription>> singleInstanceScreensMember;

  /**
   * Constructor-parameter bindings. They request the same keys as the matching member bindings, so
   * path, chooseSubstation and model are resolved twice per get(): once for the constructor and
   * again for the fields, and the field assignment runs last.
   */
  private Binding<Provider<ChooseSubstation>> chooseSubstationParam;
  private Binding<Model> modelParam;
  private Binding<Path<PathNode>> pathParam;
  /**
   * Members-only binding for NavigateTo, through which the fields declared in the superclass get
   * injected.
   */
  private Binding<NavigateTo> supertype;

  public NavigateToPhone$$InjectAdapter() {
    // The provide key is the class name and the members key adds the members/ prefix; false marks
    // the binding as not a singleton, so each get() builds a new object.
    super("pl.aldenex.commands.NavigateToPhone",
        "members/pl.aldenex.commands.NavigateToPhone",
        false,
        NavigateToPhone.class);
  }

  /**
   * Requests the bindings of the constructor parameters, the injected fields
   * and the supertype members.
   */
  @Override public void attach(Linker linker) {
    // Keys are canonical type strings with the generic arguments written out; NavigateToPhone is
    // named as the class that requires each binding.
    pathParam = (Binding<Path<PathNode>>) linker.requestBinding(
        "gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    chooseSubstationParam = (Binding<Provider<ChooseSubstation>>) linker.requestBinding(
        "javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    modelParam = (Binding<Model>) linker.requestBinding(
        "pl.aldenex.model.Model",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    pathMember = (Binding<Path<PathNode>>) linker.requestBinding(
        "gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    chooseSubstationMember = (Binding<Provider<ChooseSubstation>>) linker.requestBinding(
        "javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    modelMember = (Binding<Model>) linker.requestBinding(
        "pl.aldenex.model.Model",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    // Qualified keys put the @Named annotation before the slash, and the name must match the one
    // the providing module binds, or no binding is found.
    goToSubscreenMember = (Binding<Signal<ScreenType>>) linker.requestBinding(
        "@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    showAboutDialogMember = (Binding<Provider<ShowAboutDialog>>) linker.requestBinding(
        "javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    singleInstanceScreensMember = (Binding<List<ScreenDescription>>) linker.requestBinding(
        "@javax.inject.Named(value=singleInstanceScreens)/java.util.List<pl.aldenex.views.ScreenDescription>",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader());
    // The extra flags request a binding that need not have injections of its own and may come from
    // a library module.
    supertype = (Binding<NavigateTo>) linker.requestBinding(
        "members/pl.aldenex.commands.NavigateTo",
        NavigateToPhone.class,
        NavigateToPhone$$InjectAdapter.class.getClassLoader(),
        false, true);
  }

  /** Adds the constructor and member dependencies to the given sets. */
  @Override public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> injectMembersBindings) {
    // Constructor bindings go into the first set; field and supertype bindings go into the second,
    // matching how get() and injectMembers use them.
    injectable.add(pathParam);
    injectable.add(chooseSubstationParam);
    injectable.add(modelParam);
    injectMembersBindings.add(pathMember);
    injectMembersBindings.add(chooseSubstationMember);
    injectMembersBindings.add(modelMember);
    injectMembersBindings.add(goToSubscreenMember);
    injectMembersBindings.add(showAboutDialogMember);
    injectMembersBindings.add(singleInstanceScreensMember);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates an instance of {@link pl.aldenex.commands.NavigateToPhone}
   * and injects its members.
   */
  @Override public NavigateToPhone get() {
    // Arguments follow the constructor's order: path, chooseSubstation, model.
    NavigateToPhone result = new NavigateToPhone(pathParam.get(), chooseSubstationParam.get(), modelParam.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@link pl.aldenex.commands.NavigateToPhone}.
   */
  @Override public void injectMembers(NavigateToPhone object) {
    // Direct field access works because the adapter shares NavigateToPhone's package and the
    // fields are package-private.
    object._path = pathMember.get();
    object._chooseSubstation = chooseSubstationMember.get();
    object._model = modelMember.get();
    object.goToSubscreen = goToSubscreenMember.get();
    object.showAboutDialog = showAboutDialogMember.get();
    object.singleInstanceScreens = singleInstanceScreensMember.get();
    // Superclass members are injected after the subclass fields.
    supertype.injectMembers(object);
  }
}
