/*
 * Registry of stations keyed by id, plus special stations and separate radio and TV group lists,
 * all created empty. The lookups only read: they search the map or scan the lists, and none of
 * them modifies state.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.HashMap;

public class StationsList {
	
	public HashMap<String, Station<?>> stations;
	public ArrayList<SpecialStation> specialStations;
	public ArrayList<StationsGroup> radioGroups;
	public ArrayList<StationsGroup> tvGroups;
	
	public StationsList() {
		stations = new HashMap<>();
		specialStations = new ArrayList<SpecialStation>();
		radioGroups = new ArrayList<StationsGroup>();
		tvGroups = new ArrayList<StationsGroup>();
	}
	
	public Station<?> getStationById(String id) {
		
		return stations.get(id);
		
	}
	
	/**
	 * Collects every station whose stationId equals the argument. Order follows HashMap iteration,
	 * which is unspecified.
	 */
	public ArrayList<Station<?>> getStationsByStationId(String stationId) {
		
		ArrayList<Station<?>> result = null;
		for(Station<?> s : stations.values()) {
			if(s.stationId != null && s.stationId.equals(stationId)) {
				// The list is created only on the first match, so when nothing matches the method
				// returns null rather than an empty list.
				if(result == null) {
					result = new ArrayList<Station<?>>();
				}
				result.add(s);
			}
		}
		
		return result;
		
	}
	
	/**
	 * Linear scan of tvGroups that returns the first group whose id equals the argument, or null;
	 * getRadiosGroupById does the same over radioGroups.
	 */
	public StationsGroup getTVsGroupById(String id) {
		
		for(StationsGroup group : tvGroups) {
			if(group.id.equals(id)) {
				return group;
			}
		}
		
		return null;
		
	}
	
	public StationsGroup getRadiosGroupById(String id) {
		
		for(StationsGroup group : radioGroups) {
			if(group.id.equals(id)) {
				return group;
			}
		}
		
		return null;
		
	}

}
