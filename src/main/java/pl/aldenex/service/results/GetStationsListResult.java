/*
 * Holds a flat list of stations next to separate radio and TV station groups. All three lists
 * start empty rather than null, so callers can add to them at once.
 */
package pl.aldenex.service.results;

import java.util.ArrayList;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;

public class GetStationsListResult {

	public ArrayList<Station<?>> stations = new ArrayList<Station<?>>();
	public ArrayList<StationsGroup> radioGroups = new ArrayList<StationsGroup>();
	public ArrayList<StationsGroup> tvGroups = new ArrayList<StationsGroup>();

}
