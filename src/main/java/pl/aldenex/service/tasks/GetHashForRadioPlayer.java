/*
 * POSTs the given form fields and returns the string held in the "data" member of the JSON reply.
 * It handles cachePeriod the same way as the EPG task: 0 turns off cache reads, and a positive
 * period appends a per-period timestamp.
 */
package pl.aldenex.service.tasks;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.util.Map;

public class GetHashForRadioPlayer extends DataServiceTask<String> {

	public GetHashForRadioPlayer(String pURL, DiscCacheAware pCache, Map<String, Object> pPosts, int cachePeriod) {
		super(pURL, pCache, pPosts, cachePeriod == 0);

		// 0 = cache disabled
		if (cachePeriod > 0) {
			// Use a "cachePreventTimestamp" url param to ensure the server doesn't cache the returned values
			int timestamp = (int) Math.floor(System.currentTimeMillis() / cachePeriod);
			if (_url.indexOf("?") == -1) _url += "?cachePreventTimestamp=" + timestamp;
			else _url += "&cachePreventTimestamp=" + timestamp;
		}
	}

	@Override
	protected String parseData(String pData) {


		JsonParser parser = new JsonParser();
		// Parsing and the cast run outside the try, so malformed JSON or a root that is not an
		// object throws here; for downloaded data the base task turns this into -4.
		JsonObject json = (JsonObject) parser.parse(pData);

		try {
			JsonElement el = json.get("data");
			// A missing "data" member, or one that is an object, an array or JSON null, gives null
			// and so a failed task. Example: {"data":5} returns "5".
			if (el == null || !el.isJsonPrimitive()) return null;
			return el.getAsString();
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
