/*
 * Reads the station list's version number as a Long from the "version" child of the XML root.
 * Malformed XML, a missing tag or any other exception all give null.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

public class GetStationsListVersion extends DataServiceTask<Long>
{
	/** Constructor (not caching data) */
	public GetStationsListVersion(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetStationsListVersion(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}


	/** Parses data */
	@Override
	protected Long parseData(String data)
	{
		try
		{
			XML xml = new XML(data);
			return xml.getChild("version").getTextAsLong();
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
