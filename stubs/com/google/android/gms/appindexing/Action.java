// Stand-in for a Google App Indexing action: made by newAction and passed on; keeps nothing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action
{
    private Action()
    {
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri)
    {
        return new Action();
    }
}
