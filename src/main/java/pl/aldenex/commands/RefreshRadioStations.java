package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.utils.StationsUpdater;

/**
 * Asks utils.StationsUpdater for a stations list update now (starting its schedule if it is not
 * running) and ends as that update ends.
 */
public class RefreshRadioStations extends Command<Void, Void> {

    @Inject StationsUpdater stationsUpdater;
    @Inject Provider<RefreshRadioStations> cloneProvider;

    @Override
    public void run() {
        super.run();

        // The listeners are attached first, so an update that ends during the start call is not
        // missed.
        stationsUpdater.onStationsListUpdateComplete.addOnce(new SignalListener<Void>(this) {

            @Override
            public void onSignal(Void data) {
                clear();
                dispatchOnComplete();
            }
        });
        stationsUpdater.onStationsListUpdateError.addOnce(new SignalListener<Void>(this) {

            @Override
            public void onSignal(Void data) {
                clear();
                dispatchOnFailed();
            }
        });
        stationsUpdater.onStationsListUpdateCancelled.addOnce(new SignalListener<Void>(this) {

            @Override
            public void onSignal(Void data) {
                clear();
                dispatchOnCancelled();
            }
        });

        stationsUpdater.startStationsListUpdates();
    }

    private void clear() {
        stationsUpdater.onStationsListUpdateComplete.removeAll(this);
        stationsUpdater.onStationsListUpdateError.removeAll(this);
        stationsUpdater.onStationsListUpdateCancelled.removeAll(this);
    }

    @Override
    public void cancel() {
        clear();
        super.cancel();
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get();
    }
}
