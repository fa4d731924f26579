/*
 * Holds one day's EPG programs. The program list starts empty, and day stays null until it is
 * assigned.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyTVStationSchedule {

	public Calendar day;
	public List<EPGProgram> programs;
	
	public DailyTVStationSchedule() {
		programs = new ArrayList<EPGProgram>();
	}
	
}
