/*
 * Sends the removal request with the credentials kept in model.user, then waits on the request's
 * complete and failed signals. Each handler first calls clear, which drops this command's
 * listeners, cancels the request and forgets it, and only then updates the favourites or fails.
 * cancel goes through the same clear before the base cancel, so a request that ends after
 * cancelling dispatches nothing.
 */
package pl.aldenex.commands;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.RemoveFromUserFavouritesResult;
import pl.aldenex.service.results.UserTaskResult;

/**
 * Removes a song from the logged-in user's favourites on the server and, once the server accepts
 * it, from model.user.favourites. A song the server does not hold as a favourite counts as removed.
 */
public class RemoveItemFromUserFavourites extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<RemoveItemFromUserFavourites> cloneProvider;

    private Song _song;
    /**
     * Set in run and reset to null by clear; null means no request is in flight.
     */
    private DataServiceRequest<RemoveFromUserFavouritesResult> _request;

    public RemoveItemFromUserFavourites init(Song song) {
        _song = song;
        return this;
    }

    @Override
    public void run() {
        super.run();

        _request = dataService.removeFromUserFavourites(model.user.login, model.user.password, _song);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<RemoveFromUserFavouritesResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<RemoveFromUserFavouritesResult> request) {
                clear();

                RemoveFromUserFavouritesResult result = request.getResult().getValue();
                // For example, status not OK with error NOT_A_USER_FAVOURITE skips this branch and
                // still removes the song locally; any other error code with a non-OK status fails
                // here.
                if (result.status != UserTaskResult.STATUS.OK
                        && result.error != RemoveFromUserFavouritesResult.ERROR_CODES.NOT_A_USER_FAVOURITE) {
                    dispatchOnFailed();
                    return;
                }

                // Favourites are matched by id. A new list is set, so the favourites' listeners
                // are told.
                Song favourite = model.user.getFavouriteById(_song.id);
                if (favourite != null) {
                    List<Song> favourites = new ArrayList<Song>(model.user.favourites.getValue());
                    favourites.remove(favourite);
                    model.user.favourites.setValue(favourites);
                }

                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<RemoveFromUserFavouritesResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<RemoveFromUserFavouritesResult> request) {
                clear();
                dispatchOnFailed();
            }
        });
    }

    /**
     * The null check makes repeated calls harmless, as when cancel follows a handler that already
     * cleared.
     */
    private void clear() {
        if (_request != null) {
            _request.removeAllListeners(this);
            dataService.cancelRequest(_request);
            _request = null;
        }
    }

    @Override
    public void cancel() {
        // Cleared before the base cancel, so a late server answer cannot complete or fail a
        // cancelled command.
        clear();
        super.cancel();
    }

    @Override
    public Command<Void, Void> clone() {
        // Only the song is carried over; the clone has no request until it runs.
        return cloneProvider.get().init(_song);
    }
}
