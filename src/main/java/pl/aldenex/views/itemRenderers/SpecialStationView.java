/*
 * Contract for views showing one special station: set it and read it back.
 */
package pl.aldenex.views.itemRenderers;

import pl.aldenex.model.SpecialStation;

public interface SpecialStationView
{

	void setSpecialStation( SpecialStation specialStation );
	SpecialStation getSpecialStation();

}
