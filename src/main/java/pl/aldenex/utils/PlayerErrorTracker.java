/*
 * Watches the player's state and sends Google Analytics events in two cases: buffering that starts
 * while the player is PLAYING, and buffering longer than ten seconds before playback resumes. A
 * single listener on player.state compares each new state with the previous one, which is kept in
 * currentState. It records when buffering started in bufferingStarted. Each event's action text is
 * a string resource whose [url], [connection], [station_name] and [station_id] placeholders are
 * filled from the current playlist item, the active network and the model's current station.
 */
package pl.aldenex.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.StringRes;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;

@Singleton
public class PlayerErrorTracker
{
	private final Resources resources;
	private final Player player;
	private final Context context;
	private final Model model;
	private final GoogleAnalytics googleAnalytics;
	private final Tracker googleAnalyticsTracker;

	@Inject
	public PlayerErrorTracker(Application application, Resources resources, Player player, Context context, Model model)
	{
		this.player = player;
		this.context = context;
		this.resources = resources;
		this.model = model;

		googleAnalytics = GoogleAnalytics.getInstance(application);
		// Ustaw parametry trackingu.
		googleAnalytics.setDryRun(false);
		// Queued hits are sent every 15 seconds.
		googleAnalytics.setLocalDispatchPeriod(15);

		googleAnalyticsTracker = googleAnalytics.newTracker(this.resources.getString(R.string.GA_UA_ID));

		initTracks();
	}

	protected void initTracks()
	{
		// The previous state is seeded before the listener is added, so the first BUFFERING can
		// already be compared with the state the player was in.
		currentState = this.player.state.getValue();
		trackLongBuffering();
	}

	//region LONG BUFFERING TRACKER
	private PlayerState currentState;
	/**
	 * 10 * 1000 = 10000 ms, the threshold above which a buffering period counts as long.
	 */
	private final long LONG_BUFFERING = 10 * 1000;
	/**
	 * -1 means no buffering period is open, and the listener only measures when this is greater
	 * than 0.
	 */
	private long bufferingStarted = -1;

	private void trackLongBuffering()
	{
		// The lambda parameter is the new state and hides the field, so this.currentState still
		// holds the previous state until the last line of the lambda.
		IValueChangeListener<PlayerState> listener = currentState -> {
			switch (currentState) {
				case BUFFERING:
					bufferingStarted = System.currentTimeMillis();

					if (this.currentState == PlayerState.PLAYING) {
						trackBufferingDuringPlaybackEvent();
					}

					break;
				case PLAYING:
					// Example: buffering starts at t=0 and PLAYING arrives at t=12000, so 12000 >
					// 10000 and the event is sent. PLAYING then falls through to the reset below,
					// so the timestamp is cleared only after the event has read it.
					if (bufferingStarted > 0 && System.currentTimeMillis() - bufferingStarted > LONG_BUFFERING) {
						trackLongBufferingEvent();
					}
				case ERROR:
				case STOPPED:
					bufferingStarted = -1;
					break;
			}

			// States not listed in the switch change nothing except this record of the previous
			// state.
			this.currentState = currentState;
		};

		player.state.addListener(listener);
	}

	private void trackBufferingDuringPlaybackEvent()
	{
		String action = prepareAction(R.string.GA_Action_Buffering_duringPlayback);

		Map<String, String> event = new HitBuilders.EventBuilder()
			.setCategory(resources.getString(R.string.GA_Category_Buffering))
			.setAction(action)
			.build();

		googleAnalyticsTracker.send(event);
	}

	private void trackLongBufferingEvent()
	{
		String action = prepareAction(R.string.GA_Action_Buffering_long);

		Map<String, String> event = new HitBuilders.EventBuilder()
			.setCategory(resources.getString(R.string.GA_Category_Buffering))
			.setAction(action)
			.setLabel(Long.toString((System.currentTimeMillis() - bufferingStarted) / 1000))
			.build();

		googleAnalyticsTracker.send(event);
	}

	private String prepareAction(@StringRes int resource)
	{
		PlayerPlaylistItem playerPlaylistItem = player.getCurrentPlaylistItem();
		// Without a current playlist item, a fixed placeholder text is put in place of the stream
		// URL.
		String url = playerPlaylistItem != null ? playerPlaylistItem.rawStreamUrl : "URL not loaded...";

		String action = resources.getString(resource)
			.replace("[url]", url)
			.replace("[connection]", getActiveNetworkType());

		// When no station is selected, the station placeholders are replaced with empty strings so
		// that no literal [station_name] or [station_id] is left in the text.
		return  model.currentStation.getValue() != null ?
				action
					.replace("[station_name]", model.currentStation.getValue().name)
					.replace("[station_id]", model.currentStation.getValue().id) :
				action
					.replace("[station_name]", "")
					.replace("[station_id]", "");
	}

	private String getActiveNetworkType()
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		// Reports "no_connection" when there is no active network or it is neither connected nor
		// connecting.
		return (networkInfo != null && networkInfo.isConnectedOrConnecting()) ? networkInfo.getTypeName() : "no_connection";
	}
	//endregion
}
