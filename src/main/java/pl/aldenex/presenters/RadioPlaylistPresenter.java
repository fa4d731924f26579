/*
 * Drives a RadioPlaylist view: it shows a radio station's playlist and current song, keeps the
 * user's favourites in sync and turns view clicks into commands. The station comes from a
 * stationId path argument when one resolves; otherwise it follows the model's current station and
 * switches when that changes. onResume registers the view, model and updater listeners with this
 * presenter as owner, and onPause removes them by that owner, so each resume starts from a fresh
 * set. observeStation and startUpdates are paired for the selected station and are undone by
 * cancelStationObservation and stopUpdates.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;

import java.util.ArrayList;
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
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.RadioPlaylist;

public class RadioPlaylistPresenter extends PathNodeViewPresenter<RadioPlaylist, PathNode>
{
	@Inject
	protected Model									model;

	@Inject
	protected Provider<NavigateTo>					navigateTo;

	@Inject
	protected Provider<ShowArtistInfo>				showArtistInfo;

	@Inject
	protected Provider<ShowSongInfo>				showSongInfo;

	@Inject
	protected Provider<AddItemToUserFavourites>		addItemToUserFavourites;

	@Inject
	protected Provider<RemoveItemFromUserFavourites>	removeItemFromFavourites;

	@Inject
	protected StationsUpdater						stationsUpdater;

	@Inject
	protected Resources								resources;

	/**
	 * Station whose playlist is shown and updated. It is null when the selected station is not a
	 * RadioStation.
	 */
	private RadioStation	_station;
	/**
	 * Station named by the path arguments. Once set it is never cleared here, and it takes
	 * precedence over model.currentStation.
	 */
	private RadioStation	_stationFromArguments;
	/**
	 * Time of the last playlist change and the number of changes since the station was chosen.
	 * startUpdates uses both to decide whether the cached playlist is fresh enough to show.
	 */
	private long			_lastUpdateTimestamp	= 0;
	private int				_updatesCount			= 0;

	public RadioPlaylistPresenter()
	{
	}

	@Override
	protected void onAttachView(RadioPlaylist view) {
		super.onAttachView(view);
		String stationId = null;
		if (getPathNode().getArguments() != null) {
			stationId = getPathNode().getArguments().getString("stationId");
		}
		// A missing or empty stationId leaves _stationFromArguments unchanged, so the presenter
		// falls back to the model's current station.
		if (stationId != null && !stationId.equals("")) {
			_stationFromArguments = ((RadioStation) model.stationsList.getStationById(stationId));
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		getView().getOnAddToFavouritesClicked().add(new SignalListener<Song>(this) {

			@Override
			public void onSignal(Song obj)
			{
				addItemToUserFavourites.get().init(obj).run();
			}
			
		});
		
		getView().getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this) {
			
			@Override
			public void onSignal(Song obj)
			{
				removeItemFromFavourites.get().init(obj).run();
			}
			
		});
		
		getView().getOnShowArtistInfoClicked().add(new SignalListener<Song>(this) {
			
			@Override
			public void onSignal(Song song)
			{
				showArtistInfo.get().init(song.artists).run();
			}
			
		});
		
		getView().getOnShowSongInfoClicked().add(new SignalListener<Song>(this) {
			
			@Override
			public void onSignal(Song song)
			{
				showSongInfo.get().init(song).run();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this) {

			@Override
			public void onSignal(Void obj)
			{
				getView().showPreloader();
				stationsUpdater.startStationPlaylistUpdates(_station);
			}
		});

		// Registered with this as owner so onPause can remove it. The current value is pushed
		// right after, so the view is filled without waiting for a change.
		model.user.favourites.addListener(new IValueChangeListener<List<Song>>() {
			@Override
			public void onChange(List<Song> value) {
				getView().setUserFavouriteItems(value);

			}
		}, this);
		getView().setUserFavouriteItems(model.user.favourites.getValue());

		if (_stationFromArguments != null)
		{
			_station = _stationFromArguments;
		}
		else
		{
			// On a station change the old station's listeners and updates are dropped before the
			// new one is observed. The count is reset, so the new station starts with a preloader
			// instead of the old cached timing.
			model.currentStation.addListener(new IValueChangeListener<Station<?>>() {
				@Override
				public void onChange(Station<?> value) {
					cancelStationObservation(_station);
					stopUpdates();

					_station = (value instanceof RadioStation ? (RadioStation) value : null);
					_updatesCount = 0;

					if (_station != null)
					{
						observeStation(_station);
						startUpdates();
					}
				}


			}, this);
			
			_station = (RadioStation) (model.currentStation.getValue() instanceof RadioStation ? model.currentStation.getValue() : null);
		}

		if (_station != null)
		{
			observeStation(_station);
			startUpdates();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		getView().getOnAddToFavouritesClicked().removeAll(this);
		getView().getOnRemoveFromFavouritesClicked().removeAll(this);
		getView().getOnShowArtistInfoClicked().removeAll(this);
		getView().getOnShowSongInfoClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);
		model.user.favourites.removeAllListeners(this);
		model.currentStation.removeAllListeners(this);

		cancelStationObservation(_station);
		stopUpdates();
	}

	protected void startUpdates() {
		if (_station == null)
			return;

		// The error listener is added on every call, and stopUpdates removes it by owner. Each
		// startUpdates is therefore preceded by a stopUpdates wherever the station can change.
		stationsUpdater.onStationPlaylistUpdateError.add(new SignalListener<Station<?>>(this) {
			@Override
			public void onSignal(Station<?> obj) {
				stationsUpdater.stopStationPlaylistUpdates();

				if (!NetworkUtils.isConnectionAllowed()) {
					getView().showError();
					return;
				}

				// A failure after at least one update shows the generic error, while a failure
				// before any update shows the playlist-unavailable message.
				if (_updatesCount > 0) {
					getView().showError();
				} else {
					stationsUpdater.stopStationPlaylistUpdates();
					getView().showContentUnavailable(resources.getString(R.string.Playlist_unavailable));
				}
			}
		});

		// The cached list is reused when a change arrived within three times
		// Playlist_currentSongLifetime. For example, with a value of 30000 and a change 50000 ms
		// ago, 50000 <= 90000, so the cached items are shown. A first start, with a count of 0,
		// always shows the preloader.
		if (_updatesCount != 0 && System.currentTimeMillis() - _lastUpdateTimestamp <= resources.getInteger(R.integer.Playlist_currentSongLifetime) * 3) {
			if (_station.playlist.items.getValue().size() > 0)
				(getView()).setPlaylistItems(_station.playlist.items.getValue());
		} else {
			getView().showPreloader();
		}
		if (_station.playlist.current.getValue() != null) {
			getView().setCurrentItem(_station.playlist.current.getValue());
		}

		stationsUpdater.startStationPlaylistUpdates(_station);
	}

	protected void stopUpdates() {
		stationsUpdater.onStationPlaylistUpdateError.removeAll(this);
		stationsUpdater.stopStationPlaylistUpdates();
	}

	/**
	 * Each playlist change counts as an update and refreshes the timestamp that startUpdates
	 * checks. The view is given the station's list rather than the listener argument.
	 */
	private void observeStation(RadioStation station) {
		station.playlist.items.addListener(new IValueChangeListener<ArrayList<Item>>() {
			@Override
			public void onChange(ArrayList<Item> value) {
				_updatesCount++;
				_lastUpdateTimestamp = System.currentTimeMillis();
				(getView()).setPlaylistItems(_station.playlist.items.getValue());
			}


		}, this);

		station.playlist.current.addListener(new IValueChangeListener<Item>() {
			@Override
			public void onChange(Item value) {
				getView().setCurrentItem(value);
			}
		}, this);
	}


	/**
	 * Removes only the listeners owned by this presenter. A null station is ignored, which covers
	 * the case where no RadioStation was selected.
	 */
	public void cancelStationObservation(RadioStation station) {
		if (station != null) {
			station.playlist.current.removeAllListeners(this);
			station.playlist.items.removeAllListeners(this);
		}
	}
}
