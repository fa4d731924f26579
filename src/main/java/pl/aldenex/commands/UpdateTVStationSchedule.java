/*
 * Loads the program guide of one TV station and stores it as that station's schedule. Call init
 * before run, because run reads the station's id. Both request listeners are registered with this
 * command as owner, and both detach and drop the request before they report complete or failed.
 * cancel does the same detaching and then cancels the command, and clone gives a fresh injected
 * instance for the same station.
 */
package pl.aldenex.commands;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.TVStation;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Fetches one TV station's schedule, one entry per day, and sets it as the station's schedule.
 */
public class UpdateTVStationSchedule extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Provider<UpdateTVStationSchedule> cloneProvider;

    /**
     * Set by init; run dereferences it, so a command that was never initialised fails with a
     * NullPointerException.
     */
    private TVStation _station;
    /**
     * The pending request: null before run, and null again once clear has run.
     */
    private DataServiceRequest<List<DailyTVStationSchedule>> _request;

    public UpdateTVStationSchedule init(TVStation station) {
        _station = station;
        return this;
    }

    @Override
    public void run() {
        super.run();

        _request = dataService.getStationEPG(_station.id, false);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<List<DailyTVStationSchedule>>>(this) {

            @Override
            public void onSignal(DataServiceRequest<List<DailyTVStationSchedule>> request) {
                // Clearing first means a cancel that the command's own listeners trigger finds no
                // request left to touch.
                clear();
                _station.schedule = request.getResult().getValue();
                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<List<DailyTVStationSchedule>>>(this) {

            @Override
            public void onSignal(DataServiceRequest<List<DailyTVStationSchedule>> request) {
                clear();
                dispatchOnFailed();
            }
        });
    }

    /**
     * A no-op after the first call, because _request is null by then; cancel after completion
     * therefore does nothing here.
     */
    private void clear() {
        if (_request != null) {
            _request.removeAllListeners(this);
            dataService.cancelRequest(_request);
            _request = null;
        }
    }

    @Override
    public void cancel() {
        clear();
        super.cancel();
    }

    @Override
    public Command<Void, Void> clone() {
        // The copy carries only the station, so it starts with no request.
        return cloneProvider.get().init(_station);
    }
}
