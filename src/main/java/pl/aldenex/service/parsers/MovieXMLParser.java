package pl.aldenex.service.parsers;

import android.text.Html;

import com.zehfernando.data.xml.XML;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.Movie;
import pl.aldenex.model.Stream;
import pl.aldenex.model.Video;

public class MovieXMLParser {

	/**
	 * Always returns a Movie, even when every child is missing. Nodes without a check overwrite
	 * fields, even with empty text.
	 */
	public static Movie parse(XML data) {
		Movie movie = new Movie();

		XML index;

		index = data.getChild("id");
		if ((index != null) && !index.getText().equals("")) {
			movie.id = index.getText();
		}

		index = data.getChild("url");
		if ((index != null) && !index.getText().equals("")) {
			movie.url = index.getText();
		}

		// contentUrl takes precedence over url
		index = data.getChild("contentUrl");
		if ((index != null) && !index.getText().equals("")) {
			movie.url = index.getText();
		}

		index = data.getChild("page");
		if ((index != null) && !index.getText().equals("")) {
			movie.page = index.getText();
		}

		index = data.getChild("name");
		// name, originalName and country are HTML-decoded. Description, genre and the URLs are
		// stored raw.
		if (index != null) {
			movie.name = Html.fromHtml(index.getText()).toString();
		}

		index = data.getChild("originalName");
		if (index != null) {
			movie.originalName = Html.fromHtml(index.getText()).toString();
		}

		index = data.getChild("country");
		if (index != null) {
			movie.country = Html.fromHtml(index.getText()).toString();
		}

		index = data.getChild("year");
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsInt() >= 0) {
			movie.releaseYear = Math.round(index.getTextAsInt());
		}

		index = data.getChild("description");
		if (index != null) {
			movie.description = index.getText();
		}

		index = data.getChild("genre");
		if (index != null) {
			movie.genre = index.getText();
		}

		index = data.getChild("gemiusGenreId");
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsInt() >= 0) {
			movie.genreGemiusId = index.getTextAsInt();
		}

		index = data.getChild("programIdGSC");
		if (index != null) {
			movie.programIdGSC = index.getText();
		}

		index = data.getChild("typologyGSC");
		if (index != null) {
			movie.typologyGSC = index.getText();
		}

		index = data.getChild("image");
		if (index != null) {
			movie.imageUrl = index.getText();
		}

		index = data.getChild("cover");
		if (index != null) {
			movie.coverURL = index.getText();
		}

		index = data.getChild("contentRating");
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsInt() >= 0) {
			movie.contentRating = index.getTextAsInt();
		}

		index = data.getChild("rating");
		// An absent or invalid rating becomes -1, so 0 still means a real rating.
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsFloat() >= 0) {
			movie.rating = index.getTextAsFloat();
		} else {
			movie.rating = -1f;
		}

		index = data.getChild("protectionLevel");
		// An absent or invalid protection level falls back to 0.
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsInt() >= 0) {
			movie.protectionLevel = index.getTextAsInt();
		} else {
			movie.protectionLevel = 0;
		}

		index = data.getChild("duration");
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsFloat() >= 0) {
			// A fractional duration is rounded, so 44.6 becomes 45.
			movie.duration = Math.round(index.getTextAsFloat());
		}

		index = data.getChild("episodeNo");
		// The episode number must be positive, so 0 is ignored, unlike the other numeric fields.
		if (index != null && NumberUtils.isNumber(index.getText()) && index.getTextAsInt() > 0) {
			movie.episodeNo = Math.round(index.getTextAsInt());
		}

		XML seriesNode = data.getChild("series");
		if (seriesNode != null) {
			XML seriesChildNode = seriesNode.getChild("Series");
			if (seriesChildNode != null) {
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

		index = data.getChild("trailerStreams");
		if (index != null) {
			List<XML> streamsList = index.getChildren("Stream");
			if (streamsList.size() > 0) {
				for (XML streamXML : streamsList) {
					Stream stream = StreamXMLParser.parse(streamXML);

					if ((stream != null)) {
						// Create trailer
						if (movie.trailer == null) {
							movie.trailer = new Video();
							movie.trailer.id = movie.id;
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

		// Streams are appended to the movie's own list, and null results from StreamXMLParser are
		// skipped.
		index = data.getChild("streams");
		if (index != null) {
			List<XML> streamsList = index.getChildren("Stream");
			if (streamsList.size() > 0) {
				for (XML streamXML : streamsList) {
					Stream stream = StreamXMLParser.parse(streamXML);

					if ((stream != null)) {
						movie.streams.add(stream);
					}
				}
			}
		}

		return movie;
	}

}
