// Stand-in for the Gemius stream ad event details: accepts the values and keeps nothing.
package com.gemius.sdk.stream;

public class EventAdData
{
    public void setAutoPlay(boolean autoPlay)
    {
    }

    public void setAdPosition(int adPosition)
    {
    }

    public void setBreakSize(int breakSize)
    {
    }
}
