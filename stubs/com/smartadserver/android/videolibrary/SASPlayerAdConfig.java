// Stand-in for SmartAdServer's video ad placement (network, site, page, pre/mid/post-roll formats, target): accepts
// what the app gives; the SASVideoView stand-in answers "no ad" to any placement, so nothing else is kept.
package com.smartadserver.android.videolibrary;

import java.util.HashMap;

public class SASPlayerAdConfig
{
    public int midrollFormatId;
    public int midrollInterval;
    public int[] midrollPercents;
    public int postrollFormatId;

    public SASPlayerAdConfig(int networkId, int siteId, String pageId, int prerollFormatId, String target)
    {
    }

    public SASPlayerAdConfig(int networkId, int siteId, String pageId, int prerollFormatId, int midrollFormatId,
                             int[] midrollPercents, int postrollFormatId, String target)
    {
        this.midrollFormatId = midrollFormatId;
        this.midrollPercents = midrollPercents;
        this.postrollFormatId = postrollFormatId;
    }

    public void setExtraParameters(HashMap<String, String> extraParameters)
    {
    }
}
