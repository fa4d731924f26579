/*
 * Item holding a list of stations of any schedule type, created empty.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

public class StationsGroup extends Item {
	
	public List<Station<?>> stations;
	
	public StationsGroup() {
		stations = new ArrayList<Station<?>>();
	}

}
