/*
 * Integer setting stored as decimal text; getValue reports 0 for an unset value, so serialize
 * writes "0" instead of null.
 */
package pl.aldenex.settings;

public class IntegerSetting extends Setting<Integer>
{
    public IntegerSetting(){ super(); }
    public IntegerSetting(String name){ super(name); }

    public String serialize()
    {
        return getValue().toString();
    }

    public void deserialize(String value)
    {
        // parseInt throws NumberFormatException on text such as "1.5" or "abc".
        if(value == null) setValue(null);
        else setValue(Integer.parseInt(value));
    }

    public Integer getValue()
    {
        if(super.getValue() == null) return 0;
        return super.getValue();
    }
}
