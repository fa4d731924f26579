package pl.aldenex.presenters;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.model.Song;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.ScreenType;

/**
 * Fills the radio player screen from the current station: its name, and the song on air with
 * its cover, or the station's label and cover while no song is on air. The favourite buttons add
 * the song to the user's favourites or remove it; a tap on the cover opens the station's playlist.
 * View listeners live from attach to detach; the favourites' listener from onResume to onPause.
 */
public class RadioPlayerScreenPresenter extends RadioPlayerCurrentSongPresenter<RadioPlayer>
{
	@Inject Provider<NavigateTo> navigateTo;
	@Inject Provider<AddItemToUserFavourites> addItemToUserFavourites;
	@Inject Provider<RemoveItemFromUserFavourites> removeItemFromUserFavourites;

	private IValueChangeListener<List<Song>> onFavouritesChanged = new IValueChangeListener<List<Song>>() {
		@Override
		public void onChange(List<Song> favourites) {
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

		model.user.favourites.addListener(onFavouritesChanged);
	}

	@Override
	protected void onPause() {
		super.onPause();

		model.user.favourites.removeListener(onFavouritesChanged);
	}

	@Override
	protected void updateView() {
		if (_station == null) {
			getView().setStationName("");
			getView().setTopText("");
			getView().setBottomText("");
			getView().setImageUrl(null);
			getView().setSong(null, false);
			return;
		}

		getView().setStationName(StationsUtils.getStationName(_station, false));

		Song song = getCurrentSong();
		if (song != null) {
			getView().setTopText(SongUtils.getArtists(song));
			getView().setBottomText(song.name);
			getView().setSong(song, model.user.getFavouriteById(song.id) != null);
		} else {
			getView().setTopText(_station.label);
			getView().setBottomText("");
			getView().setSong(null, false);
		}
		getView().setImageUrl(getCoverURL(song));
	}
}
