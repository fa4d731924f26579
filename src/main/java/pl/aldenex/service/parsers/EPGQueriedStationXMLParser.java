package pl.aldenex.service.parsers;

import com.zehfernando.data.xml.XML;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import pl.aldenex.model.DailyTVStationSchedule;

public class EPGQueriedStationXMLParser {

	/**
	 * Returns null when there is no Schedule node. Otherwise each accepted Schedule adds one
	 * entry.
	 */
	public static List<DailyTVStationSchedule> parse(XML data) {

		// If is no data or no sechedule to import, no sechedule will be
		// available... so lets NULL the response...
		List<XML> scheduleXML = data.getChildren("Schedule");
		if (scheduleXML == null || scheduleXML.size() <= 0) {
			return null;
		}

		// new day schedule
		DailyTVStationSchedule schedule = null;

		List<DailyTVStationSchedule> schedules = new ArrayList<DailyTVStationSchedule>();
		// One format is reused for every day. Parsing overwrites its internal calendar, which is
		// why the day is cloned below.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("pl"));

		// days are given in Warsaw time
		dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));

		for (XML schedualeXml : scheduleXML) {
			// make schedule and add it to list
			schedule = null;
			// Day
			XML daysXML = schedualeXml.getChild("days");
			if (daysXML != null) {
				XML dayXML = daysXML.getChild("Day");
				if (dayXML != null) {
					// parsing fills the format's calendar with the day
					try {

						dateFormat.parse(dayXML.getText());

						schedule = new DailyTVStationSchedule();
						// The clone keeps this day from changing when the next Schedule is parsed.
						schedule.day = (Calendar) dateFormat.getCalendar().clone();
					} catch (Exception e) {
						// An unparseable day skips the whole Schedule, including its programs.
						continue;
					}
				}
			}

			// A Schedule without a days/Day entry is not added.
			if (schedule == null) {
				continue;
			}

			// Programs in this day
			XML programsXML = schedualeXml.getChild("programs");
			if (programsXML != null) {
				List<XML> programsXMLList = programsXML.getChildren("Program");
				if (programsXMLList.size() <= 0) {
					// A Schedule whose programs node has no Program children is not added.
					continue;
				}

				for (XML programXML : programsXMLList) {
					schedule.programs.add(EPGProgramXMLParser.parse(programXML));
				}
			}

			schedules.add(schedule);

		}

		return schedules;

	}
}
