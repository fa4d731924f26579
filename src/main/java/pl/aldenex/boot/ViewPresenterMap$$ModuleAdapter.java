/*
 * Describes the boot ViewPresenterMap class to the injector as a module: which types may be
 * member-injected through it, that it includes no other modules, and how to create a module
 * instance. The module class declares no @Provides methods, so the mapping type its field needs
 * has to be bound by some other module.
 */
package pl.aldenex.boot;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link pl.aldenex.boot.ViewPresenterMap}.
 */
public final class ViewPresenterMap$$ModuleAdapter extends ModuleAdapter<ViewPresenterMap> {
  /**
   * Members-injection keys, one per class in the module's injects list. The members/ prefix asks
   * for field injection of an existing object rather than a provided instance. Both MainPresenter
   * and MainPresenterTab appear, so whichever one init pairs with Main can be injected.
   */
  private static final String[] INJECTS = { "members/pl.aldenex.boot.ViewPresenterMap", "members/pl.aldenex.presenters.MainPresenter", "members/pl.aldenex.presenters.PlayerBarPresenter", "members/pl.aldenex.presenters.VolumeBarPresenter", "members/pl.aldenex.presenters.ToolbarPresenter", "members/pl.aldenex.presenters.SideMenuPresenter", "members/pl.aldenex.presenters.SettingsScreenPresenter", "members/pl.aldenex.presenters.RadioStationsGroupPresenter", "members/pl.aldenex.presenters.SongPresenter", "members/pl.aldenex.presenters.ArtistPresenter", "members/pl.aldenex.presenters.RadioPlayerScreenPresenter", "members/pl.aldenex.presenters.RadioPlayerBackgroundPresenter", "members/pl.aldenex.presenters.RadioPlayerToolbarPresenter", "members/pl.aldenex.presenters.RadioPlaylistPresenter", "members/pl.aldenex.presenters.FavouritesPresenter", "members/pl.aldenex.presenters.ScreenPagerPresenter", "members/pl.aldenex.presenters.HomeScreenPresenter", "members/pl.aldenex.presenters.RadioStationGroupsListPresenter", "members/pl.aldenex.presenters.TVScreenPresenter", "members/pl.aldenex.presenters.TVSchedulePresenter", "members/pl.aldenex.presenters.TVStationSchedulePresenter", "members/pl.aldenex.presenters.TVStationsListScreenPresenter", "members/pl.aldenex.presenters.TVProgramPresenter", "members/pl.aldenex.presenters.TVCatchupScreenPresenter", "members/pl.aldenex.presenters.LoginPresenter", "members/pl.aldenex.presenters.VODPresenter", "members/pl.aldenex.presenters.VODRotatorPresenter", "members/pl.aldenex.presenters.MoviesListPresenter", "members/pl.aldenex.presenters.MoviePresenter", "members/pl.aldenex.presenters.SeasonPresenter", "members/pl.aldenex.presenters.AlarmSettingsPresenter", "members/pl.aldenex.presenters.AlarmPresenter", "members/pl.aldenex.presenters.RadioVideoAdsPresenter", "members/pl.aldenex.presenters.PromoBarPresenter", "members/pl.aldenex.presenters.WebViewPresenter", "members/pl.aldenex.presenters.MainPresenterTab", "members/pl.aldenex.presenters.BannerAdViewPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ViewPresenterMap$$ModuleAdapter() {
    // complete false lets the graph accept this module although the bindings its injectable types
    // need are not declared here. library false leaves it open to the unused-binding check that
    // library modules skip.
    super(ViewPresenterMap.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public ViewPresenterMap newModule() {
    // Called by the injector to obtain the module object; the plain constructor sets no fields.
    return new ViewPresenterMap();
  }
}
