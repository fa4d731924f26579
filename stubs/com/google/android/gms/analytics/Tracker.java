// Stand-in for a Google Analytics tracker: accepts screen names and hits and sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker
{
    Tracker()
    {
    }

    public void setScreenName(String screenName)
    {
    }

    public void send(Map<String, String> hit)
    {
    }
}
