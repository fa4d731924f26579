/*
 * Fetches catchup search parameters and parses them with CatchupSearchParamsXMLParser. The
 * constructor appends a per-period timestamp to the URL, as the catchup programs task does.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.service.parsers.CatchupSearchParamsXMLParser;

public class GetCatchupSeachParams extends DataServiceTask<List<CatchupSearchParam>> {

	public GetCatchupSeachParams(String pURL,  int cachePeriod, DiscCacheAware pCache, boolean pPreventCache) {
		super(pURL, pCache, pPreventCache);

		// Use a "cachePreventTimestamp" url param to ensure the server doesn't cache the returned values
		int timestamp = (int) Math.floor(System.currentTimeMillis() / cachePeriod);
		// Example: cachePeriod 3600000 keeps the same timestamp for a whole hour, so requests
		// within that hour share one URL. A zero period makes the division throw.
		if (_url.indexOf("?") == -1) _url += "?cachePreventTimestamp=" + timestamp;
		else _url += "&cachePreventTimestamp=" + timestamp;

	}

	@Override
	protected List<CatchupSearchParam> parseData(String pData) {
		try {
			XML xml = new XML(pData);
			return CatchupSearchParamsXMLParser.parse(xml);
		} catch (Exception e) {
			Log.i("AldeNex", "GetCatchupSeachParams: parsing error! " + e);
			return null;
		}
	}

}
