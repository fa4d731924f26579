/*
 * Parses the rotator XML into a flat list of items, choosing a parser for each direct child of the
 * root by its element name.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Item;
import pl.aldenex.model.Link;
import pl.aldenex.model.MoviesGroup;
import pl.aldenex.model.Season;
import pl.aldenex.service.parsers.ItemParser;
import pl.aldenex.service.parsers.MovieXMLParser;

/**
 * Fetches the items of the VOD rotator.
 */
public class GetVODRotatorTask extends DataServiceTask<List<Item>> {

	// -----------------------------------------------------------------------------------------------------------------
	// -- Methods ------------------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------------------

	public GetVODRotatorTask(String url) {
		super(url);
	}

	
	public GetVODRotatorTask(String url, DiscCacheAware cache, boolean preventCache) {
		super(url, cache, preventCache);
	}


	@Override
	protected List<Item> parseData(String data) {
		// Created before parsing, so a document whose children are all unknown still returns an
		// empty list rather than null.
		List<Item> list = new ArrayList<Item>();

		try {

			XML xml = new XML(data);

			List<XML> children = xml.getChildren();
			for (XML childXML : children) {
				Item item;
				
				// Movie children use the movie parser; Season, Group and Link share ItemParser
				// with the model class and the same four flags.
				if (childXML.getNodeName() != null && "Movie".equals(childXML.getNodeName())) {
					item =MovieXMLParser.parse(childXML);
				} else if (childXML.getNodeName() != null && "Season".equals(childXML.getNodeName())) {
					item = ItemParser.parse(childXML, Season.class, false, false, true, true);
				} else if (childXML.getNodeName() != null && "Group".equals(childXML.getNodeName())) {
					item = ItemParser.parse(childXML, MoviesGroup.class, false, false, true, true);
				} else if (childXML.getNodeName() != null && "Link".equals(childXML.getNodeName())) {
					item = ItemParser.parse(childXML, Link.class, false, false, true, true);
				} else {
					item = null;
				}

				// Unrecognised elements and items their parser rejects are dropped without failing
				// the list.
				if (item != null) {
					list.add(item);
				}
			}

			return list;


		} catch (Exception e) {

		}

		// Only an exception while parsing leads here, discarding items already collected.
		return null;
	}


}
