// Stand-in for SmartAdServer's video ad labels: the fields the app fills; the SASVideoView stand-in shows no ad.
package com.smartadserver.android.videolibrary;

public class SASPlayerDisplayConfig
{
    public String infoButtonLabel;
    public String prerollMessageLabel;
    public String midrollMessageLabel;
    public String postrollMessageLabel;
    public String skipButtonLabel;
    public String skipMessageLabel;
}
