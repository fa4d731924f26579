/*
 * Parses Station children into TVStation objects and drops any station without an id. Each
 * station's scheduleTV Program nodes go into a single DailyTVStationSchedule at index 0. That
 * schedule is created on the first program and has no day set.
 */
package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;

public class EPGStationsXMLParser {

	public static List<TVStation> parse(XML data) {
		List<TVStation> stations = null;

		List<XML> stationsList = data.getChildren("Station");
		if (stationsList != null) {
			stations = new ArrayList<TVStation>();
			for (XML stationXML : stationsList) {

				TVStation station = parseStation(stationXML);

				if (station != null) {
					stations.add(station);
				}
			}
		}
		// Null only when getChildren returns null; otherwise the list may be empty.
		return stations;
	}

	private static TVStation parseStation(XML data) {
		XML idXML = data.getChild("id");
		// nothing to parse
		if (idXML == null) {
			return null;
		}

		TVStation station = new TVStation();
		station.id = idXML.getText();

		station.schedule = new ArrayList<>();
		// Now lets populate the schedule for this station..

		XML scheduleXML = data.getChild("scheduleTV");
		if (scheduleXML != null) {
			List<XML> schedule = scheduleXML.getChildren("Program");

			for (XML programXML : schedule) {
				// The single day bucket is created lazily, so a station with no Program nodes
				// keeps an empty schedule list.
				if (station.schedule.size() == 0) {
					station.schedule.add(new DailyTVStationSchedule());
				}

				EPGProgram program = EPGProgramXMLParser.parse(programXML);

				if (program != null) {
					// Programs that already name their own station keep it; the rest point back to
					// this station.
					if (program.station == null) {
						program.station = station;
					}

					station.schedule.get(0).programs.add(program);
				}
			}
		}

		return station;
	}
}
