package pl.aldenex.presenters;

import android.content.res.Resources;

import javax.inject.Inject;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.RadioPlayerBackground;

/**
 * Puts the picture of the radio player's cover (the song on air, else the current station) blurred
 * behind the player. Listeners live from onResume to onPause.
 */
public class RadioPlayerBackgroundPresenter extends PathNodeViewPresenter<RadioPlayerBackground, PathNode>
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
	 * Station whose playlist.current is being listened to; null while paused.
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

	private void updateView() {
		if (_station == null) {
			getView().setImageUrl(null);
			return;
		}

		getView().setImageUrl(RadioPlayerScreenPresenter.getCoverURL(_station,
				RadioPlayerScreenPresenter.getCurrentSong(_station, player, resources)));
	}
}
