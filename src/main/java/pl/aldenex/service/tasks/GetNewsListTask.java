/*
 * Turns an XML response into a list of News objects, one for each "News" child of the root that
 * has a non-empty id. DataServiceTask handles fetching and optional caching through the two
 * constructors, and passes the raw response text to parseData. If any exception occurs while
 * parsing, the result is null rather than a partial list.
 */
package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.Iterator;

import pl.aldenex.model.News;

/*
 * Parses news
 * */

public class GetNewsListTask extends DataServiceTask<ArrayList<News>>
{
	/** Constructor (not caching data) */
	public GetNewsListTask(String url)
	{
		super(url);
	}


	/** Constructor (caching data) */
	public GetNewsListTask(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	
	/** Parses data */
	@SuppressLint("DefaultLocale") @Override
	protected ArrayList<News> parseData(String data)
	{
		try
		{
			XML xml = new XML(data);
			ArrayList<News> result = new ArrayList<News>();
			XML aux_XML, newsXML;
			News news;
			ArrayList<XML> itemsList;

			itemsList = xml.getChildren("News");

			// Parse all "News" children
			for (Iterator<XML> i = itemsList.iterator() ; i.hasNext(); ) 
			{
				newsXML = i.next();

				// Create the instance
				news = new News();

				// ID
				aux_XML = newsXML.getChild("id");
				// A missing or empty id drops the whole entry, so every News in the result has an
				// id.
				if (aux_XML == null || aux_XML.getText().equals("")) continue;
				news.id = aux_XML.getText();

				aux_XML = newsXML.getChild("promoted");
				// Only the text "true", in any letter case such as "TRUE", marks the news as
				// sticky; a missing tag or any other text leaves it false.
				if (aux_XML != null && aux_XML.getText().toLowerCase().equals("true"))
					news.sticky = true;
				else
					news.sticky = false;
				
				aux_XML = newsXML.getChild("title");
				if (aux_XML != null && aux_XML.getText() != "")
					news.title = aux_XML.getText();
				
				aux_XML = newsXML.getChild("lead");
				if (aux_XML != null && aux_XML.getText() != "")
					news.lead = aux_XML.getText();

				aux_XML = newsXML.getChild("content");
				if (aux_XML != null && aux_XML.getText() != "")
					news.content = aux_XML.getText();
				
				aux_XML = newsXML.getChild("image");
				if (aux_XML != null) news.imageURL = aux_XML.getText();

				result.add(news);
			}

			return result;
		}
		catch (Exception e)
		{
			// Parsing error
			return null;
		}
	}
}
