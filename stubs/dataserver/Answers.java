// Stand-in for the app's content server (not the app's code): builds each answer of the app's API from
// data.json and the request, in the XML, JSON, PLS and text forms the app's tasks and parsers read.
package dataserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import dataserver.DataServer.Answer;
import dataserver.DataServer.Request;

/**
 * One method per endpoint. Times are Unix seconds, days and clock times are Europe/Warsaw, as the app
 * reads them.
 */
public class Answers {

	static final ZoneId WARSAW = ZoneId.of("Europe/Warsaw");

	// user envelope
	private static final int OK = 1;
	private static final int FAILED = 0;
	private static final int NOT_A_FAVOURITE = -1;
	private static final int WRONG_PARAMS = -2;
	private static final int WRONG_LOGIN_OR_PASSWORD = -3;

	private final Data _data;

	public Answers(Data data) {
		_data = data;
	}

	//region Radio and TV stations

	public Answer stationsList(Request r) {
		if (!_data.settings.format.equals(r.query("format"))) return Answer.notFound();
		Xml x = new Xml().open("StationsList").open("stations");
		for (Data.Station s : _data.stations) station(x, s, r.base);
		x.close("stations").open("radios");
		for (Data.StationsGroup g : _data.radioGroups) stationsGroup(x, g, r.base);
		x.close("radios").open("tvs");
		for (Data.StationsGroup g : _data.tvGroups) stationsGroup(x, g, r.base);
		return Answer.xml(x.close("tvs").close("StationsList"));
	}

	public Answer specialStations(Request r) {
		Xml x = new Xml().open("SpecialStations");
		for (String id : _data.specialStations) {
			Data.Station s = _data.station(id);
			x.open("Station").leaf("id", s.id).leaf("name", s.name).leaf("image", link(r.base, s.image))
					.leaf("image_bw", link(r.base, s.imageBw)).close("Station");
		}
		return Answer.xml(x.close("SpecialStations"));
	}

	public Answer currentItems(Request r) {
		Xml x = new Xml().open("Stations");
		for (Data.Station s : _data.stations) {
			if (!s.isRadio() || s.songs.isEmpty()) continue;
			x.open("Station").leaf("stationId", s.stationId).open("playlist");
			song(x, _data.song(s.songs.get(currentSong(s, r.now))), r.base, false, null);
			x.close("playlist").close("Station");
		}
		return Answer.xml(x.close("Stations"));
	}

	/**
	 * The songs coming next, the current one (index 0) and the ones played before, newest first: a
	 * station plays its songs in turn, round the clock.
	 */
	public Answer stationPlaylist(Request r) {
		Data.Station s = _data.station(r.path("station"));
		if (s == null || !s.isRadio() || s.songs.isEmpty()) return Answer.notFound();
		int current = currentSong(s, r.now);
		int count = s.songs.size();
		Xml x = new Xml().open("Playlist");
		for (int index = _data.settings.playlistComing; index >= -_data.settings.playlistPast; index--) {
			String id = s.songs.get(Math.floorMod(current + index, count));
			song(x, _data.song(id), r.base, false, String.valueOf(index));
		}
		return Answer.xml(x.close("Playlist"));
	}

	public Answer stationSchedule(Request r) {
		Data.Station s = _data.station(r.path("station"));
		if (s == null || !s.isRadio()) return Answer.notFound();
		Xml x = new Xml().open("StationSchedule");
		for (Data.Schedule schedule : s.schedule) {
			x.open("Schedule").open("days");
			for (int day : schedule.days) x.leaf("Day", day);
			x.close("days").open("programs");
			for (Data.RadioProgramme p : schedule.programs) {
				x.open("Program").leaf("name", p.name).leaf("beginTime", p.begin).leaf("endTime", p.end).open("djs");
				for (String dj : p.djs) x.leaf("Dj", dj);
				x.close("djs").close("Program");
			}
			x.close("programs").close("Schedule");
		}
		return Answer.xml(x.close("StationSchedule"));
	}

	public Answer songInfo(Request r) {
		Data.Song song = _data.song(r.path("song"));
		if (song == null) return Answer.notFound();
		Xml x = new Xml();
		song(x, song, r.base, true, null);
		return Answer.xml(x);
	}

	public Answer artistInfo(Request r) {
		Data.Artist a = _data.artist(r.path("artist"));
		if (a == null) return Answer.notFound();
		return Answer.xml(new Xml().open("Artist").leaf("id", a.id).leaf("name", a.name).leaf("description", a.description)
				.leaf("image", link(r.base, a.image)).close("Artist"));
	}

	private void station(Xml x, Data.Station s, String base) {
		x.open("Station").leaf("id", s.id).leaf("type", s.type).leaf("stationId", s.stationId).leaf("name", s.name)
				.leaf("label", s.label).leaf("image", link(base, s.image)).leaf("cover", link(base, s.cover))
				.leaf("wideCover", link(base, s.wideCover)).leaf("smartAdSiteId", s.smartAdSiteId)
				.leaf("smartAdPageId", s.smartAdPageId).leaf("smartAdFormatId", s.smartAdFormatId)
				.leaf("programIdGSC", s.programIdGSC).leaf("typologyGSC", s.typologyGSC).open("streams");
		for (Data.StationStream stream : s.streams) {
			x.open("Stream").leaf("id", stream.id);
			if (s.isTV()) x.leaf("uri", s.id + "/" + stream.id);
			else x.leaf("url", base + "/radio/live/" + s.id + "/" + stream.id + "." + stream.format);
			x.leaf("name", stream.name).close("Stream");
		}
		x.close("streams");
		if (s.isRadio() && !s.songs.isEmpty()) x.leaf("playlist", base + "/radio/stations/" + s.id + "/playlist.xml");
		if (s.isRadio() && !s.schedule.isEmpty()) x.leaf("schedule", base + "/radio/stations/" + s.id + "/schedule.xml");
		if (!s.substations.isEmpty()) {
			x.open("stations");
			for (String id : s.substations) x.open("Station", "refId", id).close("Station");
			x.close("stations");
		}
		x.close("Station");
	}

	private void stationsGroup(Xml x, Data.StationsGroup g, String base) {
		x.open("Group").leaf("id", g.id).leaf("name", g.name).leaf("image", link(base, g.image)).open("items");
		for (String id : g.stations) x.open("Station", "refId", id).close("Station");
		x.close("items").close("Group");
	}

	private void song(Xml x, Data.Song song, String base, boolean withLyrics, String index) {
		if (index != null) x.open("Song", "index", index);
		else x.open("Song");
		x.leaf("id", song.id).leaf("name", song.name).leaf("image", link(base, song.image)).open("artists");
		for (String id : song.artists) {
			Data.Artist a = _data.artist(id);
			x.open("Artist").leaf("id", a.id).leaf("name", a.name).leaf("image", link(base, a.image)).close("Artist");
		}
		x.close("artists");
		if (withLyrics) x.leaf("lyrics", song.lyrics);
		x.close("Song");
	}

	/**
	 * Position in the station's song list of the song playing at the given time.
	 */
	private int currentSong(Data.Station s, long now) {
		long total = 0;
		for (String id : s.songs) total += _data.song(id).duration;
		long t = Math.floorMod(now / 1000, total);
		for (int i = 0; i < s.songs.size(); i++) {
			t -= _data.song(s.songs.get(i)).duration;
			if (t < 0) return i;
		}
		return 0;
	}

	//endregion

	//region EPG and catch-up

	public Answer fullEPG(Request r) {
		long from = r.now / 1000 - _data.settings.epgHoursBefore * 3600L;
		long to = r.now / 1000 + _data.settings.epgHoursAfter * 3600L;
		LocalDate today = day(r.now);
		Xml x = new Xml().open("EPG");
		for (Data.Station s : _data.stations) {
			if (!s.isTV()) continue;
			x.open("Station").leaf("id", s.id).open("scheduleTV");
			for (Airing a : airings(s, today.minusDays(1), today.plusDays(1))) {
				if (a.end > from && a.begin < to) program(x, a, r.base, false);
			}
			x.close("scheduleTV").close("Station");
		}
		return Answer.xml(x.close("EPG"));
	}

	/**
	 * One Schedule per day around the request day.
	 */
	public Answer stationEPG(Request r) {
		Data.Station s = _data.station(r.path("station"));
		if (s == null || !s.isTV()) return Answer.notFound();
		LocalDate today = day(r.now);
		LocalDate first = today.minusDays(_data.settings.epgDaysBefore);
		LocalDate last = today.plusDays(_data.settings.epgDaysAfter);
		List<Airing> airings = airings(s, first, last);
		Xml x = new Xml().open("StationSchedule");
		for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
			x.open("Schedule").open("days").leaf("Day", d.toString()).close("days").open("programs");
			for (Airing a : airings) if (a.day.equals(d)) program(x, a, r.base, false);
			x.close("programs").close("Schedule");
		}
		return Answer.xml(x.close("StationSchedule"));
	}

	public Answer catchupParams(Request r) {
		Xml x = new Xml().open("CatchupParams");
		for (Data.CatchupParam p : _data.catchup.params) {
			x.open("QueryParam").leaf("id", p.id).leaf("label", p.label).open("options");
			for (Data.CatchupOption o : p.options) {
				if (o.isDefault) x.open("Option", "default", "true");
				else x.open("Option");
				x.leaf("value", o.value).leaf("label", o.label).close("Option");
			}
			x.close("options").close("QueryParam");
		}
		return Answer.xml(x.close("CatchupParams"));
	}

	/**
	 * The catch-up programmes that have ended within the catch-up days, newest first, narrowed by
	 * every search param the request names with a non-empty value.
	 */
	public Answer catchupPrograms(Request r) {
		LocalDate today = day(r.now);
		List<Airing> found = new ArrayList<>();
		for (Data.Station s : _data.stations) {
			if (!s.isTV()) continue;
			for (Airing a : airings(s, today.minusDays(_data.catchup.days), today)) {
				if (a.programme.catchup && a.end <= r.now / 1000 && matches(a, r, today)) found.add(a);
			}
		}
		found.sort((a, b) -> Long.compare(b.begin, a.begin));
		Xml x = new Xml().open("Catchup").open("items");
		for (Airing a : found) program(x, a, r.base, true);
		return Answer.xml(x.close("items").close("Catchup"));
	}

	private boolean matches(Airing a, Request r, LocalDate today) {
		for (Data.CatchupParam p : _data.catchup.params) {
			String value = r.query(p.id);
			if (value == null || value.isEmpty()) continue;
			String actual;
			switch (p.id) {
				case "station": actual = a.station.id; break;
				case "genre": actual = a.programme.genre; break;
				case "day": actual = String.valueOf(today.toEpochDay() - a.day.toEpochDay()); break;
				default: continue;
			}
			if (!value.equals(actual)) return false;
		}
		return true;
	}

	private void program(Xml x, Airing a, String base, boolean withStation) {
		Data.Programme p = a.programme;
		x.open("Program").leaf("id", a.station.id + "-" + p.id + "-" + a.day.format(DateTimeFormatter.BASIC_ISO_DATE))
				.leaf("name", p.name).leaf("beginTime", a.begin).leaf("endTime", a.end).leaf("genre", p.genre)
				.leaf("image", link(base, p.image)).leaf("contentRating", p.contentRating).leaf("description", p.description)
				.leaf("duration", a.end - a.begin);
		if (withStation) {
			x.open("stations").open("Station").leaf("id", a.station.id).leaf("name", a.station.name)
					.leaf("image", link(base, a.station.image)).close("Station").close("stations");
		}
		x.close("Program");
	}

	private static class Airing {
		Data.Station station;
		Data.Programme programme;
		LocalDate day;
		long begin;
		long end;
	}

	/**
	 * The station's day of programmes laid on each day from first to last; each one runs until the
	 * next one begins.
	 */
	private static List<Airing> airings(Data.Station s, LocalDate first, LocalDate last) {
		List<Data.Programme> day = new ArrayList<>(s.programmes);
		day.sort((a, b) -> LocalTime.parse(a.start).compareTo(LocalTime.parse(b.start)));
		List<Airing> list = new ArrayList<>();
		for (LocalDate d = first; !d.isAfter(last.plusDays(1)); d = d.plusDays(1)) {
			for (Data.Programme p : day) {
				Airing a = new Airing();
				a.station = s;
				a.programme = p;
				a.day = d;
				a.begin = ZonedDateTime.of(d, LocalTime.parse(p.start), WARSAW).toEpochSecond();
				if (!list.isEmpty()) list.get(list.size() - 1).end = a.begin;
				list.add(a);
			}
		}
		// the day after last only gave the end of last's final programme
		list.removeIf(a -> a.day.isAfter(last));
		return list;
	}

	private static LocalDate day(long now) {
		return Instant.ofEpochMilli(now).atZone(WARSAW).toLocalDate();
	}

	//endregion

	//region VOD

	public Answer rotator(Request r) {
		return rotator(r, _data.vod.rotator);
	}

	public Answer wideRotator(Request r) {
		return rotator(r, _data.vod.wideRotator);
	}

	private Answer rotator(Request r, List<Data.RotatorItem> items) {
		Xml x = new Xml().open("Rotator");
		for (Data.RotatorItem item : items) {
			if (item.movie != null) movie(x, _data.movie(item.movie), r.base);
			else if (item.group != null) group(x, _data.group(item.group), r.base, _data.settings.groupPreviewSize);
			else if (item.season != null) season(x, _data.seriesOfSeason(item.season), item.season, r.base, null);
			else x.open("Link").leaf("name", item.name).leaf("image", link(r.base, item.image)).leaf("url", link(r.base, item.url)).close("Link");
		}
		return Answer.xml(x.close("Rotator"));
	}

	public Answer categoryPromoted(Request r) {
		Data.Category c = _data.category(r.path("category"));
		if (c == null) return Answer.notFound();
		return categoryList(r, c.promoted);
	}

	public Answer categoryGroups(Request r) {
		Data.Category c = _data.category(r.path("category"));
		if (c == null) return Answer.notFound();
		return categoryList(r, c.groups);
	}

	private Answer categoryList(Request r, List<String> entries) {
		Xml x = new Xml().open("Groups");
		for (String entry : entries) {
			String kind = entry.substring(0, entry.indexOf(':'));
			String id = entry.substring(entry.indexOf(':') + 1);
			switch (kind) {
				case "group": group(x, _data.group(id), r.base, _data.settings.groupPreviewSize); break;
				case "series": series(x, _data.series(id), r.base); break;
				case "season": season(x, _data.seriesOfSeason(id), id, r.base, _data.episodes(id)); break;
			}
		}
		return Answer.xml(x.close("Groups"));
	}

	/**
	 * The page of a group's movies that [OFFSET] and [LIMIT] ask for.
	 */
	public Answer moviesPage(Request r) {
		Data.MoviesGroup g = _data.group(r.path("group"));
		if (g == null) return Answer.notFound();
		List<Data.Movie> movies = new ArrayList<>();
		for (String id : g.movies) movies.add(_data.movie(id));
		List<Data.Movie> page = page(movies, r);
		if (page == null) return Answer.status(400);
		Xml x = new Xml().open("Group").leaf("id", g.id).leaf("name", g.name).leaf("image", link(r.base, g.image))
				.leaf("description", g.description).leaf("url", groupUrl(g, r.base)).open("items");
		for (Data.Movie m : page) movie(x, m, r.base);
		return Answer.xml(x.close("items").close("Group"));
	}

	public Answer seasonPage(Request r) {
		Data.Series series = _data.series(r.path("series"));
		if (series == null || _data.season(series, r.path("season")) == null) return Answer.notFound();
		List<Data.Movie> page = page(_data.episodes(r.path("season")), r);
		if (page == null) return Answer.status(400);
		Xml x = new Xml();
		season(x, series, r.path("season"), r.base, page);
		return Answer.xml(x);
	}

	/**
	 * The movie with its streams, its trailer, and as related rows the other episodes of its season or
	 * the other movies of each group it is in.
	 */
	public Answer movieInfo(Request r) {
		Data.Movie m = _data.movie(r.path("movie"));
		if (m == null) return Answer.notFound();
		Xml x = new Xml();
		movieOpen(x, m, r.base);
		x.open("streams");
		for (Data.Language l : m.languages) {
			stream(x, m, m.id + "-" + l.id, r.base + "/vod/media/" + m.id + "/" + l.id + ".mp4", l);
		}
		x.close("streams");
		if (m.trailer) {
			x.open("trailerStreams");
			stream(x, m, m.id + "-trailer", r.base + "/vod/media/" + m.id + "/trailer.mp4", null);
			x.close("trailerStreams");
		}
		x.open("related");
		if (m.season != null) {
			List<Data.Movie> others = _data.episodes(m.season);
			others.remove(m);
			season(x, _data.seriesOfSeason(m.season), m.season, r.base, others);
		} else {
			for (Data.MoviesGroup g : _data.vod.groups) {
				if (!g.movies.contains(m.id)) continue;
				x.open("Group").leaf("id", g.id).leaf("name", g.name).leaf("url", groupUrl(g, r.base)).open("items");
				for (String id : g.movies) if (!id.equals(m.id)) movie(x, _data.movie(id), r.base);
				x.close("items").close("Group");
			}
		}
		return Answer.xml(x.close("related").close("Movie"));
	}

	public Answer moviePrototype(Request r) {
		return Answer.xml(new Xml().open("Movie").leaf("url", r.base + "/vod/movies/[MOVIE_ID].xml").close("Movie"));
	}

	private void movie(Xml x, Data.Movie m, String base) {
		movieOpen(x, m, base);
		x.close("Movie");
	}

	/**
	 * Writes the movie's own fields and leaves the element open. The page is the movie's address on
	 * the portal's web site (App Indexing reports it; the app opens such links as the movie).
	 */
	private void movieOpen(Xml x, Data.Movie m, String base) {
		x.open("Movie").leaf("id", m.id).leaf("url", base + "/vod/movies/" + m.id + ".xml")
				.leaf("page", "https://www.radio-portal.example/vod/film/" + m.id).leaf("name", m.name)
				.leaf("originalName", m.originalName).leaf("country", m.country).leaf("year", m.year)
				.leaf("description", m.description).leaf("genre", m.genre).leaf("image", link(base, m.image))
				.leaf("cover", link(base, m.cover)).leaf("contentRating", m.contentRating).leaf("rating", m.rating)
				.leaf("protectionLevel", m.protectionLevel).leaf("duration", m.duration).leaf("episodeNo", m.episodeNo);
		if (m.series != null) {
			Data.Series s = _data.series(m.series);
			x.open("series").open("Series").leaf("id", s.id).leaf("name", s.name).close("Series").close("series");
		}
		if (m.season != null) {
			Data.Season season = _data.season(_data.series(m.series), m.season);
			x.open("season").open("Season").leaf("id", season.id).leaf("name", season.name).close("Season").close("season");
		}
	}

	private void stream(Xml x, Data.Movie m, String id, String url, Data.Language language) {
		x.open("Stream").leaf("id", id).leaf("url", url).leaf("name", language == null ? null : language.name)
				.leaf("mimeType", "video/mp4").leaf("height", m.height).leaf("aspectRatio", m.aspectRatio);
		if (language != null) {
			x.open("language").open("Language").leaf("id", language.id).leaf("name", language.name).close("Language").close("language");
		}
		x.close("Stream");
	}

	private void group(Xml x, Data.MoviesGroup g, String base, int preview) {
		x.open("Group").leaf("id", g.id).leaf("name", g.name).leaf("image", link(base, g.image))
				.leaf("description", g.description).leaf("url", groupUrl(g, base)).open("items");
		for (String id : g.movies.subList(0, Math.min(preview, g.movies.size()))) movie(x, _data.movie(id), base);
		x.close("items").close("Group");
	}

	private static String groupUrl(Data.MoviesGroup g, String base) {
		return base + "/vod/groups/" + g.id + ".xml?offset=[OFFSET]&limit=[LIMIT]";
	}

	private void series(Xml x, Data.Series s, String base) {
		x.open("Series").leaf("id", s.id).leaf("name", s.name).leaf("description", s.description)
				.leaf("image", link(base, s.image)).open("items");
		for (Data.Season season : s.seasons) season(x, s, season.id, base, _data.episodes(season.id));
		x.close("items").close("Series");
	}

	/**
	 * A season with the given episodes as items; null episodes writes no items.
	 */
	private void season(Xml x, Data.Series series, String seasonId, String base, List<Data.Movie> episodes) {
		Data.Season season = _data.season(series, seasonId);
		String image = season.image != null ? season.image : season.cover != null ? season.cover : series.image;
		x.open("Season").leaf("id", season.id).leaf("name", season.name).leaf("image", link(base, image))
				.leaf("cover", link(base, season.cover)).leaf("url", base + "/vod/series/" + series.id + "/seasons/" + season.id + ".xml")
				.open("series").open("Series").leaf("id", series.id).leaf("name", series.name).leaf("description", series.description)
				.leaf("image", link(base, series.image)).close("Series").close("series");
		if (episodes != null) {
			x.open("items");
			for (Data.Movie m : episodes) movie(x, m, base);
			x.close("items");
		}
		x.close("Season");
	}

	/**
	 * The part of the list from offset, at most limit long; all of it without them; null when one is
	 * not a number.
	 */
	private static <T> List<T> page(List<T> list, Request r) {
		int offset, limit;
		try {
			offset = r.query("offset") == null ? 0 : Integer.parseInt(r.query("offset"));
			limit = r.query("limit") == null ? list.size() : Integer.parseInt(r.query("limit"));
		} catch (NumberFormatException e) {
			return null;
		}
		int from = Math.min(Math.max(offset, 0), list.size());
		return list.subList(from, Math.min(from + Math.max(limit, 0), list.size()));
	}

	//endregion

	//region Users and favourites

	public Answer userInfo(Request r) {
		Object user = logIn(r);
		if (user instanceof Integer) return failure((Integer) user);
		Data.User u = (Data.User) user;
		return Answer.xml(new Xml().open("Response").leaf("status", OK).open("data").open("User").leaf("id", u.id)
				.leaf("image", link(r.base, u.image)).close("User").close("data").close("Response"));
	}

	public Answer favourites(Request r) {
		Object user = logIn(r);
		if (user instanceof Integer) return failure((Integer) user);
		Data.User u = (Data.User) user;
		Xml x = new Xml().open("Response").leaf("status", OK).open("data").open("list");
		synchronized (u) {
			for (String id : u.favourites) song(x, _data.song(id), r.base, false, null);
		}
		return Answer.xml(x.close("list").close("data").close("Response"));
	}

	public Answer addFavourite(Request r) {
		Object user = logIn(r);
		if (user instanceof Integer) return failure((Integer) user);
		Data.User u = (Data.User) user;
		String song = r.query("songId");
		if (song == null || _data.song(song) == null) return failure(WRONG_PARAMS);
		synchronized (u) {
			if (!u.favourites.contains(song)) u.favourites.add(0, song);
		}
		return Answer.xml(new Xml().open("Response").leaf("status", OK).close("Response"));
	}

	public Answer removeFavourite(Request r) {
		Object user = logIn(r);
		if (user instanceof Integer) return failure((Integer) user);
		Data.User u = (Data.User) user;
		String song = r.query("songId");
		if (song == null) return failure(WRONG_PARAMS);
		synchronized (u) {
			if (!u.favourites.remove(song)) return failure(NOT_A_FAVOURITE);
		}
		return Answer.xml(new Xml().open("Response").leaf("status", OK).close("Response"));
	}

	/**
	 * The user the login and password name, or the envelope's error code.
	 */
	private Object logIn(Request r) {
		String login = r.query("login");
		String password = r.query("password");
		if (login == null || password == null) return WRONG_PARAMS;
		Data.User u = _data.user(login);
		if (u == null || !u.password.equals(password)) return WRONG_LOGIN_OR_PASSWORD;
		return u;
	}

	private static Answer failure(int code) {
		return Answer.xml(new Xml().open("Response").leaf("status", FAILED).leaf("code", code).close("Response"));
	}

	//endregion

	//region Streams

	/**
	 * Checks the app's token (base64 JSON of ip, sessionid and checksum = md5(checkmem + sessionid))
	 * and answers the query string to put after a direct stream URL.
	 */
	public Answer radioToken(Request r) {
		String param = r.form("param");
		if (param == null) return Answer.status(400);
		JsonObject token;
		try {
			token = JsonParser.parseString(new String(Base64.getDecoder().decode(param), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			return Answer.status(400);
		}
		if (!token.has("sessionid") || !token.has("checksum")) return Answer.status(400);
		String expected = md5(_data.settings.checkmem + token.get("sessionid").getAsString());
		if (!expected.equalsIgnoreCase(token.get("checksum").getAsString())) return Answer.status(403);
		JsonObject answer = new JsonObject();
		answer.addProperty("data", streamToken(r.now));
		return Answer.text(answer.toString(), "application/json; charset=UTF-8");
	}

	public Answer pls(Request r) {
		Data.Station s = _data.station(r.path("station"));
		Data.StationStream stream = s == null || !s.isRadio() ? null : s.stream(r.path("stream"));
		if (stream == null || !"pls".equals(stream.format)) return Answer.notFound();
		String text = "[playlist]\n"
				+ "File1=" + r.base + "/radio/live/" + s.id + "/" + stream.id + ".mp3?" + streamToken(r.now) + "\n"
				+ "Title1=" + s.name + "\n"
				+ "Length1=-1\n"
				+ "NumberOfEntries=1\n"
				+ "Version=2\n";
		return Answer.text(text, "audio/x-scpls; charset=UTF-8");
	}

	/**
	 * The signed URL of a TV stream named "stationId/streamId", without a line end.
	 */
	public Answer secureLink(Request r) {
		String uri = r.form("streamUri");
		if (uri == null || uri.indexOf('/') < 0) return Answer.status(400);
		Data.Station s = _data.station(uri.substring(0, uri.indexOf('/')));
		if (s == null || !s.isTV() || s.stream(uri.substring(uri.indexOf('/') + 1)) == null) return Answer.notFound();
		return Answer.text(r.base + "/tv/live/" + uri + ".mp4?" + streamToken(r.now), "text/plain; charset=UTF-8");
	}

	/**
	 * The audio ads for the site, page and format asked for, each with its impression and tracking
	 * URLs.
	 */
	public Answer audioAds(Request r) {
		Xml x = new Xml().open("VAST");
		for (Data.AudioAd ad : _data.audioAds) {
			if (!String.valueOf(ad.siteId).equals(r.query("siteId")) || !ad.pageId.equals(r.query("pageId"))
					|| !String.valueOf(ad.formatId).equals(r.query("formatId"))) continue;
			String track = r.base + "/ads/track?ad=" + ad.id + "&time=[TIMESTAMP]&event=";
			x.open("Ad", "id", ad.id).open("InLine").leaf("Impression", track + "impression").open("Creatives").open("Creative")
					.open("Linear").open("MediaFiles").leaf("MediaFile", r.base + "/ads/media/" + ad.id + ".mp3", "type", "audio")
					.close("MediaFiles").open("TrackingEvents");
			for (String event : new String[] { "start", "firstQuartile", "midpoint", "thirdQuartile", "complete" }) {
				x.leaf("Tracking", track + event, "event", event);
			}
			x.close("TrackingEvents").close("Linear").close("Creative").close("Creatives").close("InLine").close("Ad");
		}
		return Answer.xml(x.close("VAST"));
	}

	/**
	 * The impression and tracking pings of an ad: an empty answer; the app ignores the body.
	 */
	public Answer adTracking(Request r) {
		String id = r.query("ad");
		return Answer.status(id != null && _data.audioAd(id) != null ? 200 : 404);
	}

	public boolean audioAdExists(Request r) {
		return _data.audioAd(r.path("ad")) != null;
	}

	public boolean radioStreamExists(Request r) {
		Data.Station s = _data.station(r.path("station"));
		return s != null && s.isRadio() && s.stream(r.path("stream")) != null;
	}

	public boolean tvStreamExists(Request r) {
		Data.Station s = _data.station(r.path("station"));
		return s != null && s.isTV() && s.stream(r.path("stream")) != null;
	}

	public boolean vodStreamExists(Request r) {
		Data.Movie m = _data.movie(r.path("movie"));
		if (m == null) return false;
		if (m.trailer && r.path("stream").equals("trailer")) return true;
		for (Data.Language l : m.languages) if (l.id.equals(r.path("stream"))) return true;
		return false;
	}

	/**
	 * Whether the request carries a token this server gave out that has not expired.
	 */
	public boolean validStreamToken(Request r) {
		String token = r.query("token");
		String expires = r.query("expires");
		if (token == null || expires == null) return false;
		try {
			return Long.parseLong(expires) * 1000 > r.now && token.equals(md5(_data.settings.checkmem + ":" + expires));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private String streamToken(long now) {
		long expires = now / 1000 + _data.settings.tokenLifetime;
		return "token=" + md5(_data.settings.checkmem + ":" + expires) + "&expires=" + expires;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	//endregion

	//region Other

	public Answer publicAddress(Request r) {
		return Answer.text(_data.publicAddress != null ? _data.publicAddress : r.remoteAddress, "text/plain; charset=UTF-8");
	}

	public Answer appSettings(Request r) {
		Data.Settings s = _data.settings;
		Xml x = new Xml().open("AppSettings").leaf("format", s.format).leaf("checkmem", s.checkmem)
				.leaf("splashScreenAdEnabled", s.splashScreenAdEnabled).leaf("rateThisAppEnabled", s.rateThisAppEnabled)
				.leaf("sasAudioPriority", s.sasAudioPriority).leaf("stationsListVersion", s.stationsListVersion).open("versions");
		for (Data.Version v : s.versions) {
			x.open("Version").leaf("system", v.system).leaf("version", v.version).leaf("minSDK", v.minSDK).close("Version");
		}
		return Answer.xml(x.close("versions").close("AppSettings"));
	}

	/**
	 * The bars with their validity placed around the request time.
	 */
	public Answer promoBars(Request r) {
		DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
		ZonedDateTime now = Instant.ofEpochMilli(r.now).atZone(WARSAW);
		Xml x = new Xml().open("PromoBars").open("Bars");
		for (Data.PromoBar b : _data.promoBars) {
			x.open("Bar").leaf("id", b.id).leaf("name", b.name).leaf("image", link(r.base, b.image)).leaf("priority", b.priority)
					.leaf("validFrom", now.plusHours(b.validFromHours).format(format))
					.leaf("validTo", now.plusHours(b.validToHours).format(format)).leaf("barColor", b.barColor)
					.leaf("ctaColor", b.ctaColor).leaf("fontColor", b.fontColor).leaf("text", b.text).leaf("ctaText", b.ctaText)
					.open("action").leaf("target", "web").leaf("url", link(r.base, b.url)).close("action").close("Bar");
		}
		return Answer.xml(x.close("Bars").close("PromoBars"));
	}

	public List<String> pages() {
		List<String> paths = new ArrayList<>();
		for (Data.Page p : _data.pages) paths.add(p.path);
		return paths;
	}

	public Answer page(Request r) {
		Data.Page p = _data.page(r.path);
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(html(p.title)).append("</title></head><body><h1>").append(html(p.title)).append("</h1>");
		for (String paragraph : p.text) html.append("<p>").append(html(paragraph)).append("</p>");
		return Answer.text(html.append("</body></html>").toString(), "text/html; charset=UTF-8");
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * A value that starts with "/" is a path on this server.
	 */
	private static String link(String base, String value) {
		return value != null && value.startsWith("/") ? base + value : value;
	}

	//endregion

}
