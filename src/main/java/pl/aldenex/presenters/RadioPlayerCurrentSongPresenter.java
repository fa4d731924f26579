package pl.aldenex.presenters;

import android.content.res.Resources;

import javax.inject.Inject;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUpdater;

/**
 * Base of the radio player's presenters: follows the current radio station, its song on air, the
 * player's state and each round of current-item updates, and calls updateView on every change.
 * Listeners live from onResume to onPause.
 */
public abstract class RadioPlayerCurrentSongPresenter<ViewType> extends PathNodeViewPresenter<ViewType, PathNode>
{
	@Inject
	Model model;
	@Inject
	Player player;
	@Inject
	StationsUpdater stationsUpdater;
	@Inject
	Resources resources;

	/**
	 * Station whose playlist.current is being listened to. It is null while paused, so onResume
	 * always rebinds.
	 */
	protected RadioStation _station;

	private IValueChangeListener<Station<?>> onStationChanged = new IValueChangeListener<Station<?>>() {
		@Override
		public void onChange(Station<?> station) {
			if (_station == station && _station != null)
				return;

			if (_station != null) {
				_station.playlist.current.removeListener(onPlaylistItemChanged);
			}

			// Only radio stations have a song on air.
			_station = station instanceof RadioStation ? (RadioStation) station : null;

			if (_station != null) {
				_station.playlist.current.addListener(onPlaylistItemChanged);
			}

			updateView();
		}
	};

	private IValueChangeListener<Item> onPlaylistItemChanged = new IValueChangeListener<Item>() {
		@Override
		public void onChange(Item item) {
			updateView();
		}
	};

	private IValueChangeListener<PlayerState> onPlayerStateChanged = new IValueChangeListener<PlayerState>() {
		@Override
		public void onChange(PlayerState state) {
			updateView();
		}
	};

	/**
	 * Each round of current-item updates, done or failed, is a moment to check whether the song
	 * has outlived its lifetime.
	 */
	private SignalListener<Void> onCurrentItemsUpdate = new SignalListener<Void>(this) {
		@Override
		public void onSignal(Void data) {
			updateView();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		player.state.addListener(onPlayerStateChanged);
		model.currentStation.addListener(onStationChanged);
		stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(onCurrentItemsUpdate);
		stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(onCurrentItemsUpdate);

		// _station is null after onPause, so this always binds and fills the view.
		onStationChanged.onChange(model.currentStation.getValue());
	}

	@Override
	protected void onPause() {
		super.onPause();

		player.state.removeListener(onPlayerStateChanged);
		model.currentStation.removeListener(onStationChanged);
		stationsUpdater.onStationPlaylistCurrentItemsUpdate.remove(onCurrentItemsUpdate);
		stationsUpdater.onStationPlaylistCurrentItemsUpdateError.remove(onCurrentItemsUpdate);

		if (_station != null) {
			_station.playlist.current.removeListener(onPlaylistItemChanged);
		}
		_station = null;
	}

	/**
	 * Fills the view from _station (null: no radio station) and getCurrentSong().
	 */
	protected abstract void updateView();

	/**
	 * The song on air at the current station (getCurrentSong(station, player, resources)).
	 */
	protected Song getCurrentSong() {
		return getCurrentSong(_station, player, resources);
	}

	/**
	 * The song on air at the station, or null: while the player is stopped or has failed, when
	 * the station's current item is not a song, or when it was set longer ago than
	 * R.integer.Playlist_currentSongLifetime (as the player bar judges it).
	 */
	static Song getCurrentSong(RadioStation station, Player player, Resources resources) {
		if (player.state.getValue() == PlayerState.STOPPED || player.state.getValue() == PlayerState.ERROR)
			return null;

		Item item = station.playlist.current.getValue();
		if (!(item instanceof Song))
			return null;

		if (System.currentTimeMillis() - station.playlist.current.recentSetTimestamp() > resources.getInteger(R.integer.Playlist_currentSongLifetime))
			return null;

		return (Song) item;
	}

	/**
	 * The song's image, else the image of its first artist that has one, else the station's cover.
	 */
	protected String getCoverURL(Song song) {
		String imageUrl = song != null ? SongUtils.getImageURL(song) : null;
		return imageUrl != null ? imageUrl : _station.coverURL;
	}
}
