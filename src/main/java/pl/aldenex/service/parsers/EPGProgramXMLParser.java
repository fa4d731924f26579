/*
 * Maps a Program XML node to an EPGProgram. The id is required, and other fields are filled only
 * when their child is present and, for numbers, valid. Begin and end times are read as seconds and
 * turned into calendars in the Europe/Warsaw zone. The first Station under stations is parsed by
 * StationXMLParser.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.model.EPGProgram;

public class EPGProgramXMLParser {

	public static EPGProgram parse(XML data) {

		XML idXML = data.getChild("id");
		if (idXML == null) {
			return null;
		}

		EPGProgram program = new EPGProgram();

		program.id = idXML.getText();

		XML nameXML = data.getChild("name");
		if (nameXML != null) {
			program.name = nameXML.getText();
		}

		// times are given in seconds
		XML beginTimeXML = data.getChild("beginTime");
		if (beginTimeXML != null) {
			program.beginTime = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			// Seconds are multiplied by 1000 in long arithmetic to get milliseconds; for example,
			// 3600 becomes 3600000.
			program.beginTime.setTimeInMillis(beginTimeXML.getTextAsLong() * 1000l);
		}

		XML endTimeXML = data.getChild("endTime");
		if (endTimeXML != null) {
			program.endTime = GregorianCalendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"));
			program.endTime.setTimeInMillis(endTimeXML.getTextAsLong() * 1000l);
		}

		XML genreXML = data.getChild("genre");
		if (genreXML != null) {
			program.genre = genreXML.getText();
		}

		XML imageURLXML = data.getChild("image");
		if (imageURLXML != null) {
			program.imageURL = imageURLXML.getText();
		}

		XML contentRatingXML = data.getChild("contentRating");
		// Non-numeric text or a negative rating leaves contentRating untouched.
		if (contentRatingXML != null && NumberUtils.isNumber(contentRatingXML.getText()) && contentRatingXML.getTextAsInt() >= 0) {
			program.contentRating = contentRatingXML.getTextAsInt();
		}

		XML descriptionXML = data.getChild("description");
		if (descriptionXML != null) {
			program.description = descriptionXML.getText();
		}

		XML durationXML = data.getChild("duration");
		if (durationXML != null && NumberUtils.isNumber(durationXML.getText()) && durationXML.getTextAsFloat() >= 0) {
			// Fractional durations are rounded to the nearest whole number; for example, 89.5
			// becomes 90.
			program.duration = Math.round(durationXML.getTextAsFloat());
		}

		// station
		XML stationXML = data.getChild("stations");
		if (stationXML != null) {

			XML station = stationXML.getChild("Station");
			if (station != null) {

				program.station = StationXMLParser.parse(station, true, true);
			}

		}


		return program;
	}
}
