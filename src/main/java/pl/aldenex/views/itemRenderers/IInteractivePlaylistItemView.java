/*
 * Adds user actions to a playlist row: each signal carries the Song that was acted on, and the
 * mode selects between toggling and only removing favourites.
 */
package pl.aldenex.views.itemRenderers;

import gartevo.signals.Signal;

import pl.aldenex.model.Song;

public interface IInteractivePlaylistItemView extends IPlaylistItemView
{
    enum FavouritesManagementMode
    {
        TOGGLE,
        REMOVE_ONLY
    }
    
    Signal<Song> getAddToFavouritesClicked();
    Signal<Song> getRemoveFavouritesClicked();
    Signal<Song> getShowArtistInfoClicked();
    Signal<Song> getShowSongTextClicked();
    
    FavouritesManagementMode getFavouritesManagementMode();
    void setFavouritesManagementMode(FavouritesManagementMode mode);
}
