/*
 * Stores, per station, which substation is its default. The substation id is written into the
 * string setting keyed by the station id. init must supply both stations first; if either is
 * missing, run reports failure and writes nothing.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import pl.aldenex.model.Station;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.settings.StringSetting;

public class SetDefaultSubstation extends Command<Void, Void>
{
    private SettingsManager _settingsManager;
    private Station<?> _station;
    private Station<?> _substation;

    @Inject
    public SetDefaultSubstation(SettingsManager settingsManager)
    {
        _settingsManager = settingsManager;
    }

    public SetDefaultSubstation init(Station<?> station, Station<?> substation)
    {
        _station = station;
        _substation = substation;

        return this;
    }

    @Override
    public void run()
    {
        super.run();

        // Both ends of the pair are needed, because the station id picks the setting and the
        // substation id becomes its value.
        if (_station == null || _substation == null)
        {
            dispatchOnFailed();
            return;
        }

        ((StringSetting) _settingsManager.defaultSubstations.getSetting(_station.id, true)).setValue(_substation.id);

        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone()
    {
        // The clone gets the same settings manager and the same station pair, so running it writes
        // the same setting again.
        SetDefaultSubstation clone = new SetDefaultSubstation(_settingsManager);

        clone.init(_station, _substation);

        return clone;
    }
}
