/*
 * Holds a map of named child settings and acts as one setting whose value is that map. serialize
 * writes a JSON object mapping each child name to its serialized text, prefixed with the child's
 * class name unless a shared settings class is set. deserialize rebuilds the children from such an
 * object and creates missing ones by class. Each added child gets a listener that re-dispatches
 * its changes as a change of the container. _suppressEvents mutes those dispatches during
 * deserialize, so a single dispatch at the end covers the whole batch.
 */
package pl.aldenex.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import gartevo.signals.SignalListener;

import org.json.JSONObject;

public class CompoundSetting extends Setting<Map<String, Setting>>
{
    /**
     * True only while deserialize runs; child changes, additions and removals then do not dispatch
     * on their own.
     */
    private boolean _suppressEvents = false;
    /**
     * Set by child listeners and by removal of entries missing from the JSON; deserialize checks
     * it once at the end.
     */
    private boolean _anySettingChanged = false;

    /**
     * When set, every new child is created from this class and serialized values carry no
     * class-name prefix.
     */
    private Class _settingsClass;

    public CompoundSetting()
    {
        _value = new HashMap<String, Setting>();
    }

    public CompoundSetting(String name)
    {
        super(name);
        _value = new HashMap<String, Setting>();
    }

    public CompoundSetting(String name, Class settingsClass)
    {
        this(name);
        _settingsClass = settingsClass;
    }

    public void setSettingsClass(Class settingsClass)
    {
        _settingsClass = settingsClass;
    }

    public Class getSettingsClass()
    {
        return _settingsClass;
    }

    public String serialize()
    {
        // An empty container serializes to null rather than "{}".
        if(_value.size() == 0) return null;

        JSONObject jsonObject = new JSONObject();
        for(Setting setting : getValue().values())
        {
            try
            {
                if(_settingsClass != null)
                {
                    // org.json's put with a null value removes the key, so a child serializing to
                    // null is left out here.
                    jsonObject.put(setting.getName(), setting.serialize());
                }
                else {
                    // An entry looks like {"isEnabled":"pl.aldenex.settings.BooleanSetting:true"}.
                    jsonObject.put(
                            setting.getName(),
                            setting.getClass().getName() + ":" + setting.serialize()
                    );
                }
            }
            catch (Exception ex){}
        }
        return jsonObject.toString();
    }

    public void deserialize(String value)
    {
        // Null text with existing children detaches and clears them all and dispatches once; with
        // no children it falls through, the JSON parse fails and nothing changes.
        if(value == null && getValue() != null && getValue().size() > 0) {
            for(Setting setting : getValue().values()) setting.onChanged.removeAll(this);
            getValue().clear();
            onChanged.dispatch(this);
            return;
        }

        _suppressEvents = true;
        _anySettingChanged = false;

        try
        {
            JSONObject jsonObject = new JSONObject(value);

            // Absent names are collected first and removed afterwards so the map is not changed
            // while its values are being iterated.
            ArrayList<Setting> toRemove = new ArrayList<Setting>();
            for(Setting setting : _value.values())
            {
                if(!jsonObject.has(setting.getName()))
                {
                    _anySettingChanged = true;
                    toRemove.add(setting);
                }
            }
            for(Setting setting : toRemove) removeSetting(setting);

            Iterator<String> it = jsonObject.keys();
            while(it.hasNext())
            {
                String settingName = it.next();
                try {
                Setting targetSetting = getValue().get(settingName);
                String strValue = jsonObject.getString(settingName);
                // Brak ustawienia o tej nazwie - tworzymy nowe (klasa wspólna lub zapisana przed ":")
                if(targetSetting == null)
                {
                    if(_settingsClass != null)
                    {
                        targetSetting = (Setting)_settingsClass.newInstance();
                    }
                    else {
                        // Splitting at most once keeps any colons inside the value:
                        // "pl.aldenex.settings.BooleanSetting:true" gives the class name and
                        // "true".
                        String className = strValue.split(":", 2)[0];
                        strValue = strValue.split(":", 2)[1];

                        Class settingClass = null;
                        // An entry naming a class that cannot be loaded is skipped.
                        try { settingClass = Class.forName(className); }
                        catch (Exception ex) { continue; }

                        targetSetting = (Setting) settingClass.newInstance();
                    }
                    targetSetting.setName(settingName);
                    addSetting(targetSetting);
                }
                else if(_settingsClass == null) strValue = strValue.split(":", 2)[1];

                targetSetting.deserialize(strValue);
                }
                catch (Exception ex) {}
            }
            // A single dispatch stands for all changes made during this call.
            if(_anySettingChanged) onChanged.dispatch(this);
        }
        catch (Exception ex)
        {
        }

        // Reached even when the JSON itself is invalid, since the outer catch swallows that, so
        // events are always switched back on.
        _suppressEvents = false;
    }

    /**
     * Throws on null or on a name already present. The listener is built with this container as
     * its argument, the same object later passed to removeAll when the child is detached.
     */
    public void addSetting(Setting setting) throws Exception
    {
        if(setting == null) throw new NullPointerException("Ustawienie nie może być nullem.");
        if(getValue().get(setting.getName()) != null)
            throw new Exception("Ustawienie o podanej nazwie już istnieje");

        getValue().put(setting.getName(), setting);
        setting.onChanged.add(new SignalListener<Setting>(this) {
            @Override
            public void onSignal(Setting setting) {
                // Recorded even while events are suppressed, so deserialize can tell whether any
                // child changed.
                _anySettingChanged = true;
                if(_suppressEvents) return;
                CompoundSetting.this.onChanged.dispatch(CompoundSetting.this);
            }
        });

        if(!_suppressEvents) onChanged.dispatch(this);
    }

    public void removeSetting(Setting setting)
    {
        // Removal is by name, so a different object with the same name also removes the stored
        // child.
        Setting removed = getValue().remove(setting.getName());
        if(removed != null)
        {
            removed.onChanged.removeAll(this);
            if(!_suppressEvents) onChanged.dispatch(this);
        }
    }

    /**
     * Creates missing children from _settingsClass; returns null when creation fails, including
     * when no settings class is set.
     */
    public Setting getSetting(String name, boolean create)
    {
        Setting setting = getSetting(name);
        if(setting == null && create)
        {
            try
            {
                setting = (Setting) _settingsClass.newInstance();
                setting.setName(name);
                addSetting(setting);
            }
            catch (Exception ex) { return null; }
        }
        return setting;
    }

    public <T extends Setting> T getSetting(Class<T> c, String name, boolean create)
    {
        Setting setting = getSetting(name);
        if(setting == null && create)
        {
            try
            {
                setting = c.newInstance();
                setting.setName(name);
                addSetting(setting);
            }
            catch (Exception ex) { return null; }
        }
        // Unchecked cast: an existing child of another class fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) setting;
    }

    public Setting getSetting(String name)
    {
        return getValue().get(name);
    }
}
