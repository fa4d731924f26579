/*
 * Float setting stored as decimal text; getValue reports 0 for an unset value, so serialize writes
 * "0.0" instead of failing.
 */
package pl.aldenex.settings;

public class FloatSetting extends Setting<Float>
{
    public FloatSetting(){ super(); }
    public FloatSetting(String name){ super(name); }

    public String serialize()
    {
        return getValue().toString();
    }

    public void deserialize(String value)
    {
        // parseFloat throws NumberFormatException on non-numeric text; CompoundSetting catches
        // that per entry.
        if(value == null) setValue(null);
        else setValue(Float.parseFloat(value));
    }

    public Float getValue()
    {
        if(super.getValue() == null) return 0f;
        return super.getValue();
    }
}
