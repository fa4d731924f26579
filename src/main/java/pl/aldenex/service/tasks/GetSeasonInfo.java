/*
 * Builds a Season from the response by wrapping the text in an XML object and passing it to a new
 * SeasonXMLParser.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Season;
import pl.aldenex.service.parsers.SeasonXMLParser;

/*
 * Gets a season's information
 * */
public class GetSeasonInfo extends DataServiceTask<Season>{

	public GetSeasonInfo(String url)
	{
		super(url);
	}
	
	public GetSeasonInfo(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}

	/**
	 * Parses data
	 * */
	@Override
	protected Season parseData(String data)
	{
		XML xml;
		try
		{
			xml = new XML(data);
			
			// delegate to parser
			return new SeasonXMLParser().parse(xml);
		}
		catch (Exception e)
		{
			// Malformed XML and any failure inside the parser both reach the caller as null.
			return null;
		}
	}

}
