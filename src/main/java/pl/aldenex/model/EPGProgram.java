/*
 * Serializable EPG entry with begin, end and availability times, its streams and the station it
 * belongs to. Only the streams list is created in the constructor; every other field stays unset
 * until it is filled.
 */
package pl.aldenex.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class EPGProgram implements Serializable {

	public String id;
	public String name;
	public String description;
	public String imageURL;

	public Calendar beginTime;

	public Calendar endTime;

	public int duration;
	public int contentRating;

	public Calendar availableUntil;

	public List<Stream> streams;
	/**
	 * The wildcard accepts any station subtype, such as RadioStation or TVStation.
	 */
	public Station<?> station;

	public String genre;

	public EPGProgram() {
		streams = new LinkedList<Stream>();
	}

}
