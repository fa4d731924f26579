/*
 * Turns app-level data requests into asynchronous network tasks and hands back a request object
 * that the caller watches for the outcome. Each public method builds a request with a random UUID,
 * takes a URL template from string resources and fills its placeholders, then creates the matching
 * task. It registers the pair through addTask before calling execute. The task's complete, failed
 * and cancelled signals copy the result, fail reason or status onto the request, re-dispatch
 * through the request's own signals, and drop the pair from the shared map. Completed and failed
 * network tasks are also reported on the shared network-response signal.
 */
package pl.aldenex.service;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import gartevo.pls.PLSEntry;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.AppSettings;
import pl.aldenex.model.Artist;
import pl.aldenex.model.CatchupSearchParam;
import pl.aldenex.model.DailyStationSchedule;
import pl.aldenex.model.DailyTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Group;
import pl.aldenex.model.Item;
import pl.aldenex.model.Movie;
import pl.aldenex.model.PromoBarDescription;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Season;
import pl.aldenex.model.SmartAd;
import pl.aldenex.model.Song;
import pl.aldenex.model.StationPlaylist;
import pl.aldenex.model.TVStation;
import pl.aldenex.model.VODCategory;
import pl.aldenex.service.results.GetMovieInfoResult;
import pl.aldenex.service.results.GetSpecialStationsListResult;
import pl.aldenex.service.results.GetStationsListResult;
import pl.aldenex.service.results.GetUserFavouritesListResult;
import pl.aldenex.service.results.GetUserInfoResult;
import pl.aldenex.service.results.GetVODResults;
import pl.aldenex.service.results.RemoveFromUserFavouritesResult;
import pl.aldenex.service.results.UserTaskResult;
import pl.aldenex.service.tasks.AddToUserFavourites;
import pl.aldenex.service.tasks.GetAppSettings;
import pl.aldenex.service.tasks.DataServiceTask;
import pl.aldenex.service.tasks.DownloadData;
import pl.aldenex.service.tasks.GetArtistInfo;
import pl.aldenex.service.tasks.GetCatchupPrograms;
import pl.aldenex.service.tasks.GetCatchupSeachParams;
import pl.aldenex.service.tasks.GetEPG;
import pl.aldenex.service.tasks.GetHashForRadioPlayer;
import pl.aldenex.service.tasks.GetIP;
import pl.aldenex.service.tasks.GetMovieInfo;
import pl.aldenex.service.tasks.GetMovieInfoUrl;
import pl.aldenex.service.tasks.GetMoviesListTask;
import pl.aldenex.service.tasks.GetPLSPlaylist;
import pl.aldenex.service.tasks.GetPromoBarDescriptions;
import pl.aldenex.service.tasks.GetSecureLink;
import pl.aldenex.service.tasks.GetSmartAds;
import pl.aldenex.service.tasks.GetSongInfo;
import pl.aldenex.service.tasks.GetSpecialStationsListTask;
import pl.aldenex.service.tasks.GetStationEPG;
import pl.aldenex.service.tasks.GetStationPlaylist;
import pl.aldenex.service.tasks.GetStationPlaylistCurrentItemsTask;
import pl.aldenex.service.tasks.GetStationSchedule;
import pl.aldenex.service.tasks.GetStationsListTask;
import pl.aldenex.service.tasks.GetUserFavouritesList;
import pl.aldenex.service.tasks.GetUserInfo;
import pl.aldenex.service.tasks.GetVODCategoryTask;
import pl.aldenex.service.tasks.GetVODRotatorTask;
import pl.aldenex.service.tasks.RemoveFromUserFavourites;

public class DataService
{
	/**
	 * Requests that have not finished yet, each mapped to the task serving it. Entries are added
	 * by addTask and removed when the task completes, fails or is cancelled. cancelRequest looks
	 * tasks up here, so a request that has already finished is no longer found.
	 */
	protected HashMap<DataServiceRequest, IDataServiceTask> _tasks = new HashMap<DataServiceRequest, IDataServiceTask>();
	protected Context _context;
	protected DiscCacheAware _cache;
	/**
	 * Shared signal that receives a NetworkResponse for each completed or failed DataServiceTask.
	 * It is also passed straight into GetVODCategoryTask.
	 */
	Signal<NetworkResponse> _onNetworkResponse;
	
	public DataService(Context context, DiscCacheAware cache, Signal<NetworkResponse> onNetworkResponse)
	{
		this._context = context;
		this._cache = cache;
		this._onNetworkResponse = onNetworkResponse;
	}

	/**
	 * Asks the secure-link generator to process a stream URI. The URI travels as a URL variable
	 * named "streamUri" and is not spliced into the URL text. The task gets a null disc cache.
	 */
	public DataServiceRequest<String> getSecureLink(final String streamuri)
	{
		final DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), false, this);

		String url = this._context.getResources().getString(R.string.SecureStreamGenerator);
		// Double-brace initialisation builds an anonymous HashMap subclass holding the single
		// "streamUri" entry.
		final Map<String, Object> urlVariables = new HashMap<String, Object>() {
		    {
		        put("streamUri", streamuri);
		    }
		};

		GetSecureLink task = new GetSecureLink(url, null, urlVariables, true);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<GetStationsListResult> getStationsList(String format, boolean sconnect)
	{
		// The second constructor argument is the negation of sconnect. The same flag is then
		// passed unchanged to the task.
		DataServiceRequest<GetStationsListResult> request = new DataServiceRequest<GetStationsListResult>(UUID.randomUUID(), !sconnect, this);
		// The placeholder here is the lower-case "[format]". An upper-case token would be left in
		// the URL untouched.
		String url = this._context.getResources().getString(R.string.UpdateStationsList_stationsListURL).replace("[format]", format);

		GetStationsListTask task = new GetStationsListTask(url, this._cache, sconnect);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<GetSpecialStationsListResult> getSpecialStationsList(boolean cache)
	{
		DataServiceRequest<GetSpecialStationsListResult> request = new DataServiceRequest<GetSpecialStationsListResult>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.UpdateSpecialStationsList_stationsListURL);

		GetSpecialStationsListTask task = new GetSpecialStationsListTask(url, this._cache, cache);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<HashMap<String, Item>> getStationPlaylistCurrentItems()
	{
		DataServiceRequest<HashMap<String, Item>> request = new DataServiceRequest<HashMap<String, Item>>(UUID.randomUUID(), false, this);
		String url = this._context.getResources().getString(R.string.UpdateStationPlaylistCurrentItems_stationPlaylistCurrentItemsURL);

		GetStationPlaylistCurrentItemsTask task = new GetStationPlaylistCurrentItemsTask(url, this._cache, true);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<StationPlaylist> getStationPlaylist(RadioStation station)
	{
		DataServiceRequest<StationPlaylist> request = new DataServiceRequest<StationPlaylist>(UUID.randomUUID(), false, this);
		GetStationPlaylist task = new GetStationPlaylist(station.playlistURL, this._cache, true);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<Song> getSongInfo(final Song song)
	{
		final DataServiceRequest<Song> request = new DataServiceRequest<Song>(UUID.randomUUID(), true, this);
		String url = this._context.getResources().getString(R.string.SongInfo_songInfoURL);
		// String.replace substitutes every occurrence of "[SONG_ID]", and a null song.id throws
		// before any task is created.
		url = url.replace("[SONG_ID]", song.id);
		
		GetSongInfo task = new GetSongInfo(url, this._cache, false);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<Group<Movie>> getMoviesList(String url, int offset, int limit, boolean cache)
	{
		DataServiceRequest<Group<Movie>> request = new DataServiceRequest<Group<Movie>>(UUID.randomUUID(), !cache, this);
		// Offset and limit are written as decimal text. For example, offset 40 and limit 20 turn
		// "…?o=[OFFSET]&l=[LIMIT]" into "…?o=40&l=20".
		url = url.replace("[OFFSET]", String.valueOf(offset))
			.replace("[LIMIT]", String.valueOf(limit));
		
		int lifetime = this._context.getResources().getInteger(R.integer.MoviesList_lifeTime);
		// Long division buckets the current time into windows of lifetime milliseconds, so the
		// stamp, and with it the URL, only changes once per window. With lifetime 60000 and a
		// clock of 1,700,000,000,000 ms the stamp is 28,333,333 for the whole minute. A lifetime
		// of 0 throws ArithmeticException.
		int ts = (int)Math.floor(System.currentTimeMillis() / lifetime);
		
		// The stamp is joined with "?" when the URL has no query yet and with "&" otherwise. For
		// example, "list" becomes "list?cachePreventTimestamp=N" and "list?a=1" becomes
		// "list?a=1&cachePreventTimestamp=N".
		if(url.indexOf("?") == -1) url += "?cachePreventTimestamp=" + ts;
		else url += "&cachePreventTimestamp=" + ts;
		
		GetMoviesListTask task = new GetMoviesListTask(url, this._cache, cache);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	/**
	 * Uses the season's own URL as is. Like the other overloads, it ends in getSeasonInfo(String).
	 */
	public DataServiceRequest<Season> getSeasonInfo(Season season)
	{
		return this.getSeasonInfo(season.url);
	}
	
	/**
	 * Fills the series-season template from resources with the season id and series id before
	 * delegating. A null id or seriesId makes replace throw.
	 */
	public DataServiceRequest<Season> getSeasonInfo(String id, String seriesId)
	{
		String url = this._context.getResources().getString(R.string.VOD_series_season);
		url = url.replace("[ID]", id).replace("[SERIE_ID]", seriesId);
		
		return this.getSeasonInfo(url);
	}
	
	/**
	 * Every season lookup ends here. The Series_lifeTime stamp is appended and the URL is fetched
	 * with GetMoviesListTask, the same task used for movie lists, with its flag set to false.
	 */
	public DataServiceRequest<Season> getSeasonInfo(String url)
	{
		DataServiceRequest<Season> request = new DataServiceRequest<Season>(UUID.randomUUID(), false, this);
		
		int lifetime = this._context.getResources().getInteger(R.integer.Series_lifeTime);
		int ts = (int)Math.floor(System.currentTimeMillis() / lifetime);
		
		if(url.indexOf("?") == -1) url += "?cachePreventTimestamp=" + ts;
		else url += "&cachePreventTimestamp=" + ts;
		
		GetMoviesListTask task = new GetMoviesListTask(url, this._cache, false);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<GetMovieInfoResult> getMovieInfo(Movie movie)
	{
		DataServiceRequest<GetMovieInfoResult> request = new DataServiceRequest<GetMovieInfoResult>(UUID.randomUUID(), false, this);
		String url = movie.url;
		
		// The movie id is substituted only when present. With no id, a "[MOVIE_ID]" token stays in
		// the URL.
		if(movie.id != null) url = url.replace("[MOVIE_ID]", movie.id);
		
		int lifetime = this._context.getResources().getInteger(R.integer.MovieInfo_lifeTime);
		int ts = (int)Math.floor(System.currentTimeMillis() / lifetime);
		
		if(url.indexOf("?") == -1) url += "?cachePreventTimestamp=" + ts;
		else url += "&cachePreventTimestamp=" + ts;
		
		if(movie.series != null)
		{
			try
			{
				// A plain "&" is used because the timestamp step just above has already put a "?"
				// in the URL. If encoding throws, including on a null series name, the parameter
				// is left out and the request still goes ahead.
				url += "&seriesName=" + URLEncoder.encode(movie.series.name, "UTF-8");
			}
			catch (Exception e) {}
		}
		
		GetMovieInfo task = new GetMovieInfo(url, this._cache, false);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<String> getMovieInfoUrl()
	{
		DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), true, this);
		// Fetches the movie prototype URL, stamped with its own lifetime window. Unlike most
		// fetches here, the second request argument is true.
		String url = this._context.getResources().getString(R.string.Movie_prototype);
		
		int lifetime = this._context.getResources().getInteger(R.integer.MoviePrototype_lifeTime);
		int ts = (int)Math.floor(System.currentTimeMillis() / lifetime);
		
		if(url.indexOf("?") == -1) url += "?cachePreventTimestamp=" + ts;
		else url += "&cachePreventTimestamp=" + ts;
		
		GetMovieInfoUrl task = new GetMovieInfoUrl(url, this._cache, false);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<Artist> getArtistInfo(final Artist artist)
	{
		final DataServiceRequest<Artist> request = new DataServiceRequest<Artist>(UUID.randomUUID(), true, this);
		String url = this._context.getResources().getString(R.string.ArtistInfo_artistInfoURL);
		url = url.replace("[ARTIST_ID]", artist.id);
		
		GetArtistInfo task = new GetArtistInfo(url, this._cache, false);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<ArrayList<PLSEntry>> getPLSPlaylist(String url, boolean sconnect)
	{
		// Fetches an arbitrary PLS playlist URL supplied by the caller, with no template or
		// placeholder substitution.
		DataServiceRequest<ArrayList<PLSEntry>> request = new DataServiceRequest<ArrayList<PLSEntry>>(UUID.randomUUID(), !sconnect, this);
		GetPLSPlaylist task = new GetPLSPlaylist(url, this._cache, sconnect);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<List<DailyStationSchedule>> getStationSchedule(RadioStation station, boolean cache)
	{
		DataServiceRequest<List<DailyStationSchedule>> request = new DataServiceRequest<List<DailyStationSchedule>>(UUID.randomUUID(), !cache, this);
		GetStationSchedule task = new GetStationSchedule(station.scheduleURL, this._cache, cache);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	/**
	 * Convenience overload that always passes cache = true.
	 */
	public DataServiceRequest<List<DailyStationSchedule>> getStationSchedule(RadioStation station)
	{
		return getStationSchedule( station, true);
	}

	public DataServiceRequest<GetUserInfoResult> getUserInfo(String login, String password)
	{
		DataServiceRequest<GetUserInfoResult> request = new DataServiceRequest<GetUserInfoResult>(UUID.randomUUID(), false, this);
		String url = this._context.getResources().getString(R.string.Login_userInfoURL);
		
		// URLEncoder.encode throws on a null argument, and the broad catch swallows that. A null
		// login leaves both placeholders in the URL; a null password leaves only "[PASSWORD]". The
		// raw login and password are still handed to GetUserInfo unchanged.
		try
		{
			url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
			url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
		}
		catch(Exception e) {}

		GetUserInfo task = new GetUserInfo(url, login, password);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<GetUserFavouritesListResult> getUserFavouritesList(String login, String password)
	{
		DataServiceRequest<GetUserFavouritesListResult> request = new DataServiceRequest<GetUserFavouritesListResult>(UUID.randomUUID(), false, this);
		String url = this._context.getResources().getString(R.string.Favourites_favouritesListURL);
		
		// Same encoding step as getUserInfo. A failure here leaves the affected placeholders
		// unreplaced but does not stop the request.
		try
		{
			url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
			url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
		}
		catch(Exception e) {}

		GetUserFavouritesList task = new GetUserFavouritesList(url);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<UserTaskResult> addToUserFavourites(String login, String password, Song song)
	{
		DataServiceRequest<UserTaskResult> request = new DataServiceRequest<UserTaskResult>(UUID.randomUUID(), false, this);
		String url = this._context.getResources().getString(R.string.Favourites_addSongToFavouritesURL);
		
		try
		{
			url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
			url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
		}
		catch(Exception e) {}
		
		// The song id is substituted outside the try block, so a null song.id throws instead of
		// being skipped.
		url = url.replace("[SONG_ID]", song.id);

		AddToUserFavourites task = new AddToUserFavourites(url);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<RemoveFromUserFavouritesResult> removeFromUserFavourites(String login, String password, Song song)
	{
		DataServiceRequest<RemoveFromUserFavouritesResult> request = new DataServiceRequest<RemoveFromUserFavouritesResult>(UUID.randomUUID(), false, this);
		String url = this._context.getResources().getString(R.string.Favourites_removeSongFromFavouritesURL);
		
		try
		{
			url = url.replace("[LOGIN]", URLEncoder.encode(login, "UTF-8"));
			url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
		}
		catch(Exception e) {}
		
		// As in addToUserFavourites, a null song.id throws here rather than being ignored.
		url = url.replace("[SONG_ID]", song.id);

		RemoveFromUserFavourites task = new RemoveFromUserFavourites(url);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	public DataServiceRequest<List<SmartAd>> getSmartAds(int siteId, String pageId, int formatId, boolean cache)
	{		
		DataServiceRequest<List<SmartAd>> request = new DataServiceRequest<List<SmartAd>>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.SmartAd_audioAdInfoURL);
		
		try
		{
			// The resource URL is percent-decoded before any placeholder is filled. If decoding
			// fails, the raw resource string is used.
			url = URLDecoder.decode(url, "UTF-8");
		}
		catch(Exception e) {}
		
		// The timestamp is in whole seconds, rounded rather than truncated. For example,
		// 1,700,000,000,500 ms becomes 1700000001.
		url = url.replace("[TIMESTAMP]", "" + Math.round(System.currentTimeMillis() / 1000.0));
		
		// Each id is substituted only when it is positive, or non-null for pageId. For example,
		// siteId 0 leaves the literal "[SITE_ID]" in the URL.
		if(siteId > 0)
		{
			url = url.replace("[SITE_ID]", "" + siteId);
		}
		if(pageId != null)
		{
			url = url.replace("[PAGE_ID]", "" + pageId);
		}
		if(formatId > 0)
		{
			url = url.replace("[FORMAT_ID]", "" + formatId);
		}
		

		GetSmartAds task = new GetSmartAds(url, this._cache, cache);
		this.addTask(request, task);
		task.execute();
		
		return request;
	}
	
	public DataServiceRequest<List<TVStation>> getEPG(boolean cache)
	{
		DataServiceRequest<List<TVStation>> request = new DataServiceRequest<List<TVStation>>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.EPG_fullEPG);
		
		// The flag is turned into a lifetime: the task receives 0 when cache is true and the
		// EPG_fullEPG_lifeTime resource when it is false.
		GetEPG task = new GetEPG(url, this._cache, cache ? 0 : this._context.getResources().getInteger(R.integer.EPG_fullEPG_lifeTime));
		this.addTask(request, task);
		task.execute();
		
		return request;
	}
	
	public DataServiceRequest<List<DailyTVStationSchedule>> getStationEPG(String id, boolean cache)
	{
		DataServiceRequest<List<DailyTVStationSchedule>> request = new DataServiceRequest<List<DailyTVStationSchedule>>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.EPG_stationEPG);
		url = url.replace("[STATION_ID]", "" + id);
		
		// Unlike getEPG, this task receives both the station-EPG lifetime and the cache flag as
		// separate arguments.
		GetStationEPG task = new GetStationEPG(url, this._context.getResources().getInteger(R.integer.EPG_stationEPG_lifeTime), this._cache, cache);
		this.addTask(request, task);
		task.execute();
		
		return request;
	}
	
	public DataServiceRequest<List<CatchupSearchParam>> getCatchupSearchParams(boolean cache)
	{
		DataServiceRequest<List<CatchupSearchParam>> request = new DataServiceRequest<List<CatchupSearchParam>>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.Catchup_searchParams);
		
		GetCatchupSeachParams task = new GetCatchupSeachParams(url, this._context.getResources().getInteger(R.integer.Catchup_searchParams_lifeTime), this._cache, cache);
		this.addTask(request, task);
		task.execute();
		
		return request;
	}
	
	public DataServiceRequest<List<EPGProgram>> getCatchup(boolean cache, List<Pair<String, String>> filters)
	{
		DataServiceRequest<List<EPGProgram>> request = new DataServiceRequest<List<EPGProgram>>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.Catchup_programsList);
		
		// Filters with a null value are skipped and the rest are joined with "&", without
		// URL-encoding. For example, [(a,1),(b,null),(c,2)] gives "a=1&c=2". An empty list
		// replaces "[FILTERS]" with an empty string, and a null list throws in the loop.
		String filters_string = "";
		for(Pair<String, String> filter: filters)
		{
			if(filter.second == null) continue;
			
			if(!filters_string.equals("")) filters_string += "&";
			filters_string += filter.first + "=" + filter.second;
		}
		url = url.replace("[FILTERS]", filters_string);
		
		GetCatchupPrograms task = new GetCatchupPrograms(url, this._context.getResources().getInteger(R.integer.Catchup_programsList_lifeTime), this._cache, cache);
		this.addTask(request, task);
		task.execute();
		
		return request;
	}
	
	/**
	 * Downloads raw bytes from a caller-supplied URL, with no template or cache-busting stamp.
	 */
	public DataServiceRequest<byte[]> getUrl(String url, boolean sconnect)
	{
		DataServiceRequest<byte[]> request = new DataServiceRequest<byte[]>(UUID.randomUUID(), !sconnect, this);
		
		DownloadData task = new DownloadData(url, this._cache, sconnect);
		this.addTask(request, task);
		task.execute();
		
		return request;
	}
	
	public DataServiceRequest<GetVODResults> getVODCategory(VODCategory category, boolean sconnect) {
		DataServiceRequest<GetVODResults> request = new DataServiceRequest<GetVODResults>(UUID.randomUUID(), !sconnect, this);
		
		// The VOD category object itself is handed to the task. The task also receives the shared
		// network-response signal.
		GetVODCategoryTask task = new GetVODCategoryTask(category, _context.getResources().getInteger(R.integer.VODCategory_lifeTime), this._cache, sconnect, _onNetworkResponse);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<String> getIP(String url)
	{
		DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), false, this);

		// Passes a null disc cache, like getSecureLink.
		GetIP task = new GetIP(url, null, true);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<List<Item>> getVODRotator(boolean wide, boolean sconnect)
	{
		DataServiceRequest<List<Item>> request = new DataServiceRequest<List<Item>>(UUID.randomUUID(), !sconnect, this);
		// The wide flag chooses between two rotator URL resources. Both get the same
		// VOD_rotator_lifeTime stamp.
		String url = wide ? this._context.getResources().getString(R.string.VOD_wideRotator_url) : this._context.getResources().getString(R.string.VOD_rotator_url);
		
		int lifetime = this._context.getResources().getInteger(R.integer.VOD_rotator_lifeTime);
		int ts = (int)Math.floor(System.currentTimeMillis() / lifetime);
		
		if(url.indexOf("?") == -1) url += "?cachePreventTimestamp=" + ts;
		else url += "&cachePreventTimestamp=" + ts;

		GetVODRotatorTask task = new GetVODRotatorTask(url, this._cache, sconnect);
		this.addTask(request, task);
		task.execute();

		return request;
	}
	
	/**
	 * Must be called before the task's execute, so that all three listeners are already attached
	 * when the task starts. Each listener works on the request captured here and on the _tasks
	 * map.
	 */
	protected void addTask(final DataServiceRequest request, IDataServiceTask task)
	{
		this._tasks.put(request, task);
		
		task.getOnComplete().add(new SignalListener() {
			public void onSignal(Object result)
			{
				// The result and status are set before the request's own onComplete is dispatched,
				// so listeners reading getResult or getStatus see the final values.
				request.getResult().setValue(result, DataService.this);
				request.getStatus().setValue(DataServiceRequestStatus.COMPLETE, DataService.this);
				request.getOnComplete().dispatch(request);
				
				// The task is read from the map before it is removed, because it is needed below
				// to build the NetworkResponse.
				IDataServiceTask task = DataService.this._tasks.get(request);
				DataService.this._tasks.remove(request);
				DataService.this.removeTask(request);
				
				// Only tasks that extend DataServiceTask expose a response code and URL, so other
				// IDataServiceTask implementations produce no network report.
				if(task instanceof DataServiceTask)
				{
					DataServiceTask sconnectTask = (DataServiceTask) task;
					DataService.this._onNetworkResponse.dispatch(new NetworkResponse(true, sconnectTask.getResponseCode(), sconnectTask.getURL(), result));
				}
			}
		});
		
		task.getOnFailed().add(new SignalListener<Integer>() {
			public void onSignal(Integer result)
			{
				// The fail reason is stored before the status flips to FAILED and before the
				// request's onFailed listeners run.
				request.getFailReason().setValue(result, DataService.this);
				request.getStatus().setValue(DataServiceRequestStatus.FAILED, DataService.this);
				request.getOnFailed().dispatch(request);
				
				IDataServiceTask task = DataService.this._tasks.get(request);
				DataService.this._tasks.remove(request);
				DataService.this.removeTask(request);
				
				if(task instanceof DataServiceTask)
				{
					DataServiceTask sconnectTask = (DataServiceTask) task;
					// Failures are reported with success = false and the integer fail reason in
					// place of a response code; no result object is attached.
					DataService.this._onNetworkResponse.dispatch(new NetworkResponse(false, result, sconnectTask.getURL()));
				}
			}
		});
		
		// Cancellation sets only the status and fires no network report. removeTask detaches the
		// task's listeners and drops the map entry.
		task.getOnCancelled().add(new SignalListener<Void>() {
			public void onSignal(Void result)
			{
				request.getStatus().setValue(DataServiceRequestStatus.CANCELLED, DataService.this);
				request.getOnCancelled().dispatch(request);
				DataService.this.removeTask(request);
			}
		});
	}
	
	/**
	 * Clears every listener on all three of the task's signals, so a late signal from the task can
	 * no longer reach the request. This does nothing for a request that is not in the map.
	 */
	protected void removeTask(DataServiceRequest request)
	{
		IDataServiceTask task = this._tasks.get(request);
		
		if(task != null)
		{
			task.getOnCancelled().removeAll();
			task.getOnComplete().removeAll();
			task.getOnFailed().removeAll();
			
			this._tasks.remove(request);
		}
	}
	
	/**
	 * Only asks the task to cancel. The request's status changes when the task fires its cancelled
	 * signal, which addTask handles. Requests that have already finished or are unknown are
	 * ignored.
	 */
	public void cancelRequest(DataServiceRequest request)
	{
		IDataServiceTask task = this._tasks.get(request);
		
		if(task != null)
		{
			task.cancel();
		}
	}

	/**
	 * Fetches promo-bar descriptions from a caller-supplied URL, passing true as the task's final
	 * flag.
	 */
	public DataServiceRequest<List<PromoBarDescription>> getPromoBarDescriptions(String url)
	{
		DataServiceRequest<List<PromoBarDescription>> request = new DataServiceRequest<List<PromoBarDescription>>(UUID.randomUUID(), false, this);

		GetPromoBarDescriptions task = new GetPromoBarDescriptions(url, this._cache, true);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<AppSettings> getAppSettings()
	{
		DataServiceRequest<AppSettings> request = new DataServiceRequest<AppSettings>(UUID.randomUUID(), false, this);
		String url = this._context.getResources().getString(R.string.RemoteConfig_appSettingsURL);

		// Unlike the other tasks, GetAppSettings receives only the URL: no disc cache and no flag.
		GetAppSettings task = new GetAppSettings(url);
		this.addTask(request, task);
		task.execute();

		return request;
	}

	public DataServiceRequest<String> getHashForRadioPlayer(boolean cache, String param)
	{
		DataServiceRequest<String> request = new DataServiceRequest<String>(UUID.randomUUID(), !cache, this);
		String url = this._context.getResources().getString(R.string.Radio_Player_Secure_Token_API_URL);
		// The token lifetime resource is boxed into an Integer and passed to the task along with
		// the cache. The cache flag itself only affects the request's second constructor argument.
		final Integer lifetime = this._context.getResources().getInteger(R.integer.Radio_Player_Secure_Token_lifetime);
		final Map<String, Object> urlVariables = new HashMap<String, Object>();
		// The caller's value travels as a URL variable named "param" and is not spliced into the
		// URL text.
		urlVariables.put("param", param);

		GetHashForRadioPlayer task = new GetHashForRadioPlayer(url, this._cache, urlVariables, lifetime);
		this.addTask(request, task);
		task.execute();

		return request;
	}
}
