/*
 * Dagger 1 binding that builds HomeScreenPresenter. It injects the named list of home screens and
 * then hands off to ScreenPagerPresenter's members binding for the inherited fields.
 */
package pl.aldenex.presenters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import gartevo.data.Pair;

import pl.aldenex.views.ScreenDescription;

/**
 * A binding for {@code pl.aldenex.presenters.HomeScreenPresenter}'s members.
 */
public final class HomeScreenPresenter$$InjectAdapter extends Binding<HomeScreenPresenter> implements Provider<HomeScreenPresenter>, MembersInjector<HomeScreenPresenter> {
  /**
   * Holds the binding for the list of pairs of a String and a ScreenDescription; it is null until
   * attach runs.
   */
  private Binding<List<Pair<String, ScreenDescription>>> homeScreens;
  private Binding<ScreenPagerPresenter> supertype;

  public HomeScreenPresenter$$InjectAdapter() {
    super("pl.aldenex.presenters.HomeScreenPresenter", "members/pl.aldenex.presenters.HomeScreenPresenter", false, HomeScreenPresenter.class);
  }

  @Override public void attach(Linker linker) {
    // The key must match a module binding named homeScreens with exactly this generic type,
    // spacing included.
    homeScreens = (Binding<List<Pair<String, ScreenDescription>>>) linker.requestBinding("@javax.inject.Named(value=homeScreens)/java.util.List<gartevo.data.Pair<java.lang.String, pl.aldenex.views.ScreenDescription>>", HomeScreenPresenter.class, getClass().getClassLoader());
    supertype = (Binding<ScreenPagerPresenter>) linker.requestBinding("members/pl.aldenex.presenters.ScreenPagerPresenter", HomeScreenPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(homeScreens);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HomeScreenPresenter get() {
    HomeScreenPresenter result = new HomeScreenPresenter();
    injectMembers(result);
    return result;
  }

  /**
   * Sets homeScreens directly, then lets the superclass binding inject the rest.
   */
  @Override
  public void injectMembers(HomeScreenPresenter object) {
    object.homeScreens = homeScreens.get();
    supertype.injectMembers(object);
  }
}
