/*
 * Sends screen views and events to Google Analytics in response to navigation, UI interactions,
 * side-menu clicks, notification actions, login changes, station changes and playlist changes.
 * init must run once after injection: it loads the screen codes, UI action codes and tag strings
 * from resources, subscribes listeners to the injected signals and trackers, and creates the
 * tracker. Screen codes and event actions may contain tags that replaceTags fills in, first from
 * the Bundle sent with the navigation or interaction and then from the model's current station.
 * Every hit goes through trackView or trackEvent, and both use the tracker that createGATracker
 * creates.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.Logout;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Group;
import pl.aldenex.model.Item;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Movie;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Season;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.notifications.NotificationsService;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.uiTracker.OnUIInteractioListener;
import pl.aldenex.utils.uiTracker.UITracker;
import pl.aldenex.views.ScreenType;

@Singleton
public class GoogleAnalyticsUtils {
    /**
     * When true, each view and event is also written to the log; it is static, so it applies to
     * every instance.
     */
    public static boolean DEBUG;

    @Inject
    Application application;
    @Inject
    Resources resources;
    @Inject
    Model model;
    @Inject
    BundleExplorer bundleExplorer;
    @Inject
    NavigationTracker navigationTracker;
    @Inject
    UITracker uiTracker;
    @Inject
    Player player;

    @Inject
    @Named("onSideMenuItemClicked")
    Signal<Object> onSideMenuItemClicked;
    @Inject
    @Named("onNetworkResponse")
    Signal<NetworkResponse> onNetworkResponse;
    @Inject
    @Named("googleAnalytics")
    SharedPreferences sharedPreferences;
    @Inject
    @Named("onNotificationClicked")
    Signal<Integer> onNotificationClicked;


    /**
     * Category and action strings for one UI interaction id, read from the resource arrays; the
     * action may still contain tags.
     */
    protected static class EventInfo {
        public String categoryId;
        public String actionId;
    }

    private GoogleAnalytics _googleAnalytics;
    private Tracker _googleAnalyticsTracker;
    /**
     * Screen type to screen-code template; screen types with no entry produce no view hit.
     */
    private HashMap<ScreenType, String> _viewCodes = new HashMap<ScreenType, String>();
    /**
     * Keyed by the interaction id resource; an entry with no id is stored under -1.
     */
    private SparseArray<EventInfo> _uiEventsInfoByInteractionId = new SparseArray<EventInfo>();
    /**
     * Last screen reported by navigation; trackStationChange reads it to resend the radio player
     * view when the station changes.
     */
    private ScreenType _recentScreenType;
    /**
     * Tag strings searched for in templates; null until loadTags runs, so replaceTags needs init
     * first.
     */
    private String[] _tags;
    private RadioStation trackedStation;
    private Song currentItem;
    private PlayerState currentState;

    /**
     * Mappings and tags are loaded before the listeners are registered, so the callbacks find
     * filled tables.
     */
    public void init() {
        mapScreenTypesToCodes();
        mapUIActionsToCodes();
        loadTags();
        trackNavigation();
        trackUIActions();
        trackLoginStatus();
        trackStationChange();
        createGATracker();
        trackNotification();
        trackPlaylistItemChange();
    }

    private void trackPlaylistItemChange() {
        // Registered with this as owner, so the owner-scoped removeAllListeners below can drop the
        // playlist listener from an old station.
        model.currentStation.addListener((Station<?> o) -> {
            if (o instanceof RadioStation) {
                // When another radio station becomes current, the listener on the previous
                // station's playlist is removed so it stops sending events.
                if (!o.equals(trackedStation)) {
                    final RadioStation trackedStation = this.trackedStation;
                    if (trackedStation != null) {
                        trackedStation.playlist.current.removeAllListeners(this);
                    }
                }

                this.trackedStation = (RadioStation) o;
                this.trackedStation.playlist.current.addListener((Item item) -> {
                    // Only a change of item counts; the first item after start also counts because
                    // currentItem is null, and the item is cast to Song.
                    if (currentItem != null && !currentItem.equals(item) || currentItem == null) {
                        currentItem = (Song) item;
                        // An event is sent only while the player is PLAYING; a change while
                        // stopped only updates currentItem.
                        if (player.state.getValue() == PlayerState.PLAYING) {
                            trackEvent("GemiusPotential", "songRefreshWhilePlaying");
                        }
                    }
                }, this);


            }
        }, this);
    }

    private void mapScreenTypesToCodes() {
        // Each entry of GA_Screens is the id of a two-element array holding a ScreenType constant
        // name and its screen code.
        TypedArray uiMapping = resources.obtainTypedArray(R.array.GA_Screens);

        for (int i = 0; i < uiMapping.length(); i++) {
            int screenMapData = uiMapping.getResourceId(i, 0);
            TypedArray uiActionData = resources.obtainTypedArray(screenMapData);

            try {
                // A name that matches no constant makes valueOf throw, and the catch skips that
                // entry; a later entry for the same type replaces an earlier one.
                ScreenType screenType = ScreenType.valueOf(uiActionData.getString(0/* screen type location */));
                _viewCodes.put(screenType, uiActionData.getString(1/* code location */));
            } catch (Exception exc) {
            }
            // Recycled outside the try, so skipped entries release their array too.
            uiActionData.recycle();
        }
        uiMapping.recycle();
    }

    private void mapUIActionsToCodes() {
        TypedArray uiMapping = resources.obtainTypedArray(R.array.GA_UI_Actions);

        for (int i = 0; i < uiMapping.length(); i++) {
            // Each entry is the id of a three-element array: interaction id resource, category,
            // action.
            int uiMapData = uiMapping.getResourceId(i, 0);
            TypedArray uiActionData = resources.obtainTypedArray(uiMapData);

            EventInfo eventInfo = new EventInfo();
            eventInfo.categoryId = uiActionData.getString(1/* category id location */);
            eventInfo.actionId = uiActionData.getString(2/* event id location */);
            // Entries with the same interaction id overwrite each other, and the last one wins.
            _uiEventsInfoByInteractionId.put(uiActionData.getResourceId(0/* interaction id location */, -1), eventInfo);

            uiActionData.recycle();
        }
        uiMapping.recycle();
    }

    private void loadTags() {
        TypedArray tagsArray = resources.obtainTypedArray(R.array.GA_Tags);
        _tags = new String[tagsArray.length()];
        for (int i = 0; i < tagsArray.length(); i++) {
            _tags[i] = tagsArray.getString(i);
        }
        tagsArray.recycle();
    }

    private void createGATracker() {
        _googleAnalytics = GoogleAnalytics.getInstance(application);
        // Dry run off means hits are really sent; queued hits go out every 15 seconds.
        _googleAnalytics.setDryRun(false);
        _googleAnalytics.setLocalDispatchPeriod(15/*seconds*/);
        _googleAnalyticsTracker = _googleAnalytics.newTracker(resources.getString(R.string.GA_UA_ID));
    }

    private void trackNavigation() {
        navigationTracker.addOnNavigationListener(new NavigationTracker.OnNavigationListener() {
            @Override
            public void onNavigation(ScreenType screenType, Bundle utilsBundle) {
                // The screen is stored before the view is sent, so later station changes know
                // which screen is showing.
                _recentScreenType = screenType;
                trackView(screenType, utilsBundle);
            }
        });
    }

    private void trackNotification() {
        onNotificationClicked.add(new SignalListener<Integer>() {
            @Override
            public void onSignal(Integer notificationId) {
                // Only play and stop are tracked; other ids are ignored. Unboxing a null id would
                // throw.
                switch (notificationId) {
                    case NotificationsService.ACTION_PLAY:
                        trackEvent(resources.getString(R.string.GA_Category_Player), resources.getString(R.string.GA_Action_Notification_play));
                        break;
                    case NotificationsService.ACTION_STOP:
                        trackEvent(resources.getString(R.string.GA_Category_Player), resources.getString(R.string.GA_Action_Notification_pause));
                        break;
                }
            }
        });

    }

    private void trackUIActions() {
        uiTracker.addOnUIInteractionListener(new OnUIInteractioListener() {
            @Override
            public void onUIInteraction(int uiInteractionId, Bundle utilsBundle) {
                // Interaction ids with no mapping are ignored.
                EventInfo eventInfo = _uiEventsInfoByInteractionId.get(uiInteractionId);
                if (eventInfo != null) {
                    String action = replaceTags(eventInfo.actionId, utilsBundle);
                    trackEvent(eventInfo.categoryId, action);
                }
            }
        });

        onSideMenuItemClicked.add(new SignalListener<Object>() {
            @Override
            public void onSignal(Object itemSelected) {
                // Menu items come in either as a ScreenType or as a Provider; listed screen types
                // map to their own side-menu action, and any other type sends nothing.
                if (itemSelected instanceof ScreenType) {
                    ScreenType type = (ScreenType) itemSelected;
                    if (type == ScreenType.RADIO_GROUPS_LIST) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_radio));
                    } else if (type == ScreenType.VOD) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_vod));
                    } else if (type == ScreenType.FAVORITES) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_favorites));
                    } else if (type == ScreenType.SETTINGS) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_settings));
                    } else if (type == ScreenType.TV_SCHEDULE) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_tv_schedule));
                    } else if (type == ScreenType.TV_CATCHUP) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_tv_catchup));
                    } else if (type == ScreenType.LOGIN) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_login));
                    } else if (type == ScreenType.ALARM_SETTINGS) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_alarmSettings));
                    }
                } else if (itemSelected instanceof Provider) {
                    // The provider's get is called so the item can be identified by the type of
                    // the instance it returns; only Logout is tracked.
                    Object instance = ((Provider<?>) itemSelected).get();
                    if (instance instanceof Logout) {
                        trackEvent(resources.getString(R.string.GA_Category_SideMenu), resources.getString(R.string.GA_Action_SideMenu_logout));
                    }
                }
            }
        });
    }

    private void trackLoginStatus() {
        model.user.loginStatus.addListener(new IValueChangeListener<LoginStatus>() {
            @Override
            public void onChange(LoginStatus value) {
                // Any value other than LOGGED_IN, null included, is sent as a logout event.
                if (value == LoginStatus.LOGGED_IN) {
                    trackEvent(resources.getString(R.string.GA_Category_Login), resources.getString(R.string.GA_Action_Login_login));
                } else {
                    trackEvent(resources.getString(R.string.GA_Category_Login), resources.getString(R.string.GA_Action_Login_logout));
                }
            }
        });
    }

    private void trackStationChange() {
        model.currentStation.addListener(new IValueChangeListener<Station<?>>() {
            @Override
            public void onChange(Station<?> value) {
                // The radio player view is sent again only while it is the latest screen, with the
                // new station id in a fresh Bundle so tags can resolve to the new station.
                if (_recentScreenType == ScreenType.RADIO_PLAYER && value != null) {
                    Bundle utilsBundle = new Bundle();
                    utilsBundle.putString("stationId", value.id);
                    trackView(_recentScreenType, utilsBundle);
                }
            }
        });
    }

    public void trackView(ScreenType screenType, Bundle utilsBundle) {
        String viewGACode = _viewCodes.get(screenType);
        if (viewGACode != null) {
            if (DEBUG) Log.i("aldeNex", "-------GA VIEW ------------------------");
            // Tags are replaced on each call, so one stored template gives a different screen name
            // per Bundle.
            viewGACode = replaceTags(viewGACode, utilsBundle);

            if (DEBUG)
                Log.i("aldeNex", "track view (with args): " + viewGACode);
            // The screen name is set on the shared tracker and stays for later hits until the next
            // view changes it.
            _googleAnalyticsTracker.setScreenName(viewGACode);
            _googleAnalyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackEvent(String categoryId, String action) {
        if (DEBUG) {
            Log.i("aldeNex", "-------GA EVENT -----------------------");
            Log.i("aldeNex", "track event: " + categoryId + " / " + action);
        }
        // Category and action are sent as given; templates must already have their tags replaced.
        _googleAnalyticsTracker.send(new HitBuilders.EventBuilder().setCategory(categoryId).setAction(action).build());
    }

    /**
     * Each tag found in the text is replaced at every place it occurs, using the Bundle value
     * first and the model value as fallback, and an empty string if neither gives one.
     */
    protected String replaceTags(String text, Bundle utilsBundle) {
        for (String tag : _tags) {
            if (text.indexOf(tag) != -1) {
                String tagValue = null;

                // A null Bundle skips straight to the model-based lookup.
                if (utilsBundle != null) {
                    tagValue = getTagValue(tag, utilsBundle);
                }

                if (tagValue == null) {
                    tagValue = getTagValue(tag);
                }

                tagValue = StringUtils.toWebSafe(tagValue, true);

                if (tagValue == null) {
                    tagValue = "";
                }
                // An empty value leaves adjacent slashes, for example a/TAG/b becomes a//b.
                text = text.replace(tag, tagValue);
            }
        }

        // collapse repeated slashes left by empty tag values
        while (text.indexOf("//") != -1) {
            text = text.replace("//", "/");
        }
        text = StringUtils.removeTrailingSlashes(text);
        return text;
    }

    /**
     * Compares the tag with each tag resource string in turn; most matches return the Bundle value
     * even when it is null, which sends replaceTags to the model lookup.
     */
    protected String getTagValue(String tag, Bundle bundle) {
        if (tag.equals(resources.getString(R.string.GA_Tag_Url))) {
            return bundleExplorer.getUrl(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_StationsGroupName))) {
            return bundleExplorer.getStationsGroupName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_StationName))) {
            return bundleExplorer.getRootStationName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SubstationName))) {
            return bundleExplorer.getStationName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_ArtistName))) {
            return bundleExplorer.getArtistName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SongName))) {
            return bundleExplorer.getSongName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_VodCategoryName))) {
            return bundleExplorer.getVODCategoryName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SeriesName))) {
            return bundleExplorer.getSeriesName(bundle);
        }

        // With no group name the checks continue, none of the later ones match this tag, and the
        // method returns null.
        if (tag.equals(resources.getString(R.string.GA_Tag_MoviesGroupName))) {
            String groupName = bundleExplorer.getMoviesGroupName(bundle);
            if (groupName != null)
                return groupName;
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SeasonNo))) {
            // A negative season number means no value; 3 becomes "3".
            int seasonNo = bundleExplorer.getSeasonNo(bundle);
            if (seasonNo >= 0)
                return seasonNo + "";
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SeasonType))) {
            // A missing group is null, fails the Season check and gives the show type; only a
            // Season with a number of 0 or more counts as series.
            Group group = (Group) bundle.getSerializable("group");
            if (group instanceof Season && ((Season) group).seasonNo >= 0)
                return resources.getString(R.string.GA_Tag_SeasonType_series);
            else
                return resources.getString(R.string.GA_Tag_SeasonType_show);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SeriesEpisode))) {
            // Episode numbers of 0 or less give no value, so the tag falls back to the model
            // lookup and then to an empty string.
            if (bundleExplorer.getMovieEpisodeNo(bundle) > 0)
                return bundleExplorer.getMovieEpisodeNo(bundle) + "";
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_MovieName))) {
            return bundleExplorer.getMovieName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_MovieType))) {
            // With no movie in the Bundle this tag gets null here. A movie with a series is a
            // series when its episode number is above 0 and a show otherwise, and a movie without
            // a series is a movie.
            Movie movie = (Movie) bundle.getSerializable("movie");
            if (movie != null) {
                if (movie.series != null) {
                    if (bundleExplorer.getMovieEpisodeNo(bundle) > 0)
                        return resources.getString(R.string.GA_Tag_MovieType_series);
                    else
                        return resources.getString(R.string.GA_Tag_MovieType_show);
                } else {
                    return resources.getString(R.string.GA_Tag_MovieType_movie);
                }
            }
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_TVProgramName))) {
            return bundleExplorer.getProgramName(bundle);
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_TVProgramType))) {
            // A program with at least one stream is catchup; a program whose stream list is null
            // or empty is schedule.
            EPGProgram program = (EPGProgram) bundle.getSerializable("tvProgram");
            if (program != null) {
                if (program.streams != null && program.streams.size() > 0)
                    return resources.getString(R.string.GA_Tag_TVProgramType_catchup);
                else
                    return resources.getString(R.string.GA_Tag_TVProgramType_schedule);
            }
        }

        return null;
    }

    /**
     * Reads only the model's current station; it covers just the station and substation tags.
     */
    protected String getTagValue(String tag) {
        // Station specific tags
        if (tag.equals(resources.getString(R.string.GA_Tag_StationName))) {
            Station<?> station = model.currentStation.getValue();

            if (station != null) {
                // Walks up to the root: a station C with parent B whose parent is A gives A's
                // name.
                while (station.parent != null)
                    station = station.parent;
                return station.name;
            }
        }

        if (tag.equals(resources.getString(R.string.GA_Tag_SubstationName))) {
            Station<?> mainStation = model.currentStation.getValue();

            // A station with no parent is not a substation, so it gives no value here.
            if (mainStation != null && mainStation.parent != null) {
                return mainStation.name;
            }
        }

        return null;
    }
}
