// Stand-in for SmartAdServer's media controller: the platform's MediaController as it is.
package com.smartadserver.android.videolibrary;

import android.content.Context;
import android.widget.MediaController;

public class SASMediaController extends MediaController
{
    public SASMediaController(Context context)
    {
        super(context);
    }
}
