/*
 * Makes a given station the current one. It records the station id as the recent station. If the
 * station differs from the model's current one, it stops playback, swaps the model value and
 * starts the notification service. When autoplay is on, it schedules a start on the injected
 * Handler. init must be called before run, since run fails while no station is set.
 */
package pl.aldenex.commands;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.notifications.NotificationsServiceController;
import pl.aldenex.settings.SettingsManager;

public class SetCurrentStation extends Command<Void, Void>
{
    private SettingsManager _settingsManager;
    private Model _model;
    private Provider<RadioPlayerStart> _radioPlayerStart;
    private NotificationsServiceController _notificationService;
    /**
     * Set only by init; run dispatches failure while this is null.
     */
    private Station<?> _station;
    private boolean _autoplay = true;

    @Inject
    Handler handler;
    @Inject
    Provider<RadioPlayerStop> radioPlayerStop;

    @Inject
    public SetCurrentStation(SettingsManager settingsManager, Model model, Provider<RadioPlayerStart> radioPlayerStart, NotificationsServiceController notificationService)
    {
        _settingsManager = settingsManager;
        _model = model;
        this._radioPlayerStart = radioPlayerStart;
        this._notificationService = notificationService;
    }

    public SetCurrentStation init(Station<?> station)
    {
        // The one-argument form always turns autoplay on.
        return init(station, true);
    }

    public SetCurrentStation init(Station<?> station, boolean autoplay)
    {
        _station = station;
        _autoplay = autoplay;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        if (_station == null)
        {
            dispatchOnFailed();
            return;
        }

        // Saved before the comparison, so the recent-station setting is updated even when the
        // station is already current.
        _settingsManager.recentStation.setValue(_station.id);
        // Compares by reference, so a different Station object with the same id still counts as a
        // change.
        if (_model.currentStation.getValue() != _station)
        {
            // Playback of the old station is stopped before the model points at the new one.
            radioPlayerStop.get().run();
            _model.currentStation.setValue(_station);
            _notificationService.startNotificationsService();
            if (_autoplay)
                handler.post(() -> _radioPlayerStart.get().run());
            dispatchOnComplete();
        }
        else
        {
            dispatchOnComplete();
        }
    }

    @Override
    public Command<Void, Void> clone()
    {
        // Builds the clone with the constructor directly rather than through Dagger, so the
        // injected fields must be copied by hand below or they would stay null.
        SetCurrentStation clone = new SetCurrentStation(_settingsManager, _model, _radioPlayerStart, _notificationService);

        clone.handler = handler;
        clone.radioPlayerStop = radioPlayerStop;
        clone.init(_station, _autoplay);

        return clone;
    }
}
