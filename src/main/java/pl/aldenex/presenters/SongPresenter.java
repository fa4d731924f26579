/*
 * Presents one song and fills in its lyrics when they are missing. On resume it takes the song
 * from the path node arguments, shows it, and asks the DataService for song info when the lyrics
 * are null or empty. Ad hoc songs skip the request and are shown as having no lyrics. Every
 * listener is registered with this presenter as owner, so onPause can remove the request listeners
 * and onDetachView can remove the artist-click listener by owner. The artist click runs the
 * ShowArtistInfo command for the current song.
 */
package pl.aldenex.presenters;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.Song;

public class SongPresenter extends PathNodeViewPresenter<Song, PathNode> {
    @Inject
    Handler handler;
    @Inject
    DataService dataService;
    @Inject
    Provider<NavigateTo> navigateTo;
    @Inject
    Provider<ShowArtistInfo> showArtistInfo;
    
    /**
     * The song shown on screen; it is set on the first resume that finds arguments and then kept,
     * so later resumes reuse it.
     */
    private pl.aldenex.model.Song _song;
    /**
     * Request in progress for the song's lyrics, kept so onPause can detach this presenter's
     * listeners from it.
     */
    private DataServiceRequest<pl.aldenex.model.Song> _contentRequest;
    
    @Override
    protected void onAttachView(Song view) {
        super.onAttachView(view);
        // Registered with this presenter as owner so that onDetachView can remove it with
        // removeAll(this).
        view.getOnArtistClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void data) {
                // A fresh ShowArtistInfo command comes from the provider on each click, is given
                // the current song's artists and runs at once.
                showArtistInfo.get().init(_song.artists).run();
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // take the song from the path node arguments
        if (_song == null && getPathNode().getArguments() != null) {
            _song = (pl.aldenex.model.Song)this.getPathNode().getArguments().getSerializable("song");
            getView().setSong(_song);
        }
        // load lyrics
        loadContent();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (_contentRequest != null) {
            // Drops only completion and failure listeners owned by this presenter. Clearing the field
            // lets the next loadContent start a new request if lyrics are still empty.
            _contentRequest.getOnComplete().removeAll(this);
            _contentRequest.getOnFailed().removeAll(this);
            _contentRequest = null;
        }
    }
    
    protected void loadContent()
    {
        // A request is made only when lyrics are null or empty; a song that already has text
        // leaves the view as it is.
        if (_song != null && (_song.lyrics == null || _song.lyrics.equals(""))) {
            // Ad hoc songs never reach the service; they go straight to the unavailable state.
            if (_song.adHoc) {
                getView().setLyricsUnavailable();
            } else {
                _contentRequest = dataService.getSongInfo(_song);
                _contentRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Song>>(this) {
                    @Override
                    public void onSignal(DataServiceRequest<pl.aldenex.model.Song> signal) {
                        // Only non-empty lyrics from the result overwrite the held song, so an
                        // empty or null result keeps whatever the song had before.
                        if (signal.getResult().getValue() != null && ((pl.aldenex.model.Song)signal.getResult().getValue()).lyrics != null && !((pl.aldenex.model.Song)signal.getResult().getValue()).lyrics.equals("")) {
                            _song.lyrics = ((pl.aldenex.model.Song)signal.getResult().getValue()).lyrics;
                        }
                        // Checks the held song rather than the result, so the view updates only
                        // when lyrics ended up non-empty.
                        if (_song.lyrics != null && !_song.lyrics.equals("")) {
                            getView().updateLyrics();
                        } else {
                            getView().setLyricsUnavailable();
                        }
                    }
                });
                _contentRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Song>>(this) {
                    @Override
                    public void onSignal(DataServiceRequest<pl.aldenex.model.Song> signal) {
                        // A failed request shows the same unavailable state as an empty result.
                        getView().setLyricsUnavailable();
                    }
                });
            }
        }
    }
    
    @Override
    protected void onDetachView(Song view) {
        super.onDetachView(view);
        // Removes only the listeners this presenter owns; other owners' artist-click listeners
        // stay attached.
        view.getOnArtistClicked().removeAll(this);
    }
}
