/*
 * Base class for named, observable settings. It holds one value and fires onChanged with itself
 * whenever setValue stores a different value. Subclasses supply text conversion through serialize
 * and deserialize.
 */
package pl.aldenex.settings;

import gartevo.signals.Signal;

public abstract class Setting<ValueType>
{
    private String _name;
    protected ValueType _value = null;

    public Signal<Setting<ValueType>> onChanged = new Signal<Setting<ValueType>>();

    public Setting() { }
    public Setting(String name)
    {
        this();
        _name = name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setValue(ValueType value)
    {
        // Same reference or equal by equals means no change and no event: setting true twice
        // dispatches once.
        if(_value == value) return;
        if(_value != null && _value.equals(value)) return;

        _value = value;
        onChanged.dispatch(this);
    }

    public ValueType getValue()
    {
        return _value;
    }

    /**
     * Only values are compared, so two settings with different names or classes but equal values
     * are equal.
     */
    public boolean equals(Object obj)
    {
        // 1. Ta sama referencja
        if(this == obj) return true;
        // 2. Null
        if(!(obj instanceof Setting)) return false;

        // 3. Wartości
        Setting setting = (Setting)obj;
        if(_value != setting.getValue() && (_value == null || !_value.equals(setting.getValue())))
            return false;

        // Wszystkie ok
        return true;
    }

    public abstract String serialize();
    public abstract void deserialize(String value);
}
