package pl.aldenex.presenters;

import pl.aldenex.views.RadioPlayerBackground;

/**
 * Puts the picture of the radio player's cover (the song on air, else the current station) blurred
 * behind the player.
 */
public class RadioPlayerBackgroundPresenter extends RadioPlayerCurrentSongPresenter<RadioPlayerBackground>
{
	@Override
	protected void updateView() {
		if (_station == null) {
			getView().setImageUrl(null);
			return;
		}

		getView().setImageUrl(getCoverURL(getCurrentSong()));
	}
}
