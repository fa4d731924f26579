package pl.aldenex.commands;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Model;
import pl.aldenex.model.SpecialStation;
import pl.aldenex.presenters.RadioStationGroupsListPresenter;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetSpecialStationsListResult;
import pl.aldenex.views.RadioStationGroupsList;

/**
 * Fetches the special (featured) stations and puts them into the model's stations list, each
 * joined to the listed station of its id, and into the radio groups screen when one is shown. Run
 * repeatedly by utils.SpecialStationsUpdater.
 */
public class UpdateSpecialStationsList extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<UpdateSpecialStationsList> cloneProvider;
    @Inject Provider<RadioStationGroupsListPresenter> radioStationGroupsListPresenterProvider;

    private DataServiceRequest<GetSpecialStationsListResult> _request;

    @Override
    public void run() {
        // Only a PENDING command starts, so a second run of a scheduled task does nothing.
        if (_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        _request = dataService.getSpecialStationsList(true);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<GetSpecialStationsListResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetSpecialStationsListResult> request) {
                clear();

                // A tile opens its station, so one whose station is not listed is left out.
                ArrayList<SpecialStation> specialStations = new ArrayList<SpecialStation>();
                for (SpecialStation specialStation : request.getResult().getValue().specialStations) {
                    specialStation.station = model.stationsList.getStationById(specialStation.getStationId());
                    if (specialStation.station != null) {
                        specialStations.add(specialStation);
                    }
                }
                model.stationsList.specialStations = specialStations;

                // The screen took the list that it was attached with; the one shown now gets these.
                RadioStationGroupsList view = radioStationGroupsListPresenterProvider.get().getRadioStationGroupsListView();
                if (view != null) {
                    view.setSpecialStations(specialStations);
                }

                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<GetSpecialStationsListResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetSpecialStationsListResult> request) {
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
