// Stand-in for Google Analytics hit builders: accept the values and build an empty hit, as the tracker stand-in sends
// nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    public static class EventBuilder
    {
        public EventBuilder setCategory(String category)
        {
            return this;
        }

        public EventBuilder setAction(String action)
        {
            return this;
        }

        public EventBuilder setLabel(String label)
        {
            return this;
        }

        public Map<String, String> build()
        {
            return new HashMap<String, String>();
        }
    }

    public static class ScreenViewBuilder
    {
        public Map<String, String> build()
        {
            return new HashMap<String, String>();
        }
    }
}
