/*
 * Contract for station views: init takes the holder of the playing station, then the station is
 * set, read or cleared.
 */
package pl.aldenex.views.itemRenderers;

import gartevo.data.ValueObject;

import pl.aldenex.model.Station;

public interface StationView
{

	void init( ValueObject<Station<?>> playingStationVO );

	void setStation( Station<?> station );
	Station<?> getStation();
	void clear();

}
