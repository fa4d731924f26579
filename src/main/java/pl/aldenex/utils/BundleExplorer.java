/*
 * Pulls display names and numbers for the current screen out of navigation Bundle extras. Some
 * come straight from serialized model objects stored under fixed keys ("movie", "video", "group"
 * and others). Others look up an id from the extras in the injected Model. Most getters return
 * null, or -1 for numbers, when extras is null or nothing matches; getSeriesId and getSeasonId
 * expect non-null extras.
 */
package pl.aldenex.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

import pl.aldenex.model.Artist;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Group;
import pl.aldenex.model.Model;
import pl.aldenex.model.Movie;
import pl.aldenex.model.Season;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.model.VODCategory;
import pl.aldenex.model.Video;

@Singleton
public class BundleExplorer {
	
	@Inject Model model;
	
	public BundleExplorer(){ }
	
	public String getProgramName(Bundle extras){
		if(extras == null)
			return null;

		EPGProgram epgProgram = (EPGProgram)extras.getSerializable("tvProgram");
		if(epgProgram != null)
			return epgProgram.name;
		
		return null;
	}
	
	public String getMovieName(Bundle extras){
		if(extras == null)
			return null;
		
		// Movie is tried before Video. getMovie also returns a Movie stored under "video", so such
		// an item still gives its Movie name.
		Movie movie = getMovie(extras);
		if(movie != null)
			return movie.name;
		
		Video video = getVideo(extras);
		if(video != null)
			return video.name;
		
		return null;
	}
	
	public int getMovieEpisodeNo(Bundle extras){
		if(extras == null)
			return -1;
		
		Movie movie = getMovie(extras);
		// Returns a number only for a movie that belongs to a series and has an episode number
		// above zero; an episode number of 0 gives -1.
		if(movie != null && movie.series != null && movie.episodeNo > 0)
			return movie.episodeNo;
		
		return -1;
	}

	public String getMoviesGroupName(Bundle extras) {
		if(extras == null)
			return null;
		
		if(extras.getSerializable("group") instanceof Group)
			return ((Group)extras.getSerializable("group")).name;
		else
			return null;
	}
	
	public String getStationsGroupName(Bundle extras){
		if(extras == null)
			return null;
		
		String groupId = extras.getString("stationsGroupId");
		StationsGroup group = model.stationsList.getRadiosGroupById(groupId);
		if(group != null)
			return group.name;
		
		return null;
	}
	
	public String getRootStationName(Bundle extras){
		if(extras == null)
			return null;
		
		String stationId = extras.getString("stationId");
		Station station = model.stationsList.getStationById(stationId);
		
		if(station != null){
			Station parent = station;
			
			// Climbs to the top of the parent chain: for station C with parent B whose parent is
			// A, the result is A's name.
			while(parent.parent != null)
				parent = parent.parent;
			
			return parent.name;
		}
		
		return null;
	}
	
	public String getStationName(Bundle extras){
		if(extras == null)
			return null;
		
		String stationId = extras.getString("stationId");
		Station station = model.stationsList.getStationById(stationId);
		
		// A top-level station has no parent, so this returns null for it; only child stations give
		// a name.
		if(station != null && station.parent != null)
			return station.name;
		
		return null;
	}
	
	public String getArtistName(Bundle extras) {
		if(extras == null)
			return null;

		String artistId = extras.getString("artistId");
		Artist artist = model.getArtistById(artistId);
		
		if(artist != null)
			return artist.name;

		return null;
	}
	
	public String getSongName(Bundle extras) {
		if(extras == null)
			return null;
		
		String songId = extras.getString("songId");
		Song song = model.getSongById(songId);
		
		if(song != null)
			return song.name;

		return null;
	}
	
	public String getSeriesName(Bundle extras) {
		if(extras == null)
			return null;
		
		Movie movie = getMovie(extras);
		// The movie's series name wins when it is non-empty; otherwise the name comes from a
		// Season stored under "group".
		if(movie != null && movie.series != null && movie.series.name != null && !movie.series.name.equals(""))
			return movie.series.name;
		
		Group group = extras.getSerializable("group") instanceof Group ? (Group)extras.getSerializable("group") : null;
		if(group != null && group instanceof Season){
			Season season = (Season)group;
			if(season.series != null){
				return season.series.name;
			}
		}
		
		return null;
	}
	
	public int getSeasonNo(Bundle extras) {
		if(extras == null)
			return -1;
		
		Movie movie = getMovie(extras);
		// The movie's season takes precedence over a Season stored under "group".
		if(movie != null && movie.season != null)
			return movie.season.seasonNo;
		
		if(extras.getSerializable("group") instanceof Season)
			return ((Season)extras.getSerializable("group")).seasonNo;
		
		return -1;
	}
	
	public String getUrl(Bundle extras) {
		return (extras != null ? extras.getString("url") : null);
	}

	public String getVODCategoryName(Bundle extras) {
		if(extras == null)
			return null;
		
		VODCategory cat = (VODCategory)extras.getSerializable("vodCategory");
		if(cat != null)
			return cat.name;

		return null;
	}
	
	protected Movie getMovie(Bundle extras) {
		if(extras == null)
			return null;
		
		// The "movie" key is read first; if it holds no Movie, a Movie stored under "video" is
		// accepted.
		Serializable serialized = extras.getSerializable("movie");
		if(serialized instanceof Movie)
			return (Movie)serialized;
		else{
			serialized = getVideo(extras);
			if(serialized instanceof Movie)
				return (Movie)serialized;
		}
		
		return null;
	}
	
	protected Video getVideo(Bundle extras) {
		if(extras == null)
			return null;
		
		Serializable serialized = extras.getSerializable("video");
		if(serialized instanceof Video)
			return (Video)serialized;
		
		return null;
	}

	public String getSeriesId(@NonNull Bundle extras){
		return extras.getString("seriesId");
	}

	public String getSeasonId(@NonNull Bundle extras){
		return extras.getString("seasonId");
	}
}
