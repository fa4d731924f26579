/*
 * Maps string keys to SpecialStation objects, starting with an empty map.
 */
package pl.aldenex.model;

import java.util.HashMap;

public class SpecialStationsList {

	public HashMap<String, SpecialStation> specialStations;
	
	public SpecialStationsList() {
		
		specialStations = new HashMap<>();
		
	}
	
}
