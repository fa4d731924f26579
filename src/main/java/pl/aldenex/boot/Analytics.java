package pl.aldenex.boot;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.utils.GoogleAnalyticsUtils;
import pl.aldenex.utils.NavigationTracker;
import pl.aldenex.utils.PlayerErrorTracker;
import pl.aldenex.utils.uiTracker.AlarmSettingsTracker;
import pl.aldenex.utils.uiTracker.AlarmTracker;
import pl.aldenex.utils.uiTracker.FavouritesTracker;
import pl.aldenex.utils.uiTracker.HomeScreenTracker;
import pl.aldenex.utils.uiTracker.PlayerBarTracker;
import pl.aldenex.utils.uiTracker.PromoBarTracker;
import pl.aldenex.utils.uiTracker.RadioPlayerToolbarTracker;
import pl.aldenex.utils.uiTracker.RadioPlayerTracker;
import pl.aldenex.utils.uiTracker.RadioPlaylistTracker;
import pl.aldenex.utils.uiTracker.ToolbarTracker;
import pl.aldenex.utils.uiTracker.UITracker;
import pl.aldenex.views.Alarm;
import pl.aldenex.views.AlarmSettings;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.RadioPlayerToolbar;
import pl.aldenex.views.RadioPlaylist;
import pl.aldenex.views.widget.Toolbar;

/**
 * Starts the analytics: the view trackers that report UI interactions, the Google Analytics
 * screen and event tracking, and the player error tracking. UITracker builds each tracker from
 * the root graph, so the tracker classes are listed as entry points.
 */
@dagger.Module(
    injects = {
        Analytics.class,
        GoogleAnalyticsUtils.class,
        PlayerErrorTracker.class,
        NavigationTracker.class,
        UITracker.class,
        ToolbarTracker.class,
        HomeScreenTracker.class,
        PlayerBarTracker.class,
        PromoBarTracker.class,
        RadioPlayerTracker.class,
        RadioPlayerToolbarTracker.class,
        RadioPlaylistTracker.class,
        FavouritesTracker.class,
        AlarmTracker.class,
        AlarmSettingsTracker.class
    },
    complete = false,
    library = true
)
public class Analytics implements Extension {

    @Inject
    Context context;
    // Providers, so the trackers are built in init, after every extension has been injected.
    @Inject
    Provider<UITracker> uiTracker;
    @Inject
    Provider<GoogleAnalyticsUtils> googleAnalyticsUtils;
    @Inject
    Provider<PlayerErrorTracker> playerErrorTracker;

    @Override
    public void init() {
        // UITracker checks the latest mapping first, so the plain Toolbar comes before the views
        // that may extend it.
        UITracker tracker = uiTracker.get();
        tracker.addViewTracker(Toolbar.class, ToolbarTracker.class);
        tracker.addViewTracker(HomeScreen.class, HomeScreenTracker.class);
        tracker.addViewTracker(PlayerBar.class, PlayerBarTracker.class);
        tracker.addViewTracker(PromoBar.class, PromoBarTracker.class);
        tracker.addViewTracker(RadioPlayer.class, RadioPlayerTracker.class);
        tracker.addViewTracker(RadioPlayerToolbar.class, RadioPlayerToolbarTracker.class);
        tracker.addViewTracker(RadioPlaylist.class, RadioPlaylistTracker.class);
        tracker.addViewTracker(Favourites.class, FavouritesTracker.class);
        tracker.addViewTracker(Alarm.class, AlarmTracker.class);
        tracker.addViewTracker(AlarmSettings.class, AlarmSettingsTracker.class);

        googleAnalyticsUtils.get().init();
        // The singleton starts tracking in its constructor.
        playerErrorTracker.get();
    }

    @Provides
    @Named("googleAnalytics")
    SharedPreferences provideGoogleAnalyticsSharedPreferences() {
        return context.getSharedPreferences("googleAnalytics", Context.MODE_PRIVATE);
    }
}
