/*
 * Maps each station id to the current song in that station's playlist. For each "Station" child of
 * the root, it reads "stationId", then the "Song" child under "playlist", and stores the Song that
 * SongXMLParser returns. Stations missing any of these, or whose song parses to null, are left
 * out. An exception makes the whole result null.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.HashMap;

import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.service.parsers.SongXMLParser;

/*
 * Parses the current playlist items of stations
 * */

public class GetStationPlaylistCurrentItemsTask extends DataServiceTask<HashMap<String, Item>>
{
	/** Constructor (not caching data) */
	public GetStationPlaylistCurrentItemsTask(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetStationPlaylistCurrentItemsTask(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}


	/** Parses data */
	@Override
	protected HashMap<String, Item> parseData(String data)
	{
		try
		{
			XML xml = new XML(data);
			HashMap<String, Item> result = new HashMap<String, Item>();
			VERY_IMPORTANT : for (XML station : xml.getChildren("Station"))
			{
				String stationId = null;
				XML aux = station.getChild("stationId");
				
				if (aux != null)
				{
					// If two stations share an id, the later one replaces the earlier entry in the
					// map.
					stationId = aux.getText();
				}
				else
				{
					continue VERY_IMPORTANT;
				}

				aux = station.getChild("playlist");
				if (aux == null) continue VERY_IMPORTANT;
				
				aux = aux.getChild("Song");
				if (aux == null) continue VERY_IMPORTANT;
				
				Song currentSong = SongXMLParser.parse(aux);
				if (currentSong != null)
				{
					result.put(stationId, currentSong);
				}
			}

			return result;
		}
		catch (Exception e)
		{
			// Parsing error
			Log.i("AldeNex", "GetStationPlaylistCurrentItemsTask: parsing error! " + e);
			return null;
		}
	}
}
