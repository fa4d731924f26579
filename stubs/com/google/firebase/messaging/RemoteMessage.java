// Stand-in for a Firebase Cloud Messaging message: made by code from a notification (title, body) and data.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage
{
    private final Notification _notification;
    private final Map<String, String> _data;

    /**
     * @param notification null for a data-only message
     */
    public RemoteMessage(Notification notification, Map<String, String> data)
    {
        _notification = notification;
        _data = data;
    }

    public Notification getNotification()
    {
        return _notification;
    }

    public Map<String, String> getData()
    {
        return _data;
    }

    public static class Notification
    {
        private final String _title;
        private final String _body;

        public Notification(String title, String body)
        {
            _title = title;
            _body = body;
        }

        public String getTitle()
        {
            return _title;
        }

        public String getBody()
        {
            return _body;
        }
    }
}
