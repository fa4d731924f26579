/*
 * Turns a user-service XML response into a favourites result. The inherited UserTask parse reads
 * the status first, and on success each Song element under data/list goes through SongXMLParser
 * into the result's list.
 */
package pl.aldenex.service.tasks;

import com.zehfernando.data.xml.XML;

import java.util.ArrayList;
import java.util.List;

import pl.aldenex.model.Song;
import pl.aldenex.service.parsers.SongXMLParser;
import pl.aldenex.service.results.GetUserFavouritesListResult;

public class GetUserFavouritesList extends UserTask<GetUserFavouritesListResult> {

	public GetUserFavouritesList(String url) {
		super(url);
	}

	
	@Override
	protected GetUserFavouritesListResult parseData(String data) {
		// Null means the status envelope itself was unreadable, so there is nothing to build on.
		GetUserFavouritesListResult baseResult = super.parseData(data);
		
		if (baseResult == null) return null;
		
		// Failed result, return it
		if (baseResult.status == FAILED) return baseResult;
		
		try {
			
			XML xml = new XML(data);
			
			// Get data
			
			XML dataXML = xml.getChild("data");
			// A missing data or list element discards the already parsed base result and yields
			// null.
			if (dataXML == null) return null;
			
			// Get list
			
			XML listXML = dataXML.getChild("list");
			
			if (listXML == null) return null;
			
			// Get all songs
			GetUserFavouritesListResult r = baseResult;
			
			r.list = new ArrayList<Song>();
			List<XML> list = listXML.getChildren("Song");
			for (XML listChildXML : list) {
				Song song = SongXMLParser.parse(listChildXML);
				// Songs the parser rejects are skipped, so the list may be shorter than the number
				// of Song elements, or empty.
				if (song != null) r.list.add(song);
			}
			
			return r;
			
		} catch (Exception e) {
			return null;
		}
	}
	
	
	@Override
	protected Class getResultClass() {
		return GetUserFavouritesListResult.class;
	}
	
}
