/*
 * Fetches filtered EPG programs and parses them with EPGFilteredProgramsXMLParser. The constructor
 * appends a cachePreventTimestamp parameter whose value changes once per cachePeriod milliseconds.
 * Within one period the requested URL therefore stays the same.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.List;

import pl.aldenex.model.EPGProgram;
import pl.aldenex.service.parsers.EPGFilteredProgramsXMLParser;

public class GetCatchupPrograms extends DataServiceTask<List<EPGProgram>> {

	public GetCatchupPrograms(String pURL,  int cachePeriod, DiscCacheAware pCache, boolean pPreventCache) {
		super(pURL, pCache, pPreventCache);

		// Use a "cachePreventTimestamp" url param to ensure the server doesn't cache the returned values
		int timestamp = (int) Math.floor(System.currentTimeMillis() / cachePeriod);
		// Example: cachePeriod 60000 gives the count of whole minutes since the epoch. "?" or "&"
		// is chosen by whether the URL already has a query. cachePeriod must be positive, or the
		// division throws.
		if (_url.indexOf("?") == -1) _url += "?cachePreventTimestamp=" + timestamp;
		else _url += "&cachePreventTimestamp=" + timestamp;

	}

	@Override
	protected List<EPGProgram> parseData(String pData) {
		try {
			XML xml = new XML(pData);
			return EPGFilteredProgramsXMLParser.parse(xml);
		} catch (Exception e) {
			Log.i("AldeNex", "GetFilteredStationsTask: parsing error! " + e);
			return null;
		}
	}

}
