/*
 * Loads a VOD category's two group lists one after the other and reports them as one
 * GetVODResults. execute starts the promoted-groups request; its completion creates the result and
 * starts the available-groups request, whose completion or failure dispatches onComplete. Each
 * request URL gets a timestamp that changes once per lifetime milliseconds, and every finished
 * request is reported through the shared network-response signal. At most one inner request is
 * non-null at a time, which is how cancel finds the step in flight.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.LinkedList;
import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.Group;
import pl.aldenex.model.VODCategory;
import pl.aldenex.service.IDataServiceTask;
import pl.aldenex.service.parsers.MoviesGroupXMLParser;
import pl.aldenex.service.parsers.SeasonXMLParser;
import pl.aldenex.service.parsers.SeriesXMLParser;
import pl.aldenex.service.results.GetVODResults;

public class GetVODCategoryTask implements IDataServiceTask<GetVODResults> {

	// -- Properties --------------------------------------------------------------------------------------------------
	
	private Signal<GetVODResults> _onComplete;
	private Signal<Integer> _onFailed;
	private Signal<Void> _onCancelled;

	/**
	 * Set once by execute and never reset, so each instance runs only once.
	 */
	private boolean _running;
	
	/**
	 * Non-null only while its request is in flight; listeners null it when it ends.
	 */
	private DataServiceTask<List<Group<?>>> _getPromotedGroupsTask;
	private DataServiceTask<List<Group<?>>> _getGroupsTask;

	/**
	 * Width in milliseconds of the window during which request URLs stay identical.
	 */
	private int _lifetime;
	/**
	 * Created only after the promoted groups arrive, then filled with the available groups.
	 */
	private GetVODResults _result;

	private VODCategory _category;
	private DiscCacheAware _cache;
	private boolean _preventCache;
	
	/**
	 * Supplied by the caller and dispatched after every finished request, success or failure.
	 */
	private Signal<NetworkResponse> _onNetworkResponse;
	

	// -- Public ------------------------------------------------------------------------------------------------------

	/**
	 * Creates a new GetVODCategoryTask instance.
	 */
	public GetVODCategoryTask(VODCategory category, int lifetime, DiscCacheAware cache, boolean preventCache, Signal<NetworkResponse> onNetworkResponse) {
		super();
		
		_onComplete = new Signal<GetVODResults>();
		_onFailed = new Signal<Integer>();
		_onCancelled = new Signal<Void>();
		_running = false;
		
		_getPromotedGroupsTask = null;
		_getGroupsTask = null;
		
		_category = category;
		_cache = cache;
		_preventCache = preventCache;
		_lifetime  = lifetime;
		_onNetworkResponse = onNetworkResponse;
		
	}

	
	@Override
	public Signal<GetVODResults> getOnComplete() {
		return _onComplete;
	}
	
	
	@Override
	public Signal<Integer> getOnFailed() {
		return _onFailed;
	}
	
	
	@Override
	public Signal<Void> getOnCancelled() {
		return _onCancelled;
	}
	
	
	@Override
	public void execute() {
		if (_running) return;
		_running = true;
		
		getPromotedMovieGroupsList();
	}


	@Override
	public void cancel() {
		// Cancels whichever request is running; its cancel listener then dispatches onCancelled.
		// With no request running it dispatches directly.
		if (_getGroupsTask != null) {
			
			_getGroupsTask.cancel();
			
		} else if (_getPromotedGroupsTask != null) {
			
			_getPromotedGroupsTask.cancel();
			
		} else {
			
			_onCancelled.dispatch();
			
		}
	}

	// -- Private Tasks -----------------------------------------------------------------------------------------------
	
	/**
	 * Fetches the promoted movie groups of the category.
	 */
	private void getPromotedMovieGroupsList() {
		String url = _category.movieGroupsListURL;
		
		// Integer division by the lifetime: with lifetime 60000, times 1,000,000,000,000 and
		// 1,000,000,059,999 both give 16666666, so requests within that minute share one URL. A
		// lifetime of 0 throws ArithmeticException.
		int timestamp = (int)Math.floor(System.currentTimeMillis() / _lifetime);
		// Appends the timestamp with ? or & depending on whether the URL already has a query.
		url = (url.indexOf("?") == -1) ? (url + "?cachePreventTimestamp=" + timestamp) : (url + "&cachePreventTimestamp=" + timestamp);
		
		_getPromotedGroupsTask = new GetCategoryGroups(url, _cache, _preventCache);
		_getPromotedGroupsTask.getOnComplete().add(new SignalListener<List<Group<?>>>(this) {
			@Override
			public void onSignal(List<Group<?>> promotedGroups) {
				// Reads the task before it is nulled below, since the response code and URL come
				// from it.
				_onNetworkResponse.dispatch(new NetworkResponse(true, _getPromotedGroupsTask.getResponseCode(), _getPromotedGroupsTask.getURL()));
				
				_result = new GetVODResults();
				_result.promotedGroups = promotedGroups;
				// Nulled before the next step starts so cancel targets the new request.
				_getPromotedGroupsTask = null;
				getMovieGroupsList();
			}
		});
		_getPromotedGroupsTask.getOnFailed().add(new SignalListener<Integer>(this){
			@Override
			public void onSignal(Integer error) {
				_onNetworkResponse.dispatch(new NetworkResponse(false, _getPromotedGroupsTask.getResponseCode(), _getPromotedGroupsTask.getURL()));
				
				_getPromotedGroupsTask = null;
				// A failed promoted request ends the whole task; the second request is never made.
				_onFailed.dispatch(error);
			}
		});
		_getPromotedGroupsTask.getOnCancelled().add(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void p) {
				_getPromotedGroupsTask = null;
				_onCancelled.dispatch();
			}
		});
		_getPromotedGroupsTask.execute();


	}
	
	/**
	 * Fetches the available movie groups of the category.
	 */
	private void getMovieGroupsList() {
		
		String baseUrl = _category.availableMovieGroupsListURL;
		
		// With no available-groups URL the result holds only the promoted groups.
		if (baseUrl == null || baseUrl.equals("")) {
			_onComplete.dispatch(_result);
		} else {
			int timestamp = (int)Math.floor(System.currentTimeMillis() / _lifetime);
			String url = (baseUrl.indexOf("?") == -1) ? (baseUrl + "?cachePreventTimestamp=" + timestamp) : (baseUrl + "&cachePreventTimestamp=" + timestamp);
			
			_getGroupsTask = new GetCategoryGroups(url, _cache, _preventCache);
			_getGroupsTask.getOnComplete().add(new SignalListener<List<Group<?>>>(this) {
				@Override
				public void onSignal(List<Group<?>> groups) {
					_onNetworkResponse.dispatch(new NetworkResponse(true, _getGroupsTask.getResponseCode(), _getGroupsTask.getURL()));
					
					// The result already exists here, because this step only starts from the
					// promoted-groups completion listener.
					_result.groups = groups;
					_getGroupsTask = null;
					_onComplete.dispatch(_result);
				}
			});
			_getGroupsTask.getOnFailed().add(new SignalListener<Integer>(this){
				@Override
				public void onSignal(Integer error) {
					_onNetworkResponse.dispatch(new NetworkResponse(false, _getGroupsTask.getResponseCode(), _getGroupsTask.getURL()));
					
					_getGroupsTask = null;
					// Failure of this second request still completes, leaving groups unset and
					// keeping the promoted groups.
					_onComplete.dispatch(_result);
				}
			});
			_getGroupsTask.getOnCancelled().add(new SignalListener<Void>(this) {
				@Override
				public void onSignal(Void p) {
					_getGroupsTask = null;
					_onCancelled.dispatch();
				}
			});
			_getGroupsTask.execute();

		}
	}
	
	// -- Private tasks -----------------------------------------------------------------------------------------------

	/**
	 * Fetches a list of groups by category
	 */
	static private class GetCategoryGroups extends DataServiceTask<List<Group<?>>> {
		public GetCategoryGroups(String url) {
			super(url);
		}
		
		
		public GetCategoryGroups(String url, DiscCacheAware cache, boolean preventCache) {
			super(url, cache, preventCache);
		}

		
		/**
		 * Builds groups from the root's direct children, choosing the parser by element name:
		 * Group, Season or Series. Other elements and those their parser returns null for are
		 * skipped.
		 */
		@Override
		protected List<Group<?>> parseData(String data) {
			try {
				XML xml = new XML(data);

				// Parse all groups

				MoviesGroupXMLParser movieGroupParser = new MoviesGroupXMLParser();
				SeriesXMLParser seriesParser = new SeriesXMLParser();
				SeasonXMLParser seasonParser = new SeasonXMLParser();
				List<Group<?>> list = null;
				List<XML> children = xml.getChildren();

				if (children.size() > 0) {
					for (XML groupXML : children) {
						Group<?> group = null;

						if ("Group".equals(groupXML.getNodeName())) {
							group = movieGroupParser.parse(groupXML);
						} else if ("Season".equals(groupXML.getNodeName())) {
							group = seasonParser.parse(groupXML);
						} else if ("Series".equals(groupXML.getNodeName())) {
							group = seriesParser.parse(groupXML);
						}

						if (group != null) {
							// The list is created lazily, so it stays null when no child yields a
							// group.
							if (list == null) list = new LinkedList<Group<?>>();
							list.add(group);
						}
					}
				}
				// Return result

				if (list != null && list.size() > 0) return list;
			} catch (Exception e) {

			}

			// Null stands for both a parse failure and a response with no groups; an empty list is
			// never returned.
			return null;
		}
	}


}
