/*
 * Radio program with long begin and end times, a list of DJ names and nested subprograms. Both
 * lists start empty, so the program tree is built by adding to them.
 */
package pl.aldenex.model;

import java.util.LinkedList;
import java.util.List;

public class RadioProgram {
	
	public String name;
	public long beginTime;
	public long endTime;
	public List<String> djs;
	public List<RadioProgram> subprograms;
	
	public RadioProgram() {
		djs = new LinkedList<String>();
		subprograms = new LinkedList<RadioProgram>();
	}

}
