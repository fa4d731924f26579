/*
 * Central in-memory store for settings, stations, the current station, languages, Facebook
 * profiles, news, promo bars and the user, all created in the constructor. Songs and artists go
 * into id-keyed caches of weak references, so the model never keeps them alive on its own. The put
 * methods add them, and the get methods return null once an entry has been garbage-collected.
 * Profiles and news are found by a linear scan.
 */
package pl.aldenex.model;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;

public class Model {
	
	public ValueObject<AppSettings> appSettings;
	public StationsList stationsList;
	public ValueObject<Station<?>> currentStation;
	public HashMap<String, pl.aldenex.model.Language> languages;
	public ArrayList<FacebookProfile> facebookProfiles;
	public ArrayList<News> news;
	public ValueObject<List<PromoBarDescription>> promoBarDescriptions;
	
	public User user;
	
	/**
	 * Maps a song id to a weak reference. An entry whose song has been collected stays in the map
	 * until a later putSong prunes it.
	 */
	private HashMap<String, Reference<Song>> _songs;
	private HashMap<String, Reference<Artist>> _artists;

	public Model() {

		appSettings = new ValueObject<>();
		
		user = new User();
		stationsList = new StationsList();

		currentStation = new ValueObject<>();
		
		languages = new HashMap<>();
		_songs = new HashMap<String, Reference<Song>>();
		_artists = new HashMap<String, Reference<Artist>>();

		facebookProfiles = new ArrayList<FacebookProfile>();
		news = new ArrayList<News>();
		promoBarDescriptions = new ValueObject<>();
		
	}
	
	public Language getLanguageById(String id) {
		
		return languages.get(id);
		
	}
	
	/**
	 * Caches the song under its id, replacing any earlier song that had the same id. It returns
	 * early when this exact object is already cached, so no extra reference is created; a null
	 * song is ignored.
	 */
	public void putSong(Song song) {
		
		if(song == null) return;
		
		if(getSongById(song.id) == song) {
			return;
		}
		
		Reference<Song> songReference = new WeakReference<Song>(song);
		
		_songs.put(song.id, songReference);
		
		// once the cache grows, drop entries whose songs were already collected
		if(_songs.size() > 100) {
			
			// Ids are gathered first and removed in a second loop, because removing from the map
			// while iterating its key set would throw ConcurrentModificationException. Example:
			// with 101 entries of which 3 songs were collected, 3 ids are removed and 98 remain.
			// If every song is still alive, nothing is removed.
			LinkedList<String> ids = new LinkedList<>();
			Reference<Song> currentSongReference;
			
			for(String id : _songs.keySet()) {
				
				currentSongReference = _songs.get(id);
				
				if(currentSongReference != null && currentSongReference.get() == null){
					ids.add(id);
				}
				
			}
			
			for(String id : ids) {
				_songs.remove(id);
			}
			
		}
		
	}
	
	/**
	 * Returns null when the id was never cached or its song has already been collected.
	 */
	public Song getSongById(String id) {
		
		Reference<Song> songReference = _songs.get(id);
		
		return songReference == null ? null : songReference.get();
		
	}
	
	/**
	 * Uses the same pattern as putSong, applied to artists: an identity check, a weak reference
	 * stored under artist.id, and pruning of collected entries once more than 100 are held.
	 */
	public void putArtist(Artist artist) {
		
		if(artist == null) return;
		
		if(getArtistById(artist.id) == artist) {
			return;
		}
		
		Reference<Artist> artistRefrence = new WeakReference<Artist>(artist);
		
		_artists.put(artist.id, artistRefrence);
		
		if(_artists.size() > 100) {
			
			LinkedList<String> ids = new LinkedList<String>();
			Reference<Artist> currentArtistRefrence;
			
			for(String id : _artists.keySet()) {
				
				currentArtistRefrence = _artists.get(id);
				
				if(currentArtistRefrence != null && currentArtistRefrence.get() == null){
					ids.add(id);
				}
				
			}
			
			for(String id : ids) {
				_artists.remove(id);
			}
			
		}
		
	}
	
	public Artist getArtistById(String id) {
		
		Reference<Artist> artistReference = _artists.get(id);
		
		return artistReference == null ? null : artistReference.get();
		
	}
	
	/**
	 * Returns the first profile with a matching id, or null.
	 */
	public FacebookProfile getFacebookProfileById(int id) {
		
		for(FacebookProfile facebookProfile : facebookProfiles) {
			if(facebookProfile.id == id) {
				return facebookProfile;
			}
		}
		
		return null;
		
	}
	
	/**
	 * Skips news entries with a null id; a null argument matches nothing and yields null.
	 */
	public News getNewsById(String id) {
		
		for(News n : news) {
			if(n.id != null && n.id.equals(id)) {
				return n;
			}
		}
		
		return null;
		
	}
	
}
