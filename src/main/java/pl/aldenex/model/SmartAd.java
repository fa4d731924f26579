/*
 * Serializable ad description: an audio or video type, a stream URL, impression URLs, and five
 * tracking URLs for start, quartiles, midpoint and completion.
 */
package pl.aldenex.model;

import java.io.Serializable;
import java.util.List;

public class SmartAd implements Serializable {

	public enum SmartAdType {
		AUDIO, VIDEO
	}

	public SmartAdType type;
	public List<String> impressionUrls;
	
	public String id;
	public String streamUrl;
	
	public String trackStartUrl;
	public String trackFirstQuartileUrl;
	public String trackMidpointUrl;
	public String trackThirdQuartileUrl;
	public String trackCompleteUrl;
	
}
