/*
 * Creates and fills MainPresenterTab instances. attach resolves the Path binding and
 * MainPresenter's members binding, and getDependencies lists both as members-injection
 * dependencies. get then constructs the tab presenter and injects it.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

public final class MainPresenterTab$$InjectAdapter extends Binding<MainPresenterTab> implements Provider<MainPresenterTab>, MembersInjector<MainPresenterTab> {
  private Binding<Path<PathNode>> path;
  private Binding<MainPresenter> supertype;

  public MainPresenterTab$$InjectAdapter() {
    super("pl.aldenex.presenters.MainPresenterTab", "members/pl.aldenex.presenters.MainPresenterTab", false, pl.aldenex.presenters.MainPresenterTab.class);
  }

  @Override
  public void attach(Linker linker) {
    path = (Binding<Path<PathNode>>) linker.requestBinding("gartevo.droidLegs.extensions.path.Path<gartevo.droidLegs.extensions.classicPath.PathNode>", pl.aldenex.presenters.MainPresenterTab.class, getClass().getClassLoader());
    // Delegating to MainPresenter's members key means the side-menu signals, the BackButton and
    // the ViewPresenter fields are injected too, after path is set.
    supertype = (Binding<MainPresenter>) linker.requestBinding("members/pl.aldenex.presenters.MainPresenter", pl.aldenex.presenters.MainPresenterTab.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(path);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainPresenterTab get() {
    // Builds a new instance on every call, since the constructor passes false for singleton.
    MainPresenterTab result = new MainPresenterTab();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainPresenterTab object) {
    object.path = path.get();
    supertype.injectMembers(object);
  }

}
