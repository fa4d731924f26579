package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationPlaylist;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Fetches one radio station's playlist and puts its items and current item into the station's
 * own playlist. Run repeatedly by utils.StationsUpdater while the playlist is on screen.
 */
public class UpdateStationPlaylist extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Provider<UpdateStationPlaylist> cloneProvider;

    private RadioStation _station;
    private DataServiceRequest<StationPlaylist> _request;

    public UpdateStationPlaylist init(RadioStation station) {
        _station = station;
        return this;
    }

    public Station<?> getStation() {
        return _station;
    }

    @Override
    public void run() {
        // Only a PENDING command starts, so a second run of a scheduled task does nothing.
        if (_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        // The stations list leaves a station's playlist URL out when it has no playlist.
        if (_station.playlistURL == null) {
            dispatchOnFailed();
            return;
        }

        _request = dataService.getStationPlaylist(_station);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<StationPlaylist>>(this) {

            @Override
            public void onSignal(DataServiceRequest<StationPlaylist> request) {
                clear();

                StationPlaylist playlist = request.getResult().getValue();
                // The items are dispatched even when equal to the previous ones: every update
                // counts as fresh for the playlist screen. A playlist without a current song
                // leaves the current item to UpdateStationPlaylistCurrentItems.
                _station.playlist.items.setValue(playlist.items.getValue(), true);
                if (playlist.current.getValue() != null) {
                    _station.playlist.current.setValue(playlist.current.getValue());
                }

                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<StationPlaylist>>(this) {

            @Override
            public void onSignal(DataServiceRequest<StationPlaylist> request) {
                clear();
                dispatchOnFailed();
            }
        });
    }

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
        return cloneProvider.get().init(_station);
    }
}
