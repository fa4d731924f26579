package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;

import pl.aldenex.model.Song;
import pl.aldenex.model.StationPlaylist;
import pl.aldenex.service.parsers.SongXMLParser;

/*
 * Parses an station's playlist
 * */

public class GetStationPlaylist extends DataServiceTask<StationPlaylist>
{
	/** Constructor (not caching data) */
	public GetStationPlaylist(String url)
	{
		super(url);
	}
	
	
	/** Constructor (caching data) */
	public GetStationPlaylist(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Parses data */
	@Override
	protected StationPlaylist parseData(String data)
	{
		try
		{
			StationPlaylist playlist = new StationPlaylist();
			Song song;
			ArrayList<XML> children;
			
			XML xml = new XML(data);

			// Check if there are any children - if there are none, we didn't get any valuable data
			if (xml.getChildren().size() == 0) return null;
			
			children = xml.getChildren("Song");
			// A root with children but no Song elements is also treated as no data.
			if (children.size() == 0) return null;
			
			for (XML songXML : children)
			{
				song = SongXMLParser.parse(songXML);
				
				XMLAttribute indexAttr = songXML.getAttribute("index");
				if (indexAttr != null && indexAttr.getText() != null && !indexAttr.getText().equals(""))
				{
					// Save the current song
					if (indexAttr.getTextAsInt() == 0)
					{
						playlist.current.setValue(song);
					}
				}
				
				if (song != null)
				{
					// Songs keep document order, and the current song is also part of this list.
					playlist.items.getValue().add(song);
				}
			}
			
			return playlist;
		}
		catch (Exception e)
		{
			// Parsing error
			Log.i("AldeNex", "GetStationPlaylist: parsing error! " + e);
			return null;
		}
	}
}
