/*
 * Opens the song information screen for the song passed to init. It puts the song in a Bundle
 * under the key "song", hands that to a new NavigateTo command and runs it at once. With no song,
 * the command fails.
 */
package pl.aldenex.commands;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.Song;
import pl.aldenex.views.ScreenType;

public class ShowSongInfo extends Command<Void, Void> {

	private Song _song;

    @Inject Provider<ShowSongInfo> cloneProvider;
	@Inject Provider<NavigateTo> navigateTo;

	public ShowSongInfo init(Song song) {
		this._song = song;

        return this;
	}

	@Override
	public void run() {
		super.run();

		if (_song == null) {
			dispatchOnFailed();
            return;
		}

        Bundle params = new Bundle();
        params.putSerializable("song", _song);
        navigateTo.get().init(ScreenType.SONG_INFO, params).run();

        dispatchOnComplete();
	}

    @Override
    public Command<Void, Void> clone() {
        ShowSongInfo clone = cloneProvider.get();
        // The song is copied, so the clone opens the same screen.
        clone.init(_song);
        return clone;
    }
}
