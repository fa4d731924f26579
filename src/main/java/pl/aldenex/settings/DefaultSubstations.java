/*
 * String-to-string map setting keyed by root channel, holding each root's chosen channel; storing
 * an equal value does nothing, anything else updates the map and fires onChanged.
 */
package pl.aldenex.settings;

public class DefaultSubstations extends StringStringMapSetting
{
    public DefaultSubstations(String name)
    {
        super(name);
    }

    public void setDefaultSubstation(String rootchannel, String channel)
    {
        // The reference check also covers both sides being null.
        if(_value.get(rootchannel) == channel) return;
        if(_value.get(rootchannel) != null && _value.get(rootchannel).equals(channel)) return;

        _value.put(rootchannel, channel);
        onChanged.dispatch(this);
    }

    public String getDefaultSubstation(String rootchannel)
    {
        return _value.get(rootchannel);
    }
}
