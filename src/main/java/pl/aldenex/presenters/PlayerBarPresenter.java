/*
 * Keeps the player bar view in step with the player state, the model's current station and that
 * station's current playlist item. onAttachView turns view clicks into start, stop and navigation
 * commands, and turns the video-ads signal into stop-and-hide. onResume subscribes to player
 * state, station changes and the stations updater's signals, then pushes the current station
 * through onStationChanged by hand; onPause undoes those subscriptions and clears _station. Every
 * listener ends in updateStationInfo. That method chooses the text and image by priority: error
 * first, then audio ad, buffering, the station fallback, and finally the song.
 */
package pl.aldenex.presenters;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.ScreenType;

public class PlayerBarPresenter extends ViewPresenter<PlayerBar> {

	@Inject
	Model model;
	@Inject
	Player player;
	@Inject
	Path<PathNode> path;
	@Inject
	StationsUpdater stationsUpdater;

	@Inject Provider<RadioPlayerStart> playerStart;
	@Inject Provider<RadioPlayerStop> playerStop;
	@Inject Provider<NavigateTo> navigateTo;

	@Inject Resources resources;

	@Inject
	@Named("onVideoAdsAvailable")
	Signal<Void> onVideoAdsAvailable;

	/**
	 * This is the station whose playlist listener is registered right now; it is null while paused
	 * or when the model has no station.
	 */
	private RadioStation _station;
	private String _stationName = "";
	/**
	 * Set to true when the updater reports an error, which makes updateStationInfo fall back to
	 * station info. It is cleared when the station or the item changes, or after a fresh update.
	 */
	private boolean _playlistCurrentItemExpired = false;

	private IValueChangeListener<PlayerState> onPlayerStateChanged = new IValueChangeListener<PlayerState>() {
		@Override
		public void onChange(PlayerState state) {
			updateIsPlaying();
			updateStationInfo();
		}
	};

	/**
	 * Moves the playlist-item listener from the old station to the new one and caches its display
	 * name. The cast assumes every station passed in is a RadioStation.
	 */
	private IValueChangeListener<Station<?>> onStationChanged = new IValueChangeListener<Station<?>>() {
		@Override
		public void onChange(Station<?> station) {
			// If both the old and new station are null, this returns before updateStationInfo
			// runs, so the texts are left as they were.
			if (_station == station)
				return;

			if (_station != null) {
				_station.playlist.current.removeListener(onPlaylistItemChanged);
			}

			if (model.currentStation.getValue() != null && !getView().isShown()) {
				getView().showWithAnim();
			}

			_station = (RadioStation) station;

			if (_station != null) {
				_stationName = StationsUtils.getStationName(_station, false);
				_station.playlist.current.addListener(onPlaylistItemChanged);
			}

			_playlistCurrentItemExpired = false;

			updateStationInfo();
		}
	};

	private SignalListener<Void> onStatonPlaylistCurrentItemsUpdate = new SignalListener<Void>(this) {
		public void onSignal(Void data) {
			// The flag is cleared only if the current item was set within the lifetime resource.
			// For example, with a lifetime of 60000 ms and an item set 30000 ms ago, 30000 <=
			// 60000 clears it; an older item leaves the flag unchanged.
			if (_station != null
					&& (System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp()) <= resources.getInteger(R.integer.Playlist_currentSongLifetime)) {
				_playlistCurrentItemExpired = false;
			}
			updateStationInfo();
		}
	};

	private SignalListener<Void> onStationPlaylistCurrentItemsUpdateError = new SignalListener<Void>(this) {
		public void onSignal(Void data) {
			_playlistCurrentItemExpired = true;
			updateStationInfo();
		}
	};

	private IValueChangeListener<Item> onPlaylistItemChanged = new IValueChangeListener<Item>() {
		@Override
		public void onChange(Item item) {
			_playlistCurrentItemExpired = false;
			updateStationInfo();
		}
	};


	@Override
	protected void onAttachView(PlayerBar view) {
		super.onAttachView(view);

		// Each listener is added with this presenter as its owner, so the removeAll(this) calls in
		// onDetachView remove exactly these listeners.
		view.getOnPlayClicked().add(new SignalListener<Void>(this) {
			public void onSignal(Void data) {
				// Play only has an effect from ERROR or STOPPED, and pause only from PLAYING or
				// BUFFERING; clicks in any other state are ignored.
				if(player.state.getValue() == PlayerState.ERROR || player.state.getValue() == PlayerState.STOPPED)
					playerStart.get().run();
			}
		});
		view.getOnPauseClicked().add(new SignalListener<Void>(this) {
			public void onSignal(Void data) {
				if(player.state.getValue() == PlayerState.PLAYING || player.state.getValue() == PlayerState.BUFFERING)
					playerStop.get().run();
			}
		});
		view.getOnClicked().add(new SignalListener<Void>(this) {
			public void onSignal(Void data) {
				navigateTo.get().init(ScreenType.RADIO_PLAYER).run();
			}
		});

		onVideoAdsAvailable.add(new SignalListener<Void>(this) {

			@Override
			public void onSignal(Void data) {
				player.stop();
				// Clearing the model's station also fires onStationChanged while the presenter is
				// resumed, which resets _station and shows the "----" texts.
				model.currentStation.setValue(null);
				getView().hide();
			}
		});
	}

	@Override
	protected void onDetachView(PlayerBar view) {
		super.onDetachView(view);

		view.getOnClicked().removeAll(this);
		view.getOnPlayClicked().removeAll(this);
		view.getOnPauseClicked().removeAll(this);
		onVideoAdsAvailable.removeAll(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		player.state.addListener(onPlayerStateChanged);
		// The current state is applied right away rather than waiting for the next change to reach
		// the listener.
		updateIsPlaying();

		model.currentStation.addListener(onStationChanged);

		if (model.currentStation.getValue() != null && !getView().isShown()) {
			getView().show();
		}

		// Called directly because onPause set _station to null, so the identity check passes for
		// any non-null station and the view is resynced.
		onStationChanged.onChange(model.currentStation.getValue());

		stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(onStatonPlaylistCurrentItemsUpdate);
		stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(onStationPlaylistCurrentItemsUpdateError);
	}

	@Override
	protected void onPause() {
		super.onPause();

		player.state.removeListener(onPlayerStateChanged);
		model.currentStation.removeListener(onStationChanged);

		if (_station != null) {
			_station.playlist.current.removeListener(onPlaylistItemChanged);
		}
		// Clearing _station here lets the next onResume register the playlist listener again, even
		// for the same station.
		_station = null;

		stationsUpdater.onStationPlaylistCurrentItemsUpdate.remove(onStatonPlaylistCurrentItemsUpdate);
		stationsUpdater.onStationPlaylistCurrentItemsUpdateError.remove(onStationPlaylistCurrentItemsUpdateError);
	}

	@SuppressLint("DefaultLocale") private void updateStationInfo() {
		if (_station == null) {
			getView().setTopText("----");
			getView().setBottomText("----");
			return;
		}
		
		Item item = _station.playlist.current.getValue();

		Song song = (item instanceof Song) ? (Song) item : null;

		// Age of the current playlist item in milliseconds; it is compared with
		// Playlist_currentSongLifetime below.
		long playlistCurrentTimeDelta = System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp();

		// isAd is true when the item the player is playing has the smart ad progressive audio
		// type.
		boolean isAd = player.getCurrentPlaylistItem() != null &&
										 player.getCurrentPlaylistItem().type == "smartAdProgressiveAudio";

		// The order of the branches sets the priority: an error hides ad and buffering info, and
		// buffering hides song info.
		if (player.state.getValue() == PlayerState.ERROR) {
			getView().setTopText(resources.getString(R.string.PlayerBar_errorTopText));
			getView().setBottomText(resources.getString(R.string.PlayerBar_errorBottomText));
			getView().setImageResource(R.drawable.app_icon);
		} else if (isAd){
			getView().setTopText(_stationName);
			getView().setBottomText(player.state.getValue() == PlayerState.BUFFERING ? resources.getString(R.string.PlayerBar_buffering) : resources.getString(R.string.PlayerBar_audioAd));
			getView().setImageUrl(_station.coverURL);
		} else if (player.state.getValue() == PlayerState.BUFFERING) {
			getView().setTopText(_stationName);
			getView().setBottomText(resources.getString(R.string.PlayerBar_buffering));
			getView().setImageUrl(_station.coverURL);
		} else if (player.state.getValue() == PlayerState.STOPPED ||
				song == null || _playlistCurrentItemExpired ||
				playlistCurrentTimeDelta > resources.getInteger(R.integer.Playlist_currentSongLifetime)) {
			// This is the station fallback. For example, with a lifetime of 60000 ms and an item
			// set 90000 ms ago, the station name and label are shown even though a song is
			// present.
			getView().setTopText(_stationName);
			getView().setBottomText(_station.label != null ? _station.label : "");
			getView().setImageUrl(_station.coverURL);
		} else if (song != null) {
			String songArtist = SongUtils.getArtists(song);
			
			String firstArtistWithCover = null;
			
			// Finds the first artist with a non-empty image URL, to use if the song has no image
			// of its own.
			for (Artist a : song.artists) {
				if (a.imageUrl != null && !a.imageUrl.equals("")) {
					firstArtistWithCover = a.imageUrl;
					break;
				}
			}

			getView().setTopText(songArtist != null ? songArtist : "");
			getView().setBottomText(song.name != null ? song.name : "");

			// Image order: the song image, then the first artist image, then the station cover.
			if (song.imageUrl != null && !song.imageUrl.equals("")) {
				getView().setImageUrl(song.imageUrl);
			} else if (firstArtistWithCover != null) {
				getView().setImageUrl(firstArtistWithCover);
			} else {
				getView().setImageUrl(_station.coverURL);
			}
		}
	}

	/**
	 * Only STOPPED and ERROR count as not playing, so BUFFERING shows as playing. The null check
	 * lets this run before a view is attached.
	 */
	private void updateIsPlaying() {
		if (getView() != null)
			getView().setIsPlaying(player.state.getValue() == PlayerState.STOPPED || player.state.getValue() == PlayerState.ERROR ? false : true);
	}
}
