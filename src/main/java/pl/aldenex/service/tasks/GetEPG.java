/*
 * Fetches EPG stations and parses them with EPGStationsXMLParser. A cachePeriod of 0 turns off
 * cache reads and adds no timestamp. A positive period allows a cached copy to be read and appends
 * a timestamp that changes once per period.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.TVStation;
import pl.aldenex.service.parsers.EPGStationsXMLParser;

public class GetEPG extends DataServiceTask<List<TVStation>> {

	public GetEPG(String pURL, DiscCacheAware pCache, int cachePeriod) {
		// preventCache is true only when cachePeriod is 0. A negative period leaves cache reads on
		// but adds no timestamp.
		super(pURL, pCache, cachePeriod == 0);

		// 0 = cache disabled
		// use cache
		if (cachePeriod > 0) {
			// Use a "cachePreventTimestamp" url param to ensure the server doesn't cache the returned values
			int timestamp = (int) Math.floor(System.currentTimeMillis() / cachePeriod);
			if (_url.indexOf("?") == -1) _url += "?cachePreventTimestamp=" + timestamp;
			else _url += "&cachePreventTimestamp=" + timestamp;
		}

	}

	@Override
	protected List<TVStation> parseData(String pData) {
		try {
			XML xml = new XML(pData);
			return EPGStationsXMLParser.parse(xml);
		} catch (Exception e) {
			Log.i("AldeNex", "GetEPG: parsing error! " + e);
			return null;
		}
	}

}
