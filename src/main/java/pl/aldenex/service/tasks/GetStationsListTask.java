package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.service.parsers.StationXMLParser;
import pl.aldenex.service.parsers.StationsGroupXMLParser;
import pl.aldenex.service.results.GetStationsListResult;

/*
 * Parses a stations list
 * */

public class GetStationsListTask extends DataServiceTask<GetStationsListResult>
{
	/** Constructor (not caching data) */
	public GetStationsListTask(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetStationsListTask(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Parses data */
	@SuppressLint("DefaultLocale") @Override
	protected GetStationsListResult parseData(String data)
	{
		try
		{
			GetStationsListResult result = new GetStationsListResult();
			HashMap<String, Station<?>> stationsMap = new HashMap<String, Station<?>>();
			XML xml = new XML(data);
			ArrayList<XML> itemsList;
			Station station;
			
			// PART 0: Parse the stations
			itemsList = xml.getChild("stations").getChildren("Station");
			
			XML stationXML;
			for (Iterator<XML> i = itemsList.iterator() ; i.hasNext(); ) 
			{
				// Cancellation checks between items return null, never a partial result.
				if (isCancelled()) return null;
				
				stationXML = i.next();
				station = StationXMLParser.parse(stationXML);
				
				if (station != null)
				{
					// Indexed by id so later passes can resolve references; a duplicate id keeps
					// the last station in the map but both in the list.
					stationsMap.put(station.id, station);
					result.stations.add(station);
				}
			}
			
			// PART 1: Parse stations linked to another field
			for (Iterator<XML> i = itemsList.iterator() ; i.hasNext(); ) 
			{
				if (isCancelled()) return null;
				
				stationXML = i.next();
				
				// For each station get the id
				XML idXML = stationXML.getChild("id");
				if (idXML == null) continue;
				
				// Find this station on the list
				station = stationsMap.get(idXML.getText());
				if (station == null) continue;
				
				// Don't continue if there isn't a "stations" tag in this station's xml
				XML substationXML = stationXML.getChild("stations");
				if (substationXML == null) continue;
				
				// Don't continue if there isn't any "Station" tag in substationXML
				ArrayList<XML> substationsXMLList = substationXML.getChildren("Station");
				if (substationsXMLList.size() <= 0) continue;
				
				// Parse each substation
				for (Iterator<XML> j = substationsXMLList.iterator() ; j.hasNext(); ) 
				{
					// stationXML is reused for the substation; the outer loop reassigns it on its
					// next step.
					stationXML = j.next();
					
					// For each station get the id
					XMLAttribute refIdAttribute = stationXML.getAttribute("refId");
					if (refIdAttribute == null) continue;
					
					// Find this station on the list
					Station substation = stationsMap.get(refIdAttribute.getText());
					if (substation == null) continue;
					
					// All done! Assign the substation to the main station
					if (station.stations == null)
					{
						station.stations = new ArrayList<Station>(); 
					}
					// A substation listed under several stations appears in each list, but parent
					// keeps only the last one.
					station.stations.add(substation);
					substation.parent = station;
				}
			}
			itemsList.clear();
			
			// PART 2: Parse radio groups
			StationsGroup stationsGroup;
			itemsList = xml.getChild("radios").getChildren("Group");
			for (Iterator<XML> i = itemsList.iterator() ; i.hasNext(); ) 
			{
				if (isCancelled()) return null;
				
				stationXML = i.next();
				// Groups resolve their members through stationsMap, so they must be parsed after
				// the stations.
				stationsGroup = StationsGroupXMLParser.parse(stationXML, stationsMap);
				
				if (stationsGroup != null)
				{
					result.radioGroups.add(stationsGroup);
				}
			}

			
			// PART 3: Parse TV groups
			itemsList = xml.getChild("tvs").getChildren("Group");
			for (Iterator<XML> i = itemsList.iterator() ; i.hasNext(); ) 
			{
				if (isCancelled()) return null;
				
				stationXML = i.next();
				stationsGroup = StationsGroupXMLParser.parse(stationXML, stationsMap);
				
				if (stationsGroup != null)
				{
					result.tvGroups.add(stationsGroup);
				}
			}
			
			return result;
		}
		catch (Exception e)
		{
			// Parsing error
			Log.i("AldeNex", "Exception: " + e);
			return null;
		}
	}
}
