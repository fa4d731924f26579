package pl.aldenex.boot;

import android.content.res.Resources;

import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.Pair;
import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.utils.ViewIdGenerator;

import pl.aldenex.R;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

/**
 * Describes every screen that a path node or a pager page can show: its layout, the id its view
 * gets, where it sits in the screen tree and whether it opens over the screen below. On a phone
 * the radio groups, TV and VOD are pages of the HOME pager; on a tablet each of them is a root
 * screen of its own. The TV screen pages between its stations list, schedule and catch-up on both.
 */
@dagger.Module(injects = ScreenDescriptions.class, complete = false, library = true)
public class ScreenDescriptions implements Extension {

    @Inject
    Resources resources;

    // The lists are filled in init and handed out as they are, so every user shares them.
    private final List<ScreenDescription> _rootScreens = new ArrayList<ScreenDescription>();
    private final List<ScreenDescription> _singleInstanceScreens = new ArrayList<ScreenDescription>();
    private final List<Pair<String, ScreenDescription>> _homeScreens = new ArrayList<Pair<String, ScreenDescription>>();

    @Override
    public void init() {
        // Utils initialises Layout as well, but it starts after this module.
        Layout.init(resources);
        boolean smartphone = Layout.getLayout() == Layout.SMARTPHONE;

        ScreenDescription home = smartphone ? addScreen(ScreenType.HOME, R.layout.screen_home, null, false) : null;
        ScreenDescription radioGroupsList = addScreen(ScreenType.RADIO_GROUPS_LIST, R.layout.screen_radio_groups_list, home, false);
        ScreenDescription tv = addScreen(ScreenType.TV, R.layout.screen_tv, home, false);
        addScreen(ScreenType.VOD, R.layout.screen_vod, home, false);
        if (home != null) {
            home.defaultSubscreen = radioGroupsList;
        }

        // TVScreen inflates its pages itself and gives them these ids.
        tv.defaultSubscreen = addScreen(ScreenType.TV_STATIONS_LIST, R.layout.tv_stations_screen, R.id.TVScreen_stationsListScreen_id, tv, false);
        addScreen(ScreenType.TV_SCHEDULE, R.layout.tv_schedule, R.id.TVScreen_scheduleScreen_id, tv, false);
        addScreen(ScreenType.TV_CATCHUP, R.layout.tv_catchup_screen, R.id.TVScreen_catchupScreen_id, tv, false);

        // Screens that open as path nodes of their own. On a tablet, details of a programme, song
        // or artist open over the screen below.
        addScreen(ScreenType.RADIO_STATIONS_LIST, R.layout.screen_radio_stations_list, null, false);
        addScreen(ScreenType.RADIO_STATION_SUBSTATIONS_LIST, R.layout.screen_radio_station_substations_list, null, false);
        addScreen(ScreenType.RADIO_STATION_PLAYLIST, R.layout.screen_radio_station_playlist, null, false);
        addScreen(ScreenType.RADIO_PLAYER, R.layout.screen_radio_player, null, false);
        addScreen(ScreenType.RADIO_PLAYER_VIDEO_ADS, R.layout.screen_radio_player_video_ads, null, false);
        addScreen(ScreenType.TV_STATION_SCHEDULE, R.layout.screen_tv_station_schedule, null, !smartphone);
        addScreen(ScreenType.TV_PROGRAM, R.layout.screen_tv_program, null, !smartphone);
        addScreen(ScreenType.MOVIES_LIST, R.layout.screen_movies_list, null, false);
        addScreen(ScreenType.MOVIE, R.layout.screen_movie, null, false);
        addScreen(ScreenType.SEASON, R.layout.screen_season, null, false);
        addScreen(ScreenType.SONG_INFO, R.layout.screen_song_info, null, !smartphone);
        addScreen(ScreenType.ARTIST_INFO, R.layout.screen_artist_info, null, !smartphone);
        addScreen(ScreenType.LOGIN, R.layout.screen_login, null, false);
        addScreen(ScreenType.FAVORITES, R.layout.screen_favorites, null, false);
        addScreen(ScreenType.SETTINGS, R.layout.screen_settings, null, false);
        addScreen(ScreenType.ALARM_SETTINGS, R.layout.screen_alarm_settings, null, false);
        addScreen(ScreenType.LICENSES, R.layout.screen_licenses, null, false);
        addScreen(ScreenType.WEB_VIEW, R.layout.screen_web_view, null, false);

        // The lists take the registered descriptions, which the navigation commands compare with
        // ScreenDescription.valueOf.
        if (smartphone) {
            _rootScreens.add(ScreenDescription.valueOf(ScreenType.HOME));

            // The pager's pages, in the order of HOME's subscreens, titled as the toolbar's items.
            _homeScreens.add(new Pair<String, ScreenDescription>("Radio", ScreenDescription.valueOf(ScreenType.RADIO_GROUPS_LIST)));
            _homeScreens.add(new Pair<String, ScreenDescription>("TV", ScreenDescription.valueOf(ScreenType.TV)));
            _homeScreens.add(new Pair<String, ScreenDescription>("Wideo", ScreenDescription.valueOf(ScreenType.VOD)));
        } else {
            _rootScreens.add(ScreenDescription.valueOf(ScreenType.RADIO_GROUPS_LIST));
            _rootScreens.add(ScreenDescription.valueOf(ScreenType.TV));
            _rootScreens.add(ScreenDescription.valueOf(ScreenType.VOD));
        }

        // Opening one of these while it is on top does not open it again.
        _singleInstanceScreens.add(ScreenDescription.valueOf(ScreenType.RADIO_PLAYER));
        _singleInstanceScreens.add(ScreenDescription.valueOf(ScreenType.FAVORITES));
        _singleInstanceScreens.add(ScreenDescription.valueOf(ScreenType.SETTINGS));
        _singleInstanceScreens.add(ScreenDescription.valueOf(ScreenType.ALARM_SETTINGS));
        _singleInstanceScreens.add(ScreenDescription.valueOf(ScreenType.LOGIN));
        _singleInstanceScreens.add(ScreenDescription.valueOf(ScreenType.LICENSES));
    }

    private ScreenDescription addScreen(ScreenType type, int layoutResourceId, ScreenDescription parentScreen, boolean showAsPopup) {
        return addScreen(type, layoutResourceId, ViewIdGenerator.getId(), parentScreen, showAsPopup);
    }

    /**
     * Registers the description and adds it to its parent's subscreens, in call order.
     */
    private ScreenDescription addScreen(ScreenType type, int layoutResourceId, int defaultViewId, ScreenDescription parentScreen, boolean showAsPopup) {
        ScreenDescription description = new ScreenDescription();
        description.type = type;
        description.layoutResourceId = layoutResourceId;
        description.defaultViewId = defaultViewId;
        description.showAsPopup = showAsPopup;
        description.parentScreen = parentScreen;

        if (parentScreen != null) {
            if (parentScreen.subscreens == null) {
                parentScreen.subscreens = new ArrayList<ScreenDescription>();
            }
            parentScreen.subscreens.add(description);
        }

        ScreenDescription.addScreenDescription(description);

        return description;
    }

    @Provides
    @Named("rootScreens")
    List<ScreenDescription> provideRootScreens() {
        return _rootScreens;
    }

    @Provides
    @Named("singleInstanceScreens")
    List<ScreenDescription> provideSingleInstanceScreens() {
        return _singleInstanceScreens;
    }

    @Provides
    @Named("homeScreens")
    List<Pair<String, ScreenDescription>> provideHomeScreens() {
        return _homeScreens;
    }
}
