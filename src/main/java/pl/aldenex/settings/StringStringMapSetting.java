/*
 * Setting whose value is a string-to-string map, stored as a JSON object. deserialize compares the
 * incoming object with the current map and then replaces the map's contents. It fires onChanged
 * once, and only if the size or a value differed.
 */
package pl.aldenex.settings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class StringStringMapSetting extends Setting<Map<String, String>>
{
    public StringStringMapSetting(){}
    public StringStringMapSetting(String name)
    {
        super(name);
        _value = new HashMap<String, String>();
    }

    public String serialize()
    {
        // An empty map serializes to null rather than "{}".
        if(_value.size() == 0) return null;

        return new JSONObject((Map)_value).toString();
    }

    public void deserialize(String value)
    {
        // Null or invalid JSON throws and is caught, leaving the map unchanged and firing nothing.
        try
        {
            JSONObject jsonObject = new JSONObject(value);

            boolean hasListenersBeenChanged = false;
            // With equal sizes each key is compared: {"a":"1"} against a map holding a=2 counts as
            // changed, against a=1 as unchanged.
            if(_value.size() != jsonObject.length()) hasListenersBeenChanged = true;
            else
            {
                Iterator<String> it = jsonObject.keys();
                while(it.hasNext())
                {
                    String key = it.next();
                    String val = jsonObject.getString(key);
                    if(val != _value.get(key) && (val == null || !val.equals(_value.get(key))))
                    {
                        hasListenersBeenChanged = true;
                        break;
                    }
                }
            }
            // The same map object is cleared and refilled, so references to it stay valid.
            _value.clear();

            Iterator<String> it = jsonObject.keys();
            while(it.hasNext())
            {
                String settingName = it.next();
                String val = jsonObject.getString(settingName);
                _value.put(settingName, val);
            }

            if(hasListenersBeenChanged) onChanged.dispatch(this);
        }
        catch (Exception ex) {}
    }
}
