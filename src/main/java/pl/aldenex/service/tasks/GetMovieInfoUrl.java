/*
 * Parses a movie item with ItemParser and returns only its url. The task can optionally use the
 * cache and POST variables.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.Map;

import pl.aldenex.model.Movie;
import pl.aldenex.service.parsers.ItemParser;

public class GetMovieInfoUrl extends DataServiceTask<String> {

	public GetMovieInfoUrl(String url) {
		super(url);
	}

	public GetMovieInfoUrl(String url, DiscCacheAware cache, boolean preventCache) {
		super(url, cache, preventCache);
	}
	
	public GetMovieInfoUrl(String url, DiscCacheAware cache, Map<String, Object> postVars, boolean preventCache) {
		super(url, cache, postVars, preventCache);
	}

	@Override
	protected String parseData(String pData) {
		// There is no try here: an XML exception, or a null item when url is read, reaches the
		// base task, which maps it to -4 for downloaded data. A null url also counts as a parse
		// failure.
		XML xml = new XML(pData);
		Movie item = ItemParser.parse(xml, Movie.class);
		return item.url;
	}

}
