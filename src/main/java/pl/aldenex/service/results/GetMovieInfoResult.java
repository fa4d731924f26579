/*
 * Pairs one parsed movie with the groups of movies related to it.
 */
package pl.aldenex.service.results;

import java.util.List;

import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;

public class GetMovieInfoResult {
	
	public Movie movie;
	public List<Group<Movie>> relatedMovies;

}
