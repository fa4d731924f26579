/*
 * Holds a list of schedules, each pairing day strings with EPG programs; all of these lists start
 * empty.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

public class EPGQueriedStation {
	
	public List<Schedule> schedules;
	
	public EPGQueriedStation() {
		schedules = new ArrayList<EPGQueriedStation.Schedule>();
	}

	/**
	 * This is a non-static inner class, so a Schedule can only be created through an existing
	 * EPGQueriedStation instance.
	 */
	public class Schedule {
		 public List<String> days;
		 public List<EPGProgram> programs;
		 
		 public Schedule() {
			 days = new ArrayList<String>();
			 programs = new ArrayList<EPGProgram>();
		 }
	}
	
}
