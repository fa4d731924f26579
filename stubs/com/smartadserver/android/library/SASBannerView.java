// Stand-in for SmartAdServer's banner view: an SASAdView stand-in, so every request is answered "no ad".
package com.smartadserver.android.library;

import android.content.Context;

import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView
{
    public SASBannerView(Context context)
    {
        super(context);
    }
}
