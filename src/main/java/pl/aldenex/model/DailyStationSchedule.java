/*
 * Pairs a list of integer days with the radio programs for them; both lists start empty, so
 * callers can add to them without null checks.
 */
package pl.aldenex.model;

import java.util.LinkedList;
import java.util.List;

public class DailyStationSchedule {
	
	public List<Integer> days;
	public List<RadioProgram> programs;

	public DailyStationSchedule() {
		days = new LinkedList<Integer>();
		programs = new LinkedList<RadioProgram>();
	}

}
