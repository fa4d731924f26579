// Stand-in for SmartAdServer's interstitial view (inflated from a layout): an SASAdView stand-in, so every request is
// answered "no ad".
package com.smartadserver.android.library;

import android.content.Context;
import android.util.AttributeSet;

import com.smartadserver.android.library.ui.SASAdView;

public class SASInterstitialView extends SASAdView
{
    public SASInterstitialView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
