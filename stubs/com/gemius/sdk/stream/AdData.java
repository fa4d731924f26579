// Stand-in for the Gemius stream ad description: accepts the values and keeps nothing.
package com.gemius.sdk.stream;

public class AdData
{
    public enum AdType
    {
        PROMO
    }

    public void setDuration(int duration)
    {
    }

    public void setAdType(AdType adType)
    {
    }

    public void addCustomParameter(String key, String value)
    {
    }
}
