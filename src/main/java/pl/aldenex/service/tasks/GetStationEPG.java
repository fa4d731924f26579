/*
 * Fetches a station's EPG and parses it with EPGQueriedStationXMLParser into a list of daily TV
 * schedules. Any parsing failure gives null.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.service.parsers.EPGQueriedStationXMLParser;

/*
 * Parses an station's EPG
 * */

public class GetStationEPG extends DataServiceTask<List<DailyTVStationSchedule>>
{
	/** Constructor (caching data) */
	public GetStationEPG(String url, int expiringTime, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);

		// The timestamp is the current time divided by expiringTime using integer division. It
		// stays the same within one window and changes once per window; for example, with 60000
		// every request in the same minute gets the same URL. It is added after "?" or "&",
		// depending on whether the URL already has a query.
		int time = (int) Math.floor((System.currentTimeMillis() / expiringTime));
		if (_url.indexOf("?") == -1)
			_url += "?cachePreventTimestamp=" + time;
		else
			_url += "&cachePreventTimestamp=" + time;
	}
	
	
	/** Parses data */
	@Override
	protected List<DailyTVStationSchedule> parseData(String data)
	{
		try
		{
			XML xml = new XML(data);
			return EPGQueriedStationXMLParser.parse(xml);
		}
		catch (Exception e)
		{
			// Parsing error
			Log.i("AldeNex", "GetStationEPG: parsing error! " + e);
			return null;
		}
	}
}
