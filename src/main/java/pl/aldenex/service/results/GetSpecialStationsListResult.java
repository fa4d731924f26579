/*
 * Carries a list of special stations that starts empty rather than null, so callers can add to it
 * at once.
 */
package pl.aldenex.service.results;

import java.util.ArrayList;

import pl.aldenex.model.SpecialStation;

public class GetSpecialStationsListResult {
	
	public ArrayList<SpecialStation> specialStations = new ArrayList<SpecialStation>();

}
