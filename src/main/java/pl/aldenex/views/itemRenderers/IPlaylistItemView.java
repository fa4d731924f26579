/*
 * Extends the row contract with where the song sits in the playlist and whether it is a favourite.
 */
package pl.aldenex.views.itemRenderers;

public interface IPlaylistItemView extends IItemView
{
    enum PlaylistItemPosition
    {
        COMING,
        CURRENT,
        PAST,
        UNKNOWN
    }
    
    PlaylistItemPosition getPosition();
    void setPosition(PlaylistItemPosition value);
    
    boolean getItemIsFavourite();
    void setItemIsFavourite(boolean value);
}
