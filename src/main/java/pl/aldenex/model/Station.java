/*
 * Generic station Item whose schedule type is chosen by the subclass. It holds a stream list, a
 * parent link, child stations, and ad and analytics ids.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

public class Station<Schedule> extends Item {

	public StationType type;
	public String coverURL;
	public String wideCoverURL;
	public String scheduleURL;
	public String stationId;

	public String label;
	
	public String smartAdPageId;
	public int smartAdSiteId;
	public String smartVideoAdPageId;
	public int smartVideoAdSiteId;
	public int smartVideoAdNetworkId;
	public int smartAdFormatId;
	public int smartVideoAdFormatId;
	
	public String gemiusProgramId;
	public String gemiusTypology;

	/**
	 * Typed by the class parameter, for example List<DailyStationSchedule> in RadioStation and
	 * List<DailyTVStationSchedule> in TVStation.
	 */
	public Schedule schedule;
	public List<Stream> streams;
	public Station<?> parent;
	
	public ArrayList<Station<?>> stations;

	/**
	 * Returns the first stream whose id equals the argument, or null when streams is null or
	 * nothing matches.
	 */
	public Stream getStreamById(String id) {

		if (streams != null) {

			for (Stream stream : streams) {

				if (stream.id.equals(id)) {
					return stream;
				}

			}

		}

		return null;

	}

}
