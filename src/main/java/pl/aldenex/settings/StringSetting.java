/*
 * Text setting whose serialized form is the value itself, so null round-trips as null.
 */
package pl.aldenex.settings;

public class StringSetting extends Setting<String>
{
    public StringSetting(){ super(); }
    public StringSetting(String name){ super(name); }

    public String serialize()
    {
        return _value;
    }

    public void deserialize(String value)
    {
        setValue(value);
    }
}
