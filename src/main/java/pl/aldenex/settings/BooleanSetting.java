/*
 * Boolean setting stored as the text true or false; a null value serializes to null and null text
 * deserializes back to null.
 */
package pl.aldenex.settings;

public class BooleanSetting extends Setting<Boolean>
{
    public BooleanSetting(){ super(); }
    public BooleanSetting(String name){ super(name); }

    public String serialize()
    {
        if(_value == null) return null;
        else return _value.toString();
    }

    public void deserialize(String value)
    {
        // parseBoolean yields true only for a case-insensitive "true"; any other text becomes
        // false.
        if(value == null) setValue(null);
        else setValue(Boolean.parseBoolean(value));
    }
}
