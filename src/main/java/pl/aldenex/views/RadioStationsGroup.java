/*
 * Contract for a view that shows one stations group. init receives the shared current-station
 * holder, setStationsGroup supplies the group, and getOnStationClicked exposes station clicks.
 */
package pl.aldenex.views;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;

public interface RadioStationsGroup {
		
		public void init(ValueObject<Station<?>> currentStation);
		public void setStationsGroup(final StationsGroup stationsGroup);
		public Signal<Station<?>> getOnStationClicked();
		
}
