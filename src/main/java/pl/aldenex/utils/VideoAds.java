package pl.aldenex.utils;

import android.content.res.Resources;

import javax.inject.Inject;

import pl.aldenex.R;
import pl.aldenex.model.Station;

/**
 * Decides whether a radio station is started with a video ad first.
 */
public class VideoAds
{
	@Inject Resources resources;
	@Inject SmartAdUtils smartAdUtils;

	/**
	 * Only when video ads are on, the station names its whole video ad placement (network, site,
	 * page and format; an empty page id counts as missing) and no ad ran within the minimum
	 * interval that caps every ad of the app.
	 */
	public boolean shouldShowRadioVideoAds(Station<?> station)
	{
		if (!resources.getBoolean(R.bool.SmartAd_videoAdsAvailable))
			return false;

		if (station == null || station.smartVideoAdNetworkId <= 0 || station.smartVideoAdSiteId <= 0 || station.smartVideoAdFormatId <= 0
				|| station.smartVideoAdPageId == null || station.smartVideoAdPageId.equals(""))
			return false;

		return !smartAdUtils.shouldCapAds();
	}
}
