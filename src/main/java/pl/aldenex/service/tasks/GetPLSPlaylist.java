package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.util.ArrayList;

import gartevo.pls.PLSEntry;
import gartevo.pls.PLSParser;

/*
 * Parses a PLS playlist information
 * */

public class GetPLSPlaylist extends DataServiceTask<ArrayList<PLSEntry>>
{
	/** Constructor (not caching data) */
	public GetPLSPlaylist(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetPLSPlaylist(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Parses data */
	@Override
	protected ArrayList<PLSEntry> parseData(String data)
	{
		try
		{
			// Any exception while parsing yields null, so callers cannot tell a malformed playlist
			// from another failure.
			return PLSParser.parse(data);
		}
		catch (Exception e)
		{
			// Parsing error
			return null;
		}
	}
}
