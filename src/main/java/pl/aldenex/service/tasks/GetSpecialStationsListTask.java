/*
 * Parses each child element of the XML root into a SpecialStation using SpecialStationXMLParser
 * and collects the results in a GetSpecialStationsListResult. Children the parser rejects with
 * null are left out. Any exception is logged and turned into a null result.
 */
package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.Iterator;

import pl.aldenex.model.SpecialStation;
import pl.aldenex.service.parsers.SpecialStationXMLParser;
import pl.aldenex.service.results.GetSpecialStationsListResult;

/*
 * Parses a special stations list
 * */

public class GetSpecialStationsListTask extends DataServiceTask<GetSpecialStationsListResult>
{
	/** Constructor (not caching data) */
	public GetSpecialStationsListTask(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetSpecialStationsListTask(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Parses data */
	@SuppressLint("DefaultLocale") @Override
	protected GetSpecialStationsListResult parseData(String data)
	{
		try
		{
			XML xml = new XML(data);
			// The adds below rely on result.specialStations already existing after construction;
			// if it did not, the add would throw and the method would return null.
			GetSpecialStationsListResult result = new GetSpecialStationsListResult();
			ArrayList<XML> itemsList;
			
			// Parse the stations
			itemsList = xml.getChildren();
			
			XML stationXML;
			SpecialStation station;
			for (Iterator<XML> i = itemsList.iterator() ; i.hasNext(); ) 
			{
				// Cancellation is checked before each child, so a cancelled task stops early and
				// returns null instead of a partial result.
				if (isCancelled()) return null;
				
				stationXML = i.next();
				station = SpecialStationXMLParser.parse(stationXML);
				
				if (station != null)
				{
					result.specialStations.add(station);
				}
			}

			itemsList.clear();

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
