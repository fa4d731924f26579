/*
 * Parses artist XML with ArtistXMLParser, optionally through the disc cache. Any XML or parser
 * exception is logged and turned into null, which the base task treats as a parse failure.
 */
package pl.aldenex.service.tasks;

import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import pl.aldenex.model.Artist;
import pl.aldenex.service.parsers.ArtistXMLParser;

public class GetArtistInfo extends DataServiceTask<Artist> {
	
	public GetArtistInfo(String url) {
		super(url);
	}

	public GetArtistInfo(String url, DiscCacheAware cache, boolean preventCache) {
		super(url, cache, preventCache);
	}

	@Override
	protected Artist parseData(String pData) {
		try {
			XML xml = new XML(pData);
			return ArtistXMLParser.parse(xml);
		} catch (Exception e) {
			Log.i("AldeNex", "GetArtistInfo: parsing error! " + e);
			return null;
		}
	}

}
