/*
 * Parses one group document whose root node is either Group or Season, using the movie group
 * parser or the season parser to match. Any other root, a null group, a group with null items, or
 * an exception gives null, so the task fails.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.service.parsers.MoviesGroupXMLParser;
import pl.aldenex.service.parsers.SeasonXMLParser;

public class GetMoviesListTask extends DataServiceTask<Group<Movie>> {

	public GetMoviesListTask(String url) {
		super(url);
	}

	public GetMoviesListTask(String url, DiscCacheAware cache, boolean preventCache) {
		super(url, cache, preventCache);
	}

	@Override
	protected Group<Movie> parseData(String pData) {
		// New parser instances are made on each call, so no parser state carries over between
		// runs.
		MoviesGroupXMLParser moviesParser = new MoviesGroupXMLParser();
		SeasonXMLParser seasonParser = new SeasonXMLParser();
		try {
			XML xml = new XML(pData);

			Group<Movie> result = null;
			if ("Group".equals(xml.getNodeName())) {
				result = moviesParser.parse(xml);
			} else if ("Season".equals(xml.getNodeName())) {
				result = seasonParser.parse(xml);
			}
			
			// A group whose items list is null is rejected; an empty but non-null list is
			// accepted.
			if (result != null && result.items != null) {
				return result;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

}
