// Stand-in for the app's content server (not the app's code): the content of stubs/dataserver/data.json,
// read with gson, and the look-ups the answers need.
package dataserver;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the server answers from. Image and link values that start with "/" are paths on this
 * server; the answers put the address the request came to in front of them.
 */
public class Data {

	public Settings settings;
	/**
	 * Null: the public address answer is the requester's own address.
	 */
	public String publicAddress;
	public List<Artist> artists = new ArrayList<>();
	public List<Song> songs = new ArrayList<>();
	public List<Station> stations = new ArrayList<>();
	public List<StationsGroup> radioGroups = new ArrayList<>();
	public List<StationsGroup> tvGroups = new ArrayList<>();
	public List<String> specialStations = new ArrayList<>();
	public Catchup catchup;
	public Vod vod;
	public List<User> users = new ArrayList<>();
	public List<PromoBar> promoBars = new ArrayList<>();
	public List<Page> pages = new ArrayList<>();
	public List<AudioAd> audioAds = new ArrayList<>();

	//region Model

	public static class Settings {
		/** The only stations list format served. */
		public String format;
		/** The secret the app's token checksum is made with. */
		public String checkmem;
		public boolean splashScreenAdEnabled;
		public boolean rateThisAppEnabled;
		public boolean sasAudioPriority;
		public long stationsListVersion;
		public List<Version> versions = new ArrayList<>();
		/** Seconds a stream token stays valid. */
		public int tokenLifetime;
		/** Songs listed after and before the current one in a station playlist. */
		public int playlistComing;
		public int playlistPast;
		/** Window of the full EPG around the request time. */
		public int epgHoursBefore;
		public int epgHoursAfter;
		/** Days of a station EPG before and after the request day. */
		public int epgDaysBefore;
		public int epgDaysAfter;
		/** Movies shown inside a group of a category list. */
		public int groupPreviewSize;
	}

	public static class Version {
		public String system;
		public int version;
		public int minSDK;
	}

	public static class Artist {
		public String id;
		public String name;
		public String description;
		public String image;
	}

	public static class Song {
		public String id;
		public String name;
		public String image;
		public List<String> artists = new ArrayList<>();
		public String lyrics;
		/** Seconds; a station plays its songs one after another, round the clock. */
		public int duration;
	}

	public static class Station {
		public String id;
		/** radio or tv */
		public String type;
		public String stationId;
		public String name;
		public String label;
		public String image;
		public String imageBw;
		public String cover;
		public String wideCover;
		public List<StationStream> streams = new ArrayList<>();
		public List<String> substations = new ArrayList<>();
		/** Audio ads before the stream: all three set, or none. */
		public Integer smartAdSiteId;
		public String smartAdPageId;
		public Integer smartAdFormatId;
		/** Gemius stream measurement: the station's programme id and typology name (radio). */
		public String programIdGSC;
		public String typologyGSC;
		// radio
		public List<String> songs = new ArrayList<>();
		public List<Schedule> schedule = new ArrayList<>();
		// tv: one day's programmes, by start time (Europe/Warsaw); each runs until the next one starts
		public List<Programme> programmes = new ArrayList<>();

		public boolean isRadio() {
			return "radio".equals(type);
		}

		public boolean isTV() {
			return "tv".equals(type);
		}

		public StationStream stream(String id) {
			for (StationStream s : streams) if (s.id.equals(id)) return s;
			return null;
		}
	}

	public static class StationStream {
		public String id;
		public String name;
		/** radio: mp3 (a direct stream) or pls (a playlist leading to it); tv streams are secure links. */
		public String format;
	}

	public static class Schedule {
		public List<Integer> days = new ArrayList<>();
		public List<RadioProgramme> programs = new ArrayList<>();
	}

	public static class RadioProgramme {
		public String name;
		public String begin;
		public String end;
		public List<String> djs = new ArrayList<>();
	}

	public static class Programme {
		public String id;
		public String name;
		/** HH:mm, Europe/Warsaw */
		public String start;
		public String genre;
		public String image;
		public String description;
		public Integer contentRating;
		/** Whether past airings are offered as catch-up. */
		public boolean catchup;
	}

	public static class StationsGroup {
		public String id;
		public String name;
		public String image;
		public List<String> stations = new ArrayList<>();
	}

	public static class Catchup {
		/** How many days back past airings are offered. */
		public int days;
		/** Param ids: station, genre or day (days before the request day). */
		public List<CatchupParam> params = new ArrayList<>();
	}

	public static class CatchupParam {
		public String id;
		public String label;
		public List<CatchupOption> options = new ArrayList<>();
	}

	public static class CatchupOption {
		/** Empty: any. */
		public String value;
		public String label;
		@SerializedName("default")
		public boolean isDefault;
	}

	public static class Vod {
		public List<Category> categories = new ArrayList<>();
		public List<MoviesGroup> groups = new ArrayList<>();
		public List<Movie> movies = new ArrayList<>();
		public List<Series> series = new ArrayList<>();
		public List<RotatorItem> rotator = new ArrayList<>();
		public List<RotatorItem> wideRotator = new ArrayList<>();
	}

	public static class Category {
		public String id;
		public String name;
		/** Entries "group:ID", "series:ID" or "season:ID". */
		public List<String> promoted = new ArrayList<>();
		public List<String> groups = new ArrayList<>();
	}

	public static class MoviesGroup {
		public String id;
		public String name;
		public String image;
		public String description;
		public List<String> movies = new ArrayList<>();
	}

	public static class Movie {
		public String id;
		public String name;
		public String originalName;
		public String country;
		public Integer year;
		public String description;
		public String genre;
		public String image;
		public String cover;
		public Integer contentRating;
		public Float rating;
		public Integer protectionLevel;
		public Integer duration;
		/** Video height of its streams. */
		public Integer height;
		public Float aspectRatio;
		/** One stream per language. */
		public List<Language> languages = new ArrayList<>();
		public boolean trailer;
		// episodes
		public String series;
		public String season;
		public Integer episodeNo;
	}

	public static class Language {
		public String id;
		public String name;
	}

	public static class Series {
		public String id;
		public String name;
		public String description;
		public String image;
		public List<Season> seasons = new ArrayList<>();
	}

	public static class Season {
		public String id;
		/** A number names the season by its series. */
		public String name;
		public String image;
		public String cover;
	}

	public static class RotatorItem {
		/** One of movie, group, season; else a link with name, image and url. */
		public String movie;
		public String group;
		public String season;
		public String name;
		public String image;
		public String url;
	}

	public static class User {
		public String id;
		public String login;
		public String password;
		public String image;
		/** Song ids; add and remove change this copy while the server runs. */
		public List<String> favourites = new ArrayList<>();
	}

	public static class PromoBar {
		public String id;
		public String name;
		public String image;
		public int priority;
		/** Validity, in hours from the request time. */
		public int validFromHours;
		public int validToHours;
		public String barColor;
		public String ctaColor;
		public String fontColor;
		public String text;
		public String ctaText;
		public String url;
	}

	/**
	 * An audio ad, served for the site, page and format a station names.
	 */
	public static class AudioAd {
		public String id;
		public int siteId;
		public String pageId;
		public int formatId;
	}

	/**
	 * A web page the app opens in a browser (terms, privacy, register, ...).
	 */
	public static class Page {
		public String path;
		public String title;
		/** Paragraphs. */
		public List<String> text = new ArrayList<>();
	}

	//endregion

	//region Loading and look-ups

	public static Data load(Path path) throws IOException {
		Data data = new Gson().fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8), Data.class);
		data.index();
		return data;
	}

	private transient Map<String, Artist> _artists;
	private transient Map<String, Song> _songs;
	private transient Map<String, Station> _stations;
	private transient Map<String, Movie> _movies;
	private transient Map<String, MoviesGroup> _groups;
	private transient Map<String, Series> _series;
	private transient Map<String, User> _users;

	private void index() {
		_artists = byId(artists, a -> a.id);
		_songs = byId(songs, s -> s.id);
		_stations = byId(stations, s -> s.id);
		_movies = byId(vod.movies, m -> m.id);
		_groups = byId(vod.groups, g -> g.id);
		_series = byId(vod.series, s -> s.id);
		_users = byId(users, u -> u.login);
	}

	private static <T> Map<String, T> byId(List<T> list, java.util.function.Function<T, String> id) {
		Map<String, T> map = new LinkedHashMap<>();
		for (T t : list) map.put(id.apply(t), t);
		return map;
	}

	public Artist artist(String id) { return _artists.get(id); }
	public Song song(String id) { return _songs.get(id); }
	public Station station(String id) { return _stations.get(id); }
	public Movie movie(String id) { return _movies.get(id); }
	public MoviesGroup group(String id) { return _groups.get(id); }
	public Series series(String id) { return _series.get(id); }
	public User user(String login) { return _users.get(login); }

	public AudioAd audioAd(String id) {
		for (AudioAd a : audioAds) if (a.id.equals(id)) return a;
		return null;
	}

	public Page page(String path) {
		for (Page p : pages) if (p.path.equals(path)) return p;
		return null;
	}

	public Category category(String id) {
		for (Category c : vod.categories) if (c.id.equals(id)) return c;
		return null;
	}

	/**
	 * The series that holds the season, or null.
	 */
	public Series seriesOfSeason(String seasonId) {
		for (Series s : vod.series) for (Season season : s.seasons) if (season.id.equals(seasonId)) return s;
		return null;
	}

	public Season season(Series series, String seasonId) {
		for (Season season : series.seasons) if (season.id.equals(seasonId)) return season;
		return null;
	}

	/**
	 * The episodes of a season, by episode number.
	 */
	public List<Movie> episodes(String seasonId) {
		List<Movie> list = new ArrayList<>();
		for (Movie m : vod.movies) if (seasonId.equals(m.season)) list.add(m);
		list.sort((a, b) -> Integer.compare(a.episodeNo == null ? 0 : a.episodeNo, b.episodeNo == null ? 0 : b.episodeNo));
		return list;
	}

	//endregion

}
