/*
 * Tracks audio ad playback and limits how often ads are offered. getAudioAds builds a one-item
 * playlist holding a "smartAdProgressiveAudio" entry with the current station's ad ids, unless
 * shouldCapAds finds that the last ad finished less than the configured interval ago. Listeners
 * added in the constructor watch the player. While an ad item plays, a one-second Runnable reports
 * impression, start and quartile URLs through trackToTime and track, and the end of playback
 * reports the rest. When the live stream resumes after an ad, confirmAdEmmision stores the finish
 * time that shouldCapAds reads. _adInfo and _confirmAdEmmission are the state shared by these
 * listeners.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.DownloadData;
import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.SmartAd;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.service.DataService;

@Singleton
public class SmartAdUtils
{
	/**
	 * Both signals are set by field injection after construction, so they are still null inside
	 * the constructor.
	 */
	@Inject
	@Named("onAudioAdsChecking")
	Signal<Void> onAudioAdsChecking;
	
	@Inject
	@Named("onAudioAdsAvailable")
	Signal<Void> onAudioAdsAvailable;
	
	private Provider<DownloadData> _downloadDataProvider;
	private Application _app;
	private Resources _resources;
	private SharedPreferences _sharedPreferences;
	/**
	 * Set when an ad item finishes playing, and cleared on a station change or once the ad is
	 * confirmed; while it is set, the next PLAYING or BUFFERING state on the live stream records
	 * the ad as emitted.
	 */
	private boolean _confirmAdEmmission;
	
	@Inject
	public SmartAdUtils(
			Application app,
			DataService dataService,
			Handler handler,
			Player player,
			Model model,
			Provider<DownloadData> downloadDataProvider)
	{
		_app = app;
		_resources = _app.getResources();
		
		// Only the recent-ad-finish timestamp key of this preferences file is read and written
		// here.
		_sharedPreferences = _app.getSharedPreferences(_resources.getString(R.string.UpdateStationsList_sharedPreferences), Context.MODE_PRIVATE);
		
		_handler = handler;
		_player = player;
		_model = model;
		_downloadDataProvider = downloadDataProvider;
		
		// Clearing the flag on a station change keeps an ad that finished on one station from
		// being recorded when another station's stream starts.
		_model.currentStation.addListener(new IValueChangeListener<Station<?>>() {
			@Override
			public void onChange(Station<?> newValue) 
			{
				_confirmAdEmmission = false;
			}
		});
		
		// Marks a finished ad item so that the state listener below can confirm it.
		_player.onPlaybackEnded.add(new SignalListener<PlayerPlaylistItem>() {
			public void onSignal(PlayerPlaylistItem item) {
				if (item.type == "smartAdProgressiveAudio")
				    _confirmAdEmmission = true;
			}
		});
		
		// an ad counts as emitted once the live stream resumes after it
		_player.state.addListener(new IValueChangeListener<PlayerState>() {
			public void onChange(PlayerState newState) {
				if (_confirmAdEmmission && (newState == PlayerState.PLAYING || newState == PlayerState.BUFFERING) && _player.getCurrentPlaylistItem() != null && _player.getCurrentPlaylistItem().type == "liveStream") 
				{
					_confirmAdEmmission = false;
					
					confirmAdEmmision();
				}
			}
		});
		
		// Every state change first cancels the pending one-second tick, and only PLAYING restarts
		// it, so any other state halts progress tracking.
		_player.state.addListener(new IValueChangeListener<PlayerState>() {
			public void onChange(PlayerState newState) {
				_handler.removeCallbacks(_adPlaybackTracker);
				
				if (newState == PlayerState.PLAYING)
				{
					PlayerPlaylistItem currentItem = _player.getCurrentPlaylistItem();
					// The ad object travels in the playlist item's Bundle under the smartAd tag;
					// items of any other type yield null.
					SmartAd ad = (currentItem != null && currentItem.type == "smartAdProgressiveAudio") ? (SmartAd)currentItem.additionalData.getSerializable(_resources.getString(R.string.SmartAd_Tag_smartAd)) : null;
					if (ad != null)
					{
						// A new AdInfo is made only for a different ad object, so returning to
						// PLAYING for the same ad keeps its flags and does not resend the
						// impression or start.
						if (_adInfo == null || _adInfo.ad != ad)
						{
							_adInfo = new AdInfo();
							_adInfo.ad = ad;
							// With a positive duration, none of the quartile thresholds is passed
							// at time 0, so this call sends only the impression and start URLs.
							trackToTime(0);
						}
						
						// Runs the first tick at once; the tick reposts itself every second while
						// _adInfo is set.
						_adPlaybackTracker.run();
					}
					else
					{
						// Playing anything other than an ad drops the tracked ad, so the next ad
						// starts with fresh flags.
						_adInfo = null;
					}
				}
			}
		});
		
		// Playback has ended while an ad is tracked, so the remaining events are sent only if the
		// current item is still that ad.
		_player.onPlaybackEnded.add(new SignalListener<PlayerPlaylistItem>() {
			public void onSignal(PlayerPlaylistItem value) {
				if (_adInfo == null)
				{
					return;
				}
				
				PlayerPlaylistItem currentItem = _player.getCurrentPlaylistItem();
				SmartAd ad = (currentItem != null && currentItem.type == "smartAdProgressiveAudio") ? (SmartAd)currentItem.additionalData.getSerializable(_resources.getString(R.string.SmartAd_Tag_smartAd)) : null;
				// When the current item is some other item, nothing is sent and _adInfo is kept.
				if (_adInfo.ad == ad)
				{
					trackToTime(-1);
					_adInfo = null;
				}
			}
		});
	}
	
	/**
	 * One flag per event, so each URL is sent at most once for each AdInfo, that is, once per ad
	 * play.
	 */
	private static class AdInfo
	{
		public SmartAd ad;
		public boolean impressionTracked = false;
		public boolean startTracked = false;
		public boolean firstQuartileTracked = false;
		public boolean midpointTracked = false;
		public boolean thirdQuartileTracked = false;
		public boolean completeTracked = false;
	}
	
	private AdInfo _adInfo;
	
	public void confirmAdEmmision()
	{
		// commit writes synchronously, so shouldCapAds sees the new timestamp as soon as this
		// returns.
		SharedPreferences.Editor editor = _sharedPreferences.edit();
		editor.putLong(_resources.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp), System.currentTimeMillis());
		editor.commit();
	}
	
	private Handler _handler;
	private Player _player;
	private Model _model;
	
	/**
	 * Polls the player time every 1000 ms; a time of zero or less skips tracking for that tick but
	 * polling continues.
	 */
	private Runnable _adPlaybackTracker = new Runnable() 
	{
		public void run() 
		{
			float time = _player.getTime();
			
			if (time > 0)
			{
				trackToTime(time);
			}
			
			if (_adInfo != null)
		    	_handler.postDelayed(_adPlaybackTracker,1000);
		}
	};
	
	// a negative time means playback has ended: every remaining event is tracked
	private void trackToTime(float time)
	{
		// Receives 0 when an ad starts, the player time on each tick, and -1 when the ad ends.
		AdInfo ai = _adInfo;
		if (ai == null)
		{
			return;
		}
		
		// The impression and start checks do not depend on time or duration, so both fire on the
		// first call.
		if (!_adInfo.impressionTracked && _adInfo.ad.impressionUrls != null && _adInfo.ad.impressionUrls.size() > 0)
		{
			ai.impressionTracked = true;
			
			for (String url : ai.ad.impressionUrls)
				track(url);
		}
		
		if (!_adInfo.startTracked && _adInfo.ad.trackStartUrl != null)
		{
			ai.startTracked = true;
			track(ai.ad.trackStartUrl);
		}
		
		// An unknown duration (zero or less) stops a positive-time call here, which leaves the
		// quartiles for a later tick or for the final -1 call, which passes this check.
		float duration = _player.getDuration();
		if (duration <= 0 && time > 0)
			return;
		
		// Example: with duration 30, time 8 passes the first-quartile check (8 > 7.5) but not the
		// midpoint (15); time -1 passes all three checks at once.
		if (!_adInfo.firstQuartileTracked && _adInfo.ad.trackFirstQuartileUrl != null && (time < 0 || time > (duration * 0.25f)))
		{
			ai.firstQuartileTracked = true;
			track(ai.ad.trackFirstQuartileUrl);
		}
		
		if (!_adInfo.midpointTracked && _adInfo.ad.trackMidpointUrl != null && (time < 0 || time > (duration * 0.50f)))
		{
			ai.midpointTracked = true;
			track(ai.ad.trackMidpointUrl);
		}
		
		if (!_adInfo.thirdQuartileTracked && _adInfo.ad.trackThirdQuartileUrl != null && (time < 0 || time > (duration * 0.75f)))
		{
			ai.thirdQuartileTracked = true;
			track(ai.ad.trackThirdQuartileUrl);
		}

		// Complete fires only on the end-of-playback call, never on a tick.
		if (!_adInfo.completeTracked && _adInfo.ad.trackCompleteUrl != null && time < 0)
		{
			ai.completeTracked = true;
			track(ai.ad.trackCompleteUrl);
		}
	}
	
	private void track(String url)
	{
		try 
		{ 
			// Tracking URLs are percent-decoded; if decoding throws, the raw string is used.
			url = URLDecoder.decode(url, "UTF-8"); 
		} 
		catch(Exception e) 
		{ }
		
		// Both spellings of the timestamp macro become Unix seconds, rounded; for example, 1500 ms
		// becomes 2.
		url = url.replace("[TIMESTAMP]", "" + Math.round(System.currentTimeMillis() / 1000.0)).replace("[timestamp]", "" + Math.round(System.currentTimeMillis() / 1000.0));
		
		// A DownloadData is obtained from the provider for every URL and its run is called
		// directly rather than posted to the handler.
		DownloadData cmd = _downloadDataProvider.get().init(url, true);
		cmd.run();
	}
	
	public List<PlayerPlaylistItem> getAudioAds()
	{
		// Dispatched on every call, even when no ad is returned; onAudioAdsAvailable fires only
		// once the list is built.
		onAudioAdsChecking.dispatch();
		
		Station station = _model.currentStation.getValue();
		// Returns null, not an empty list, when the station lacks a positive format id, a positive
		// site id or a non-empty page id.
		if (station == null || station.smartAdFormatId <= 0 || station.smartAdSiteId <= 0 || station.smartAdPageId == null || station.smartAdPageId.equals(""))
			return null;
		
		if (shouldCapAds())
			return null;
		
		// The item carries only the station's site, page and format ids in its Bundle, under
		// resource-string keys; no URL is set here.
		PlayerPlaylistItem item = new PlayerPlaylistItem(null, false, "smartAdProgressiveAudio");
		item.additionalData = new Bundle();
		item.additionalData.putSerializable(_resources.getString(R.string.SmartAd_Tag_siteId), station.smartAdSiteId);
		item.additionalData.putSerializable(_resources.getString(R.string.SmartAd_Tag_pageId), station.smartAdPageId);
		item.additionalData.putSerializable(_resources.getString(R.string.SmartAd_Tag_formatId), station.smartAdFormatId);
		List<PlayerPlaylistItem> result = new LinkedList<PlayerPlaylistItem>();
		result.add(item);
		
		onAudioAdsAvailable.dispatch();
		
		return result;
	}
	
	public boolean shouldCapAds()
	{
		// -1 stands for "no ad confirmed yet", and that value never caps ads.
		long lastTimestamp = _sharedPreferences.getLong(_resources.getString(R.string.SmartAd_sharedPreferences_recentAdFinishTimestamp), -1);
		int adInterval = _resources.getInteger(R.integer.SmartAd_minInterval);

		// Example: with an interval of 600000 and an ad confirmed 120000 ms ago, 120000 < 600000,
		// so ads are capped.
		return lastTimestamp > -1 && (System.currentTimeMillis() - lastTimestamp) < adInterval;		
	}
}
