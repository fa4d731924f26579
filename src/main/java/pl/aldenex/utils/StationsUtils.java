/*
 * Resolves stations against the shared model and the default-station settings: a station's parent,
 * default substation and group, and its display name. All state sits in two static fields set by
 * init, which must run before any other method. getDefaultStation chains these lookups from
 * setting value to ID, to station, up to a parent and down to a default substation.
 */
package pl.aldenex.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.settings.StringSetting;

public class StationsUtils
		{
		private static SettingsManager _settingsManager;
		private static Model _model;
		
		public static void init(SettingsManager settingsManager, Model model)
			{
			_settingsManager = settingsManager;
			_model = model;
			}

		public static Station<?> getDefaultSubstation(Station<?> station)
			{
			// The setting is keyed by this station's id; the station it names is returned only if
			// that same object is among this station's substations, otherwise null.
			if (station == null || station.stations == null || station.stations.size() == 0)
				return null;
			StringSetting setting = (StringSetting)_settingsManager.defaultSubstations.getSetting(station.id, true);
			
			String substationId = setting.getValue();
			
			Station<?> defaultSubstation = _model.stationsList.getStationById(substationId);
			for(Station<?> substation : station.stations)
				{
				if (defaultSubstation == substation)
					return defaultSubstation;
				}
			
			return null;
			}
		
		public static String getDefaultStationId()
			{
			// radio or tv group or station ID or [last] or [none]
			String parentId = _settingsManager.defaultStation.getValue();

			// "[none]" means no default and "[last]" switches to the recently used station id; any
			// other value is taken as the id itself.
			if (parentId == null || parentId.equals("[none]"))
				return null;

			if (parentId.equals("[last]"))
				parentId = _settingsManager.recentStation.getValue();
			
			return parentId;
			}
		
		/**
		 * Returns substation or station object for ID stored in defaultStation setting
		 */
		public static Station<?> getDefaultStation()
			{
			// radio or tv group or station ID or [last] or [none]
			String parentId = _settingsManager.defaultStation.getValue();

			if (parentId == null || parentId.equals("[none]"))
				return null;

			if (parentId.equals("[last]"))
				parentId = _settingsManager.recentStation.getValue();
			
			Station<?> station = _model.stationsList.getStationById(parentId);
			// E.g. if the setting names a substation, it is lifted to its parent and then replaced
			// by that parent's default substation, which is null when none is stored or found.
			if (station != null)
				{
				// a substation is replaced by its parent, a station with substations by its default substation
				Station<?> parentStation = StationsUtils.getParentStation(station);
				if (parentStation != null)
					station = parentStation;
				if (station.stations != null && station.stations.size() > 0)
					station = StationsUtils.getDefaultSubstation(station);
				}
			return station;
			}
		
		public static Station<?> getParentStation(Station<?> substation)
			{
			// A station with a non-empty list of its own counts as a parent, not a substation.
			if (substation == null || substation.stations != null && substation.stations.size() != 0)
				// if substation has substations - it's not a substation...
				return null;
			
			// Linear scan over all stations; the first whose list holds a matching id is returned.
			Iterator<Station<?>> it = _model.stationsList.stations.values().iterator();
			while (it.hasNext())
				{
				Station<?> possibleParent = it.next();
				if (isSubstationOf(substation, possibleParent))
					return possibleParent;
				}
			return null;
			}
		
		public static boolean isSubstationOf(Station<?> substation, Station<?> possibleParent)
			{
			if (substation == null || substation.id == null || substation.id.equals(""))
				return false;
			if (possibleParent == null || possibleParent.stations == null || possibleParent.stations.size() == 0)
				return false;

			for(Station<?> station : possibleParent.stations)
				{
				// Matched by id, not identity, so a separate object with the same id counts.
				if (substation.id.equals(station.id))
					{
					return true;
					}
				}
			return false;
			}

		public static String getStationName(Station<?> station, boolean toUpperCase)
			{
			return getStationName(station, toUpperCase, null);
			}

		public static String getStationName(Station<?> station, boolean toUpperCase, String nameSeparator)
			{
			if (station == null) 
				return null;
			
			String name1 = station.name;
			String name2 = station.parent == null ? null : station.parent.name;
			String name = null;
			
			// E.g. name "FM" with parent "Radio" gives "Radio - FM", or "RADIO - FM" with
			// toUpperCase; equal names appear once and two missing names give an empty string.
			if (name1 == null && name2 == null)
				name = "";
			else if (name1 == null)
				name = name2;
			else if (name2 == null)
				name = name1;
			else if (name1.equals(name2))
					name = name1;
			else
				name = name2 + (nameSeparator == null ? " - " : nameSeparator) + name1;

			if (name == null)
				name = "";
			else if (toUpperCase)
				name = name.toUpperCase(Locale.getDefault());
			
			// Whitespace runs collapse to one space, but the ends are not trimmed.
			if (name != null)
                name = StringUtils.condenseWhiteSpaces(name);
			
			return name;
			}
		
		/**
		 * Finds parent station first (even if station is substation), and then app parent group: radio or tv
		 */
		public static StationsGroup getStationsGroup(Station<?> station)
			{
			// Climbs to the root of the parent chain, so station must not be null; radio groups
			// are searched before tv groups and the first containing the root wins, otherwise
			// null.
			while (station.parent != null)
				station = station.parent;

			List<StationsGroup> groups = new ArrayList<StationsGroup>();
			groups.addAll(_model.stationsList.radioGroups);
			groups.addAll(_model.stationsList.tvGroups);
			for(StationsGroup group : groups)
				{
				if (group.stations.indexOf(station) != -1)
					{
					return group;
					}
				}
			return null;
			}
		
		}
