/*
 * Parses a movie XML document into the movie and groups of related movies. MovieXMLParser reads
 * the movie itself. Related groups come from a related element, or from moviesByGenre when related
 * is absent, and each child named Group or Season goes to the matching parser. A null movie or any
 * exception gives null, but a movie with no related element still succeeds with an empty list.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.service.parsers.MovieXMLParser;
import pl.aldenex.service.parsers.MoviesGroupXMLParser;
import pl.aldenex.service.parsers.SeasonXMLParser;
import pl.aldenex.service.results.GetMovieInfoResult;

public class GetMovieInfo extends DataServiceTask<GetMovieInfoResult> {

	public GetMovieInfo(String url) {
		super(url);
	}

	public GetMovieInfo(String url, DiscCacheAware cache, boolean preventCache) {
		super(url, cache, preventCache);
	}

	@Override
	protected GetMovieInfoResult parseData(String pData) {
		try {
			XML xml = new XML(pData);

			MoviesGroupXMLParser moviesParser = new MoviesGroupXMLParser();
			SeasonXMLParser seasonParser = new SeasonXMLParser();
			
			Movie movie = MovieXMLParser.parse(xml);
			if (movie != null) {
				GetMovieInfoResult result = new GetMovieInfoResult();
				result.movie = movie;
				
				result.relatedMovies = new ArrayList<Group<Movie>>();
				
				// Try <related> or <moviesByGenre> elements 
				XML relatedEl = xml.getChild("related");
				// When both elements exist, related is used and moviesByGenre is ignored.
				if (relatedEl == null) {
					relatedEl = xml.getChild("moviesByGenre");
					
					if (relatedEl == null) {
						return result;
					}
				}
					
				// A child with any other node name, or one that its parser returns as null, is
				// skipped without failing the result.
				List<XML> children = relatedEl.getChildren();
				if(children.size() > 0){
					for (XML xmlGroups : children) {

						Group<Movie> group = null;
						if ("Group".equals(xmlGroups.getNodeName())) {
							group = moviesParser.parse(xmlGroups);
						} else if ("Season".equals(xmlGroups.getNodeName())) {
							group = seasonParser.parse(xmlGroups);
						}

						// Validate/parse object
						if (group != null) {
							result.relatedMovies.add(group);
						}
					}	
				}
				return result;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

}
