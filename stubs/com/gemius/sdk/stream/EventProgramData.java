// Stand-in for the Gemius stream program event details: accepts the values and keeps nothing.
package com.gemius.sdk.stream;

public class EventProgramData
{
    public void setAutoPlay(boolean autoPlay)
    {
    }

    public void setPartID(int partId)
    {
    }
}
