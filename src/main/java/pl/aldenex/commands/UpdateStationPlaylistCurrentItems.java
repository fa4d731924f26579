package pl.aldenex.commands;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Fetches the current song of every station and sets it as the current playlist item of each
 * radio station in the model with that stationId. Run repeatedly by utils.StationsUpdater.
 */
public class UpdateStationPlaylistCurrentItems extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<UpdateStationPlaylistCurrentItems> cloneProvider;

    private DataServiceRequest<HashMap<String, Item>> _request;

    @Override
    public void run() {
        // Only a PENDING command starts, so a second run of a scheduled task does nothing.
        if (_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        _request = dataService.getStationPlaylistCurrentItems();

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<HashMap<String, Item>>>(this) {

            @Override
            public void onSignal(DataServiceRequest<HashMap<String, Item>> request) {
                clear();

                // The result is keyed by stationId, which several stations may share.
                for (Map.Entry<String, Item> entry : request.getResult().getValue().entrySet()) {
                    List<Station<?>> stations = model.stationsList.getStationsByStationId(entry.getKey());
                    if (stations == null) continue;

                    for (Station<?> station : stations) {
                        if (station instanceof RadioStation) {
                            ((RadioStation) station).playlist.current.setValue(entry.getValue());
                        }
                    }
                }

                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<HashMap<String, Item>>>(this) {

            @Override
            public void onSignal(DataServiceRequest<HashMap<String, Item>> request) {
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
        return cloneProvider.get();
    }
}
