/*
 * Ties station-list updates to the application lifecycle. After injection, init fetches one utils
 * StationsUpdater and one SpecialStationsUpdater from their providers and registers a lifecycle
 * listener that closes over both. On start, regular list and current-item updates begin only when
 * the model holds at least one station. Special-station updates begin only when there is at least
 * one special station. On stop, both updaters are told to stop regardless.
 */
package pl.aldenex.boot;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.utils.SpecialStationsUpdater;

/**
 * Also declares pl.aldenex.utils.StationsUpdater as injectable. The two classes share a simple name
 * and differ only by package.
 */
@dagger.Module(
    library = true,
    injects = {
        pl.aldenex.utils.StationsUpdater.class,
        StationsUpdater.class
    },
    complete = false
)
public class StationsUpdater implements Extension {

  @Inject ApplicationLifecycle applicationLifecycle;
  @Inject Provider<pl.aldenex.utils.StationsUpdater> stationsUpdater;
  @Inject Provider<SpecialStationsUpdater> specialStationsUpdater;
  @Inject pl.aldenex.model.Model model;

  @Override
  public void init() {
    // Fetched once, so every later onStart and onStop call reaches the same two objects this
    // listener captured.
    pl.aldenex.utils.StationsUpdater stationsUpdater = this.stationsUpdater.get();
    SpecialStationsUpdater specialStationsUpdater = this.specialStationsUpdater.get();

    applicationLifecycle.addApplicationLifecycleListener(new ApplicationLifecycle.ApplicationLifecycleListener() {

      @Override
      public void onStart() {
        // Null and empty lists both skip starting updates; with zero stations, only the
        // special-station check below can start anything.
        if (model.stationsList.stations != null && model.stationsList.stations.size() != 0 ) {
          stationsUpdater.startStationsListUpdates();
          stationsUpdater.startStationPlaylistCurrentItemsUpdates();
        }

        if (model.stationsList.specialStations != null && model.stationsList.specialStations.size() != 0) {
          specialStationsUpdater.startSpecialStationsListUpdates();
        }
      }

      @Override public void onStop() {
        // Stops are sent unconditionally, even if onStart started nothing because both lists were
        // empty.
        stationsUpdater.stopStationsListUpdates();
        specialStationsUpdater.stopSpecialStationsListUpdates();
      }

      @Override public void onActivityRegistered(Activity activity) { /* ignore */ }
      @Override public void onActivityUnregistered(Activity activity) { /* ignore */ }

    });
  }

}
