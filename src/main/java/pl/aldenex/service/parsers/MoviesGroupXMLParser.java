/*
 * Specializes the group template to build a MoviesGroup whose items are parsed by MovieXMLParser.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Movie;
import pl.aldenex.model.MoviesGroup;

public class MoviesGroupXMLParser extends GroupXMLParser<MoviesGroup, Movie> {

	@Override
	protected MoviesGroup createGroup() {
		return new MoviesGroup();
	}

	@Override
	protected Movie parseItem(XML data) {
		return MovieXMLParser.parse(data);
	}
}
