/*
 * Reports movie screens to the app indexing API while they are shown. init builds the app URI base
 * and listens to the path. Each added movie node gets its own client, kept in clientsByPathNode so
 * that the same client can be unregistered when the node is removed. On entry a client indexes at
 * once if the movie is complete, or otherwise waits on onNetworkResponse. On leave it ends
 * indexing and drops its signal listeners.
 */
package pl.aldenex.boot;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import dagger.Module;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathNode.PathNodeClient;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.model.Movie;
import pl.aldenex.service.results.GetMovieInfoResult;
import pl.aldenex.views.ScreenType;

@Module(complete = false, library = true, injects = {AppIndexing.class})
public class AppIndexing implements Extension {

	// Holds only nodes that got a client, which lets onPathNodeRemoved ignore other screens.
	HashMap<PathNode, PathNodeClient> clientsByPathNode = new HashMap<>();
	static Uri APP_URI;

	@Inject
	Path<PathNode> path;

	@Inject
	Context context;

	@Inject
	@Named("onNetworkResponse")
	Signal<NetworkResponse> onNetworkResponse;

	@Override
	public void init() {
		// Shared by every client: trackStart and trackEnd prepend it to the page, so init must run
		// before any movie node is entered.
		APP_URI = Uri.parse("android-app://" + context.getApplicationContext().getPackageName() + "/");
		path.addOnChangeListener(new Path.OnChangeListener<PathNode>() {
			@Override
			public void onPathNodeAdded(PathNode node) {
				if (ScreenType.valueOf(node.getType()) == ScreenType.MOVIE) {
					final PathNodeClient client = new AppIndexingPathNodeClient(node);
					clientsByPathNode.put(node, client);
					node.registerClient(client);
				}
			}

			@Override
			public void onPathNodeRemoved(PathNode node) {
				if (clientsByPathNode.containsKey(node)) {
					node.unregisterClient(clientsByPathNode.remove(node));
				}
			}
		});

	}

	private class AppIndexingPathNodeClient implements PathNodeClient {

		private PathNode currentNode;
		GoogleApiClient apiClient;
		private Movie movie;

		public AppIndexingPathNodeClient(PathNode currentNode) {
			this.currentNode = currentNode;
			apiClient = new GoogleApiClient.Builder(context).addApi(AppIndex.API).build();
		}

		private void connectToOnNetworkResponse() {
			onNetworkResponse.add(new SignalListener<NetworkResponse>(this) {
				@Override
				public void onSignal(NetworkResponse response) {
					if (response.result instanceof GetMovieInfoResult) {
						Movie movie = ((GetMovieInfoResult) response.result).movie;
						// Accepts the response if its movie has the same id, or if this client's
						// movie has a url that occurs in the response URL.
						if (movie.id.equals(AppIndexingPathNodeClient.this.movie.id)
								|| (AppIndexingPathNodeClient.this.movie.url != null && response.url.contains(AppIndexingPathNodeClient.this.movie.url))) {
							// The movie is replaced and indexing started only while name or page
							// is still missing; once a response supplies both, later responses are
							// skipped.
							if (AppIndexingPathNodeClient.this.movie.name == null
									|| AppIndexingPathNodeClient.this.movie.page == null) {
								AppIndexingPathNodeClient.this.movie = movie;
								trackStart(AppIndexingPathNodeClient.this.movie);
							}
						}
					}
				}
			});
		}

		@Override
		public void onLeave() {
			// trackEnd is skipped when indexing never started because the data stayed incomplete;
			// the listeners are removed either way, keyed by this client.
			if (movie.name != null && movie.page != null) {
				trackEnd(movie);
			}
			onNetworkResponse.removeAll(this);
		}

		@Override
		public void onShow(Parcelable restoreState) {
		}

		@Override
		public void onHide() {
		}

		@Override
		public Parcelable onSaveInstanceState() {
			return null;
		}

		@Override
		public void onEnter() {
			movie = (Movie) currentNode.getArguments().getSerializable("movie");
			// Incomplete movie data: wait for the movie info response before indexing
			if (movie.name == null || movie.page == null) {
				connectToOnNetworkResponse();
			} else {
				trackStart(movie);
			}
		}

		@Override
		public String getId() {
			return null;
		}

		private void trackStart(Movie movie) {
			apiClient.connect();
			if (movie != null) {
				String movieName = movie.name;
				String originalName = movie.originalName;
				// Dropping ":/" turns the page's scheme into the first path segment under APP_URI,
				// so one page yields both a web URI and an app URI.
				Uri mAppUri = Uri.parse(APP_URI + movie.page.replace(":/", ""));
				Uri mWebUri = Uri.parse(movie.page);
				Action action = Action.newAction("http://schema.org/ViewAction", movieName, mWebUri, mAppUri);
				AppIndex.AppIndexApi.start(apiClient, action);
				// A non-empty original title starts a second view action with the same URIs, so
				// the movie is indexed under both names.
				if (originalName != null && originalName.length() > 0) {
					action = Action.newAction("http://schema.org/ViewAction", originalName, mWebUri, mAppUri);
					AppIndex.AppIndexApi.start(apiClient, action);
				}
			}
		}

		private void trackEnd(Movie movie) {
			String movieName = movie.name;
			String originalName = movie.originalName;
			Uri mAppUri = Uri.parse(APP_URI + movie.page.replace(":/", ""));
			Uri mWebUri = Uri.parse(movie.page);
			Action action = Action.newAction("http://schema.org/ViewAction", movieName, mWebUri, mAppUri);
			AppIndex.AppIndexApi.end(apiClient, action);
			if (originalName != null && originalName.length() > 0) {
				action = Action.newAction("http://schema.org/ViewAction", originalName, mWebUri, mAppUri);
				AppIndex.AppIndexApi.end(apiClient, action);
			}
			// Disconnects only after both end calls, pairing with the connect at the start of
			// trackStart.
			apiClient.disconnect();
		}
	}

}
