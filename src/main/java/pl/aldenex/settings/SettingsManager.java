/*
 * Owns the app's top-level settings and ties them to one SharedPreferences file. The constructor
 * reads each setting's saved text by its name, deserializes it and attaches a listener. That
 * listener writes the setting's serialized text back on every change, so later setValue calls
 * persist at once. A preference-change listener looks up changed keys in _settings and
 * deserializes any match. A separate map holds non-persistent objects by name.
 */
package pl.aldenex.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.HashMap;

import gartevo.signals.SignalListener;

import pl.aldenex.R;

public class SettingsManager
{
    // Typ połączenia do internetu
    // @see InternetConnectionType
    public IntegerSetting internetConnectionType = new IntegerSetting("internetConnectionType");

    // Ekran wyświetlany podczas startu aplikacji
    public StringSetting defaultStartScreen = new StringSetting("defaultStartScreen");

    // Stacja domyślna
    public StringSetting defaultStation = new StringSetting("defaultStation");

    // Ostatnio odsłuchiwane radio
    public StringSetting recentStation = new StringSetting("recentStation");

    // Zapamiętane kanały substation
    public CompoundSetting defaultSubstations =
            new CompoundSetting("defaultSubstations", StringSetting.class);

    // Wybrana sesja facebooka
    public IntegerSetting defaultFacebookProfile = new IntegerSetting("defaultFacebookProfile");

    // Domyślny stream wideo
    public StringSetting defaultVideoQuality = new StringSetting("defaultVideoStream");

    // Kontener z ustawieniami alarmu
    public AlarmSetting alarmSettings = new AlarmSetting();

    // Kontener z ustawieniami oceny
    public RateSetting rateThisApp = new RateSetting();

    // Settings for promo bar
    public PromoBarSetting promoBarSetting = new PromoBarSetting();

    // Setting and preferences for Whats New dialog
    public WhatsNewSetting whatsNewSetting = new WhatsNewSetting();

    /**
     * Name-to-setting table read by the preference listener and getPersistenSetting.
     */
    private HashMap<String, Setting> _settings = new HashMap<String, Setting>();
    /**
     * Arbitrary objects kept only in memory, lost when this manager goes away.
     */
    private HashMap<String, Object> _externalSettings = new HashMap<String, Object>();

    private SharedPreferences.OnSharedPreferenceChangeListener _preferenceListener;

    private Context _context;

    public SettingsManager(Context context)
    {
        _context = context;
        SharedPreferences sharedPreferences = getSharedPreferences();

        // Wczytanie zapisanych wartości i podpięcie zapisu zmian
        Setting[] settings = new Setting[] {
            internetConnectionType, defaultStartScreen, defaultStation,
            recentStation, defaultSubstations, defaultFacebookProfile, defaultVideoQuality, alarmSettings,
                rateThisApp, promoBarSetting, whatsNewSetting
        };
        // Each setting is deserialized before its save listener is attached, so loading does not
        // write values back.
        for(Setting s : settings)
        {
            // A missing key gives null, which each setting type handles in its deserialize.
            String saved = sharedPreferences.getString(s.getName(), null);
            s.deserialize(saved);
            setPersistenSetting(s, false);
        }
        // Runs after the save listener is attached, so the fallback LAST is written to
        // preferences.
        if(defaultStation.getValue() == null)
            defaultStation.setValue(DefaultStation.LAST);

        // Kept in a field because SharedPreferences holds registered listeners only weakly.
        _preferenceListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    Setting setting = _settings.get(key);
                    if(setting != null)
                    {
                        setting.deserialize(sharedPreferences.getString(key, null));
                    }
                }
            };
        sharedPreferences.registerOnSharedPreferenceChangeListener(_preferenceListener);
    }

    /**
     * With update true the current text is written at once; every call adds another save listener,
     * so registering one setting twice writes twice per change.
     */
    public void setPersistenSetting(final Setting persistenSetting, boolean update)
    {
        SharedPreferences sharedPreferences = getSharedPreferences();


        if(update == true)
        {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(persistenSetting.getName(), persistenSetting.serialize());
            editor.commit();
        }

        // Każda zmiana ustawienia jest od razu zapisywana
        persistenSetting.onChanged.add(
            new SignalListener<Setting>()
            {
                @Override
                public void onSignal(Setting signalSource)
                {
                    SharedPreferences.Editor editor = getSharedPreferences().edit();
                    editor.putString(signalSource.getName(), signalSource.serialize());
                    // commit writes synchronously on the calling thread.
                    editor.commit();
                }
            }
        );
    }

    public Setting getPersistenSetting(String name)
    {
        return _settings.get(name);
    }

    public void setNonPersistentSetting(String name, Object setting)
    {
        // Replaces any object already stored under the same name.
        _externalSettings.put(name, setting);
    }
    public Object getNonPersistentSetting(String name)
    {
        return _externalSettings.get(name);
    }

    /**
     * The file name comes from a string resource.
     */
    private SharedPreferences getSharedPreferences()
    {
        // Every call opens the same private file by name, so all reads and writes here share it.
        Resources resources = _context.getResources();
        return _context.getSharedPreferences(
                resources.getString(R.string.Settings_sharedPreferences), Context.MODE_PRIVATE
        );
    }
}
