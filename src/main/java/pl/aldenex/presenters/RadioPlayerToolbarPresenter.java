package pl.aldenex.presenters;

import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.views.RadioPlayerToolbar;
import pl.aldenex.views.widget.Toolbar;

/**
 * The radio player's toolbar works as every toolbar does (ToolbarPresenter); its info button opens
 * the song info of the song on air. With no song on air the info button does nothing (ShowSongInfo
 * fails without a song).
 */
public class RadioPlayerToolbarPresenter extends ToolbarPresenter
{
	@Inject
	Model model;
	@Inject
	Player player;
	@Inject
	Resources resources;
	@Inject
	Provider<ShowSongInfo> showSongInfo;

	@Override
	protected void onAttachView(Toolbar view)
	{
		super.onAttachView(view);

		((RadioPlayerToolbar) view).getOnInfoClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void value)
			{
				Station<?> station = model.currentStation.getValue();
				showSongInfo.get().init(station instanceof RadioStation ? RadioPlayerCurrentSongPresenter.getCurrentSong((RadioStation) station, player, resources) : null).run();
			}
		});
	}

	@Override
	protected void onDetachView(Toolbar toolbar)
	{
		super.onDetachView(toolbar);

		((RadioPlayerToolbar) toolbar).getOnInfoClicked().removeAll(this);
	}
}
