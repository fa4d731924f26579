/*
 * Holds two public string constants for type values and has no instance state.
 */
package pl.aldenex.model;

public class PlayerPlaylistItemType {
	
	public static final String LIVE_STREAM = "liveStream";
	public static final String SMART_AD_PROGRESSIVE_AUDIO = "smartAdProgressiveAudio";

}
