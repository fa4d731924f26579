package pl.aldenex.commands;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.TVStation;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Fetches the full EPG and completes with its stations, in EPG order. EPG stations carry only
 * their id and programs, so each takes the name, image and streams of the listed TV station with
 * that id; EPG stations that are not listed are left out. The model's stations are not changed.
 */
public class GetTVStationsSchedule extends Command<List<TVStation>, Void> {

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<GetTVStationsSchedule> cloneProvider;

    private DataServiceRequest<List<TVStation>> _request;

    @Override
    public void run() {
        super.run();

        _request = dataService.getEPG(false);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<List<TVStation>>>(this) {

            @Override
            public void onSignal(DataServiceRequest<List<TVStation>> request) {
                clear();

                List<TVStation> schedule = new ArrayList<TVStation>();
                for (TVStation epgStation : request.getResult().getValue()) {
                    Station<?> station = model.stationsList.getStationById(epgStation.id);
                    if (station instanceof TVStation) {
                        epgStation.name = station.name;
                        epgStation.imageUrl = station.imageUrl;
                        epgStation.streams = station.streams;
                        schedule.add(epgStation);
                    }
                }

                dispatchOnComplete(schedule);
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<List<TVStation>>>(this) {

            @Override
            public void onSignal(DataServiceRequest<List<TVStation>> request) {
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
    public Command<List<TVStation>, Void> clone() {
        return cloneProvider.get();
    }
}
