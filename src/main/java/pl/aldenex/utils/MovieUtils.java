/*
 * Classifies a movie. A series with a positive episode number and a season is SERIES, any other
 * series is PROGRAM, anything else is MOVIE, and null returns null.
 */
package pl.aldenex.utils;

import pl.aldenex.model.Movie;
import pl.aldenex.model.MovieType;

public class MovieUtils {
    public static MovieType getMovieType(Movie movie) {
        if (movie == null) {
            return null;
        }

        if (movie.series != null) {
            if (movie.episodeNo > 0 && movie.season != null) {
                return MovieType.SERIES;
            }

            else {
                return MovieType.PROGRAM;
            }
        }

        return MovieType.MOVIE;
    }
}
