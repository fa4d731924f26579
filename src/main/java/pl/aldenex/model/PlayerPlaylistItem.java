/*
 * One playable entry holding a raw stream URL, an optional resolved URL, a type string, a live
 * flag and extra data in an Android Bundle.
 */
package pl.aldenex.model;

import android.os.Bundle;

public class PlayerPlaylistItem {
	
	public String rawStreamUrl;
	public String resolvedStreamUrl;
	public String type;
	
	public boolean live;
	
	public Bundle additionalData;

	public PlayerPlaylistItem() {
	
	}
	
	/**
	 * Copies every field. The Bundle reference is assigned, not cloned, so both items share one
	 * Bundle, and a change made through either one is visible through both.
	 */
	public PlayerPlaylistItem(PlayerPlaylistItem playerPlaylistItem) {
		this.rawStreamUrl = playerPlaylistItem.rawStreamUrl;
		this.resolvedStreamUrl = playerPlaylistItem.resolvedStreamUrl;
		this.type = playerPlaylistItem.type;
		this.live = playerPlaylistItem.live;
		this.additionalData = playerPlaylistItem.additionalData;
	}
	
	/**
	 * Delegates with resolvedStreamUrl set to null; additionalData stays null here and in the
	 * four-argument form.
	 */
	public PlayerPlaylistItem(String url, boolean live, String type) {
		
		this(url, null, live, type);
		
	}
	
	public PlayerPlaylistItem(String rawStreamUrl, String resolvedStreamUrl, boolean live, String type) {
		
		this.rawStreamUrl = rawStreamUrl;
		this.resolvedStreamUrl = resolvedStreamUrl;
		this.type = type;
		this.live = live;
		
	}

}
