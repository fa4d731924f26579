// Stand-in for SmartAdServer's video ad event: the ad sequence events the SASVideoView stand-in reports.
package com.smartadserver.android.videolibrary;

public class SASAdEvent
{
    public static final int EVENT_TYPE_SEQUENCE_STARTED = 1;
    public static final int EVENT_TYPE_SEQUENCE_COMPLETED = 2;

    private final int _eventType;
    private final int _duration;

    SASAdEvent(int eventType, int duration)
    {
        _eventType = eventType;
        _duration = duration;
    }

    public int getEventType()
    {
        return _eventType;
    }

    public int getDuration()
    {
        return _duration;
    }
}
