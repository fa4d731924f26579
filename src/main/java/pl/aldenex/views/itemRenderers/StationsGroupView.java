/*
 * Contract for views showing one stations group: set it and read it back.
 */
package pl.aldenex.views.itemRenderers;

import pl.aldenex.model.StationsGroup;

public interface StationsGroupView
{

	void setStationsGroup( StationsGroup stationsGroup );
	StationsGroup getStationsGroup();

}
