package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.service.parsers.PromoBarDescriptionParser;

/*
 * Parses a list of promo bar descriptions
 * */

public class GetPromoBarDescriptions extends DataServiceTask<List<PromoBarDescription>>
{
	/** Constructor (not caching data) */
	public GetPromoBarDescriptions(String url)
	{
		super(url);
	}
	
	
	/** Constructor (caching data) */
	public GetPromoBarDescriptions(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Parses data */
	@Override
	protected List<PromoBarDescription> parseData(String data)
	{
		List<XML> itemsList;
		List<PromoBarDescription> descriptions = null;
		
		try
		{
			XML xml = new XML(data);

			// A missing "Bars" element throws here, before the list exists, so the catch returns
			// null.
			itemsList = xml.getChild("Bars").getChildren("Bar");
			// Created only after the lookup above succeeds; the catch relies on it being null to
			// tell "nothing parsed" from a partial result.
			descriptions = new ArrayList<PromoBarDescription>();
			
			for (XML bar : itemsList)
			{
				// Bars the parser rejects with null are dropped without stopping the loop.
				PromoBarDescription description = PromoBarDescriptionParser.parse(bar);
				if (description != null)
				{
					descriptions.add(description);
				}
			}
		}
		catch (Exception e)
		{
			// In case of an error return descriptions if at least one was parsed properly
			// If there was no description parsed properly return null
			return (descriptions != null && descriptions.size() > 0) ? descriptions : null;
		}
		
		return descriptions;
	}
}
