/*
 * Reads ad entries from XML into SmartAd objects and keeps only ads that play as audio. parseData
 * sends each "Ad" child of the root through parseAd, which collects impression URLs from the
 * "InLine" element and calls parseCreative on each "Creative". parseCreative accepts only a
 * "Linear" creative with an "audio" media file and gathers its tracking URLs into the private
 * Creative holder. parseAd then copies those values onto the ad. Ads with no impressions or no
 * audio stream are dropped, and an exception anywhere makes the whole result null.
 */
package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pl.aldenex.model.SmartAd;

/*
 * Parses a list of smart ads
 * */
public class GetSmartAds extends DataServiceTask<List<SmartAd>>
{
	/**
	 * Carries one creative's values from parseCreative to parseAd; parseCreative only ever sets
	 * type to LINEAR.
	 */
	private static class Creative
	{
		public enum Type
		{
			LINEAR,
			OVERLAY,
			COMPANION;
		}

		public String contentUrl;
		public Type type;
		public String trackStartUrl;
		public String trackFirstQuartileUrl;
		public String trackMidpointUrl;
		public String trackThirdQuartileUrl;
		public String trackCompleteUrl;
	}

	/** Constructor (not caching data) */
	public GetSmartAds(String url)
	{
		super(url);
	}

	/** Constructor (caching data) */
	public GetSmartAds(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}

				
	@Override
	protected List<SmartAd> parseData(String data)
	{
		List<SmartAd> currentList = new LinkedList<SmartAd>();

		try
		{
			XML xml = new XML(data);
			
			List<XML> adsXml = xml.getChildren("Ad");
			
			for (XML adXml : adsXml)
			{
				SmartAd ad = parseAd(adXml);
				if (ad != null)
				{
					currentList.add(ad);
				}
			}
		}
		catch (Exception e)
		{
			// In case of an error won't return anything
			return null;
		}
		
		return currentList;
	}

	protected SmartAd parseAd(XML adXml)
	{
		String id = adXml.getAttribute("id").getText();

		XML inLineXml = adXml.getChild("InLine");
		if (inLineXml == null) return null;
		
		SmartAd ad = null;
		
		List<XML> impresionsXml = inLineXml.getChildren("Impression");
		for (XML impresionXml : impresionsXml)
		{
			if (impresionXml.getText() == null || impresionXml.getText().equals(""))
			{
				continue;
			}

			// The SmartAd is created only on the first non-empty Impression, so an ad with no
			// usable impression stays null and is rejected below.
			if (ad == null)
			{
				ad = new SmartAd();
				ad.id = id;
				ad.impressionUrls = new LinkedList<String>();
			}

			ad.impressionUrls.add(impresionXml.getText());
		}

		if (ad == null || ad.impressionUrls == null || ad.impressionUrls.size() == 0)
		{
			return null;
		}

		XML creativesXml = inLineXml.getChild("Creatives");
		if (creativesXml == null) return null;
		
		List<XML> creativeEntriesXml = creativesXml.getChildren("Creative");

		for (XML creativeEntryXml : creativeEntriesXml)
		{
			Creative creative = parseCreative(creativeEntryXml);

			// If several creatives are linear audio, each one overwrites the previous values, so
			// the last one wins. A later creative without, for example, a start tracking URL also
			// resets that field to null.
			if (creative != null && creative.type == Creative.Type.LINEAR)
			{
				ad.streamUrl = creative.contentUrl;

				ad.trackStartUrl = creative.trackStartUrl;
				ad.trackFirstQuartileUrl = creative.trackFirstQuartileUrl;
				ad.trackMidpointUrl = creative.trackMidpointUrl;
				ad.trackThirdQuartileUrl = creative.trackThirdQuartileUrl;
				ad.trackCompleteUrl = creative.trackCompleteUrl;

				ad.type = SmartAd.SmartAdType.AUDIO;
			}
		}

		// A non-null ad without a usable linear creative has no stream URL and is dropped here.
		if (ad.streamUrl == null || ad.streamUrl.equals(""))
		{
			return null;
		}

		return ad;
	}

	@SuppressLint("DefaultLocale")
	protected Creative parseCreative(XML creativeXml)
	{
		XML linearXml = creativeXml.getChild("Linear");
		if (linearXml == null) return null;

		XML mediafilesXml = linearXml.getChild("MediaFiles");
		if (mediafilesXml == null) return null;

		Creative creative = null;
		List<XML> mediafilesEntriesXml = mediafilesXml.getChildren("MediaFile");
		for (XML mediafileEntryXml : mediafilesEntriesXml)
		{
			// Media files with empty text or no type attribute are skipped. The first one whose
			// type reads "audio" in any case is taken, and the loop stops.
			if (mediafileEntryXml.getText() == null || mediafileEntryXml.getText().equals("")) continue;

			XMLAttribute typeAttr = mediafileEntryXml.getAttribute("type");
			if (typeAttr == null || typeAttr.getText() == null) continue;

			if (typeAttr.getText().toLowerCase(Locale.getDefault()).equals("audio"))
			{
				creative = new Creative();
				creative.type = Creative.Type.LINEAR;
				creative.contentUrl = mediafileEntryXml.getText();
				break;
			}
		}

		if (creative == null) return null;

		// Tracking is optional: without "TrackingEvents" the creative is still returned with only
		// its content URL set.
		XML trackingXml = linearXml.getChild("TrackingEvents");

		if (trackingXml != null)
		{
			List<XML> trackingEntriesXml = trackingXml.getChildren("Tracking");

			for (XML trackingEntryXml : trackingEntriesXml)
			{
				XMLAttribute eventAttr = trackingEntryXml.getAttribute("event");

				if (trackingEntryXml.getText() == null || trackingEntryXml.getText().equals("")) continue;

				if (eventAttr == null || eventAttr.getText() == null || eventAttr.getText().equals("")) continue;

				// Event names are lowercased so that "firstQuartile" matches "firstquartile".
				// Unknown events are ignored, and a repeated event keeps its last URL.
				String eventName = eventAttr.getText().toLowerCase(Locale.getDefault());

				if (eventName.equals("start"))
				{
					creative.trackStartUrl = trackingEntryXml.getText();
				}
				else if (eventName.equals("firstquartile"))
				{
					creative.trackFirstQuartileUrl = trackingEntryXml.getText();
				}
				else if (eventName.equals("midpoint"))
				{
					creative.trackMidpointUrl = trackingEntryXml.getText();
				}
				else if (eventName.equals("thirdquartile"))
				{
					creative.trackThirdQuartileUrl = trackingEntryXml.getText();
				}
				else if (eventName.equals("complete"))
				{
					creative.trackCompleteUrl = trackingEntryXml.getText();
				}
			}
		}

		return creative;
	}
}
