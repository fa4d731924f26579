package pl.aldenex.presenters;

import android.content.res.Resources;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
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
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.ScreenType;

/**
 * Fills the radio player screen from the current station: its name, and the song on air with
 * its cover, or the station's label and cover while no song is on air. The favourite buttons add
 * the song to the user's favourites or remove it; a tap on the cover opens the station's playlist.
 * View listeners live from attach to detach; model, player and updater listeners from onResume to
 * onPause.
 */
public class RadioPlayerScreenPresenter extends PathNodeViewPresenter<RadioPlayer, PathNode>
{
	@Inject
	Model model;
	@Inject
	Player player;
	@Inject
	StationsUpdater stationsUpdater;
	@Inject
	Resources resources;

	@Inject Provider<NavigateTo> navigateTo;
	@Inject Provider<AddItemToUserFavourites> addItemToUserFavourites;
	@Inject Provider<RemoveItemFromUserFavourites> removeItemFromUserFavourites;

	/**
	 * Station whose playlist.current is being listened to. It is null while paused, so onResume
	 * always rebinds.
	 */
	private RadioStation _station;

	private IValueChangeListener<Station<?>> onStationChanged = new IValueChangeListener<Station<?>>() {
		@Override
		public void onChange(Station<?> station) {
			if (_station == station)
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

	private IValueChangeListener<List<Song>> onFavouritesChanged = new IValueChangeListener<List<Song>>() {
		@Override
		public void onChange(List<Song> favourites) {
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
	protected void onAttachView(RadioPlayer view) {
		super.onAttachView(view);

		view.getOnCoverClicked().add(new SignalListener<Void>(this) {
			@Override
			public void onSignal(Void data) {
				// Without a station id the playlist follows the current station.
				navigateTo.get().init(ScreenType.RADIO_STATION_PLAYLIST).run();
			}
		});
		view.getOnAddSongToFavouritesClicked().add(new SignalListener<Song>(this) {
			@Override
			public void onSignal(Song song) {
				addItemToUserFavourites.get().init(song).run();
			}
		});
		view.getOnRemoveSongFromFavouritesClicked().add(new SignalListener<Song>(this) {
			@Override
			public void onSignal(Song song) {
				removeItemFromUserFavourites.get().init(song).run();
			}
		});
	}

	@Override
	protected void onDetachView(RadioPlayer view) {
		super.onDetachView(view);

		view.getOnCoverClicked().removeAll(this);
		view.getOnAddSongToFavouritesClicked().removeAll(this);
		view.getOnRemoveSongFromFavouritesClicked().removeAll(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		player.state.addListener(onPlayerStateChanged);
		model.user.favourites.addListener(onFavouritesChanged);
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
		model.user.favourites.removeListener(onFavouritesChanged);
		model.currentStation.removeListener(onStationChanged);
		stationsUpdater.onStationPlaylistCurrentItemsUpdate.remove(onCurrentItemsUpdate);
		stationsUpdater.onStationPlaylistCurrentItemsUpdateError.remove(onCurrentItemsUpdate);

		if (_station != null) {
			_station.playlist.current.removeListener(onPlaylistItemChanged);
		}
		_station = null;
	}

	private void updateView() {
		if (_station == null) {
			getView().setStationName("");
			getView().setTopText("");
			getView().setBottomText("");
			getView().setImageUrl(null);
			getView().setSong(null, false);
			return;
		}

		getView().setStationName(StationsUtils.getStationName(_station, false));

		Song song = getCurrentSong(_station, player, resources);
		if (song != null) {
			getView().setTopText(SongUtils.getArtists(song));
			getView().setBottomText(song.name);
			getView().setSong(song, model.user.getFavouriteById(song.id) != null);
		} else {
			getView().setTopText(_station.label);
			getView().setBottomText("");
			getView().setSong(null, false);
		}
		getView().setImageUrl(getCoverURL(_station, song));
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
	static String getCoverURL(RadioStation station, Song song) {
		String imageUrl = song != null ? SongUtils.getImageURL(song) : null;
		return imageUrl != null ? imageUrl : station.coverURL;
	}
}
