package pl.aldenex.commands;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetStationsListResult;

/**
 * Fetches the stations list in the format named by the app settings and puts its stations and
 * radio and TV groups into the model. Run by utils.StationsUpdater, which runs a clone of it again
 * after every end.
 */
public class UpdateStationsList extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<UpdateStationsList> cloneProvider;

    private DataServiceRequest<GetStationsListResult> _request;

    @Override
    public void run() {
        // StationsUpdater may run a scheduled task at once and again from the handler queue, so
        // only a PENDING command starts.
        if (_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        // The format comes with the remote app settings; without it there is no list to ask for.
        AppSettings appSettings = model.appSettings.getValue();
        if (appSettings == null || appSettings.format == null) {
            dispatchOnFailed();
            return;
        }

        _request = dataService.getStationsList(appSettings.format, true);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<GetStationsListResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetStationsListResult> request) {
                clear();
                applyStationsList(request.getResult().getValue());
                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<GetStationsListResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetStationsListResult> request) {
                clear();
                dispatchOnFailed();
            }
        });
    }

    /**
     * A station already in the model under the same id and class is kept instead of its new copy,
     * so the current station, the playlists and their listeners stay valid across updates.
     */
    private void applyStationsList(GetStationsListResult result) {
        HashMap<String, Station<?>> stations = new HashMap<String, Station<?>>();

        for (Station<?> station : result.stations) {
            Station<?> known = model.stationsList.getStationById(station.id);
            stations.put(station.id, known != null && known.getClass() == station.getClass() ? known : station);
        }

        for (StationsGroup group : result.radioGroups) {
            useStations(group, stations);
        }

        for (StationsGroup group : result.tvGroups) {
            useStations(group, stations);
        }

        model.stationsList.stations = stations;
        model.stationsList.radioGroups = result.radioGroups;
        model.stationsList.tvGroups = result.tvGroups;
    }

    private void useStations(StationsGroup group, HashMap<String, Station<?>> stations) {
        for (int i = 0; i < group.stations.size(); i++) {
            group.stations.set(i, stations.get(group.stations.get(i).id));
        }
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
