/*
 * Dispatches one tracking event each time the Favourites view signals a remove-from-favourites
 * click, for as long as the view is attached.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Song;
import pl.aldenex.views.Favourites;

public class FavouritesTracker extends ViewTracker<Favourites> {
    @Override
    protected void onAttachView(final Favourites view) {
        view.getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this) {
            @Override
            public void onSignal(Song value) {
                // The removed Song is not forwarded and params stay null; RadioPlaylistTracker
                // sends this same id for its own removals.
                dispatch(R.id.ViewTracker_playlist_removeFromFavourites, null);
            }
        });
    }

    @Override
    protected void onDetachView(Favourites view) {
        view.getOnRemoveFromFavouritesClicked().removeAll(this);
    }
}
