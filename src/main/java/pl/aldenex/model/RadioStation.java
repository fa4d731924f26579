/*
 * Station whose schedule is a list of DailyStationSchedule. The constructor creates an empty
 * playlist, while playlistURL starts null.
 */
package pl.aldenex.model;

import java.util.List;

public class RadioStation extends Station<List<DailyStationSchedule>> {
	
	public String playlistURL;
	public StationPlaylist playlist;
	
	public RadioStation() {
		playlist = new StationPlaylist();
	}

}
