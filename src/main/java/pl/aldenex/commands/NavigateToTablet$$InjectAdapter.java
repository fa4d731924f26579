/*
 * Builds and fills NavigateToTablet objects for the Dagger 1 object graph. attach must run before
 * anything else: it requests bindings for the three constructor parameters, the seven injected
 * fields and the members of the superclass NavigateTo. getDependencies hands these to the graph
 * for linking and validation. get constructs through the constructor and then calls injectMembers,
 * which assigns each field and finally passes the object to the superclass binding. Beside the
 * members the phone variant also has, this adapter supplies the named rootScreens list.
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
 * A Binding for {@link pl.aldenex.commands.NavigateToTablet}.
 * <p>
 * It creates instances through the {@link pl.aldenex.commands.NavigateToTablet}
 * constructor and injects its fields.
 */
public final class NavigateToTablet$$InjectAdapter extends Binding<NavigateToTablet>
                         implements Provider<NavigateToTablet>, MembersInjector<NavigateToTablet> {

  private Binding<Provider<ChooseSubstation>> chooseSubstationMember;
  private Binding<Model> modelMember;
  private Binding<Path<PathNode>> pathMember;
  private Binding<Signal<ScreenType>> goToSubscreenMember;
  /**
   * List of screens that act as containers for their child screens; it is looked up under the
   * "rootScreens" name.
   */
  private Binding<List<ScreenDescription>> rootScreensMember;
  private Binding<Provider<ShowAboutDialog>> showAboutDialogMember;
  private Binding<List<ScreenDescription>> singleInstanceScreensMember;

  /**
   * Constructor-parameter bindings. They use the same keys as the path, chooseSubstation and model
   * member bindings, so those three values are fetched once for the constructor and again for the
   * fields.
   */
  private Binding<Provider<ChooseSubstation>> chooseSubstationParam;
  private Binding<Model> modelParam;
  private Binding<Path<PathNode>> pathParam;
  /**
   * Members-only binding of NavigateTo, so the superclass's injected fields are filled as well.
   */
  private Binding<NavigateTo> supertype;

  public NavigateToTablet$$InjectAdapter() {
    // The provide key is the class name and the members key carries the members/ prefix; false
    // means not a singleton, so each get() yields a new command.
    super("pl.aldenex.commands.NavigateToTablet",
        "members/pl.aldenex.commands.NavigateToTablet",
        false,
        NavigateToTablet.class);
  }

  /**
   * Requests the bindings of the constructor parameters, the injected fields
   * and the supertype members.
   */
  @Override public void attach(Linker linker) {
    // Keys are canonical type strings with full generic arguments, and NavigateToTablet is given
    // as the class requiring each binding.
    pathParam = (Binding<Path<PathNode>>) linker.requestBinding(
        "gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    chooseSubstationParam = (Binding<Provider<ChooseSubstation>>) linker.requestBinding(
        "javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    modelParam = (Binding<Model>) linker.requestBinding(
        "pl.aldenex.model.Model",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    pathMember = (Binding<Path<PathNode>>) linker.requestBinding(
        "gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    chooseSubstationMember = (Binding<Provider<ChooseSubstation>>) linker.requestBinding(
        "javax.inject.Provider<pl.aldenex.commands.ChooseSubstation>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    modelMember = (Binding<Model>) linker.requestBinding(
        "pl.aldenex.model.Model",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    // Named keys put the @Named qualifier before the slash; the name must equal the one a module
    // binds, or no binding is found.
    goToSubscreenMember = (Binding<Signal<ScreenType>>) linker.requestBinding(
        "@javax.inject.Named(value=goToSubscreen)/gartevo.signals.Signal<pl.aldenex.views.ScreenType>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    singleInstanceScreensMember = (Binding<List<ScreenDescription>>) linker.requestBinding(
        "@javax.inject.Named(value=singleInstanceScreens)/java.util.List<pl.aldenex.views.ScreenDescription>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    showAboutDialogMember = (Binding<Provider<ShowAboutDialog>>) linker.requestBinding(
        "javax.inject.Provider<pl.aldenex.commands.ShowAboutDialog>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    // The rootScreens and singleInstanceScreens keys share one list type and differ only in their
    // qualifier.
    rootScreensMember = (Binding<List<ScreenDescription>>) linker.requestBinding(
        "@javax.inject.Named(value=rootScreens)/java.util.List<pl.aldenex.views.ScreenDescription>",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader());
    // The two extra flags ask for a binding that may have no injections of its own and may come
    // from a library module.
    supertype = (Binding<NavigateTo>) linker.requestBinding(
        "members/pl.aldenex.commands.NavigateTo",
        NavigateToTablet.class,
        NavigateToTablet$$InjectAdapter.class.getClassLoader(),
        false, true);
  }

  /** Adds the constructor and member dependencies to the given sets. */
  @Override public void getDependencies(Set<Binding<?>> injectable, Set<Binding<?>> injectMembersBindings) {
    // Constructor bindings go into the first set; field and superclass bindings go into the
    // second.
    injectable.add(pathParam);
    injectable.add(chooseSubstationParam);
    injectable.add(modelParam);
    injectMembersBindings.add(pathMember);
    injectMembersBindings.add(chooseSubstationMember);
    injectMembersBindings.add(modelMember);
    injectMembersBindings.add(goToSubscreenMember);
    injectMembersBindings.add(singleInstanceScreensMember);
    injectMembersBindings.add(showAboutDialogMember);
    injectMembersBindings.add(rootScreensMember);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates an instance of {@link pl.aldenex.commands.NavigateToTablet}
   * and injects its members.
   */
  @Override public NavigateToTablet get() {
    // Parameters are passed in constructor order: path, chooseSubstation, model.
    NavigateToTablet result = new NavigateToTablet(pathParam.get(), chooseSubstationParam.get(), modelParam.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@link pl.aldenex.commands.NavigateToTablet}.
   */
  @Override public void injectMembers(NavigateToTablet object) {
    // Direct assignment works because the adapter sits in the same package as the package-private
    // fields.
    object._path = pathMember.get();
    object._chooseSubstation = chooseSubstationMember.get();
    object._model = modelMember.get();
    object.goToSubscreen = goToSubscreenMember.get();
    object.singleInstanceScreens = singleInstanceScreensMember.get();
    object.showAboutDialog = showAboutDialogMember.get();
    object.rootScreens = rootScreensMember.get();
    // Superclass members are injected after the subclass fields.
    supertype.injectMembers(object);
  }
}
