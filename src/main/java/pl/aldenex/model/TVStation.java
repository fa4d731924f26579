/*
 * Station whose schedule is a list of DailyTVStationSchedule; it adds nothing else.
 */
package pl.aldenex.model;

import java.util.List;

public class TVStation extends Station<List<DailyTVStationSchedule>> {

}
