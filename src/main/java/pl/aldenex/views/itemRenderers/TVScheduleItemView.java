/*
 * Contract the schedule list uses to drive either item renderer: Handler setup, station binding,
 * refresh lifecycle, cached image state and click signals.
 */
package pl.aldenex.views.itemRenderers;

import android.os.Handler;

import gartevo.signals.Signal;

import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;

public interface TVScheduleItemView
{

	void init(Handler handler);
	void setStation(TVStation station);
	TVStation getStation();
	void resume();
	void pause();
	Object getState();
	void restoreState(TVStation station, Object state);
	Signal<TVStation> getOnTVStationClicked();
	Signal<EPGProgram> getOnTVProgramClicked();

}
