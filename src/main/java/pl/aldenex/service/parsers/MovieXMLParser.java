/*
 * Maps a movie XML node to a Movie, filling each field only when its child exists and, for
 * numbers, holds a valid value. Series and season come from nested Series and Season nodes through
 * their group parsers. Trailer streams are collected into a Video built on the first valid stream,
 * and the main streams go into the movie's own list. The trailer copies id, name and tracking
 * fields from the movie, so those must be parsed before the trailer streams are read.
 */
package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Movie;
import pl.aldenex.model.Stream;
import pl.aldenex.model.Video;

public class MovieXMLParser {

	public static Movie parse(XML data) {
		// A Movie is always returned, even when no child is present.
		Movie movie = new Movie();

		XML childXML;

		childXML = data.getChild("id");
		if ((childXML != null) && !childXML.getText().equals("")) {
			movie.id = childXML.getText();
		}

		childXML = data.getChild("url");
		if ((childXML != null) && !childXML.getText().equals("")) {
			movie.url = childXML.getText();
		}

		// contentUrl takes precedence over url
		childXML = data.getChild("contentUrl");
		if ((childXML != null) && !childXML.getText().equals("")) {
			movie.url = childXML.getText();
		}

		childXML = data.getChild("page");
		if ((childXML != null) && !childXML.getText().equals("")) {
			movie.page = childXML.getText();
		}

		// Unlike id and url, an empty name child is still used and gives an empty string.
		childXML = data.getChild("name");
		if (childXML != null) {
			movie.name = Html.fromHtml(childXML.getText()).toString();
		}

		childXML = data.getChild("originalName");
		if (childXML != null) {
			movie.originalName = Html.fromHtml(childXML.getText()).toString();
		}

		childXML = data.getChild("country");
		if (childXML != null) {
			movie.country = Html.fromHtml(childXML.getText()).toString();
		}

		childXML = data.getChild("year");
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsInt() >= 0) {
			movie.releaseYear = Math.round(childXML.getTextAsInt());
		}

		childXML = data.getChild("description");
		if (childXML != null) {
			movie.description = childXML.getText();
		}

		childXML = data.getChild("genre");
		if (childXML != null) {
			movie.genre = childXML.getText();
		}

		childXML = data.getChild("gemiusGenreId");
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsInt() >= 0) {
			movie.genreGemiusId = childXML.getTextAsInt();
		}

		childXML = data.getChild("programIdGSC");
		if (childXML != null) {
			movie.programIdGSC = childXML.getText();
		}

		childXML = data.getChild("typologyGSC");
		if (childXML != null) {
			movie.typologyGSC = childXML.getText();
		}

		childXML = data.getChild("image");
		if (childXML != null) {
			movie.imageUrl = childXML.getText();
		}

		childXML = data.getChild("cover");
		if (childXML != null) {
			movie.coverURL = childXML.getText();
		}

		childXML = data.getChild("contentRating");
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsInt() >= 0) {
			movie.contentRating = childXML.getTextAsInt();
		}

		childXML = data.getChild("rating");
		// A missing, non-numeric or negative rating becomes -1, which keeps "no usable rating"
		// apart from a valid 0.
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsFloat() >= 0) {
			movie.rating = childXML.getTextAsFloat();
		} else {
			movie.rating = -1f;
		}

		childXML = data.getChild("protectionLevel");
		// An absent or invalid protection level falls back to 0 rather than staying unset.
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsInt() >= 0) {
			movie.protectionLevel = childXML.getTextAsInt();
		} else {
			movie.protectionLevel = 0;
		}

		childXML = data.getChild("duration");
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsFloat() >= 0) {
			// Fractional durations are rounded to the nearest whole number; for example, 44.6
			// becomes 45.
			movie.duration = Math.round(childXML.getTextAsFloat());
		}

		childXML = data.getChild("episodeNo");
		// episodeNo must be above zero, while the other numeric fields accept 0.
		if (childXML != null && NumberUtils.isNumber(childXML.getText()) && childXML.getTextAsInt() > 0) {
			movie.episodeNo = Math.round(childXML.getTextAsInt());
		}

		XML seriesNode = data.getChild("series");
		if (seriesNode != null) {
			XML seriesChildNode = seriesNode.getChild("Series");
			if (seriesChildNode != null) {
				// SeriesXMLParser and SeasonXMLParser are group parsers with an instance parse
				// method, so a new one is created for each use.
				movie.series = new SeriesXMLParser().parse(seriesChildNode);
			}
		}

		XML seasonNode = data.getChild("season");
		if (seasonNode != null) {
			XML seasonChildNode = seasonNode.getChild("Season");
			if (seasonChildNode != null) {
				movie.season = new SeasonXMLParser().parse(seasonChildNode);
			}
		}

		childXML = data.getChild("trailerStreams");
		if (childXML != null) {
			List<XML> streamsList = childXML.getChildren("Stream");
			if (streamsList.size() > 0) {
				for (XML streamXML : streamsList) {
					Stream stream = StreamXMLParser.parse(streamXML);

					if ((stream != null)) {
						// Create trailer
						if (movie.trailer == null) {
							movie.trailer = new Video();
							movie.trailer.id = movie.id;
							// For example, a movie named Alien gets a trailer named "trailer
							// Alien".
							movie.trailer.name = "trailer " + movie.name;
							movie.trailer.genreGemiusId = movie.genreGemiusId;
							movie.trailer.typologyGSC = movie.typologyGSC;
							movie.trailer.programIdGSC = movie.programIdGSC;
						}

						movie.trailer.streams.add(stream);
					}
				}
			}
		}

		childXML = data.getChild("streams");
		if (childXML != null) {
			List<XML> streamsList = childXML.getChildren("Stream");
			if (streamsList.size() > 0) {
				for (XML streamXML : streamsList) {
					Stream stream = StreamXMLParser.parse(streamXML);

					if ((stream != null)) {
						// Streams the parser returns as null are skipped, so the list holds only
						// parsed streams.
						movie.streams.add(stream);
					}
				}
			}
		}

		return movie;
	}

}
