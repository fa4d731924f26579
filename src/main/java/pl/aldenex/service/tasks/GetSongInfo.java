/*
 * Turns the response text into a Song by wrapping it in an XML object and passing it to
 * SongXMLParser.parse.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Song;
import pl.aldenex.service.parsers.SongXMLParser;

/*
 * Parses a song's information
 * */
public class GetSongInfo extends DataServiceTask<Song>
{
	/** Constructor (not caching data) */
	public GetSongInfo(String url)
	{
		super(url);
	}
	
	
	/** Constructor (caching data) */
	public GetSongInfo(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Parses data */
	@Override
	protected Song parseData(String data)
	{
		try
		{
			return SongXMLParser.parse(new XML(data));
		}
		catch (Exception e)
		{
			// Parsing error
			Log.i("AldeNex", "GetSongLyrics: parsing error! " + e);
			// Any failure is logged at info level under the "AldeNex" tag and returned to the
			// caller as null.
			return null;
		}
	}
}
