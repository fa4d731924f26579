/*
 * Callers call init with the song before run. run then sends the request with the user's stored
 * login and password and listens on both of the request's signals. Whichever signal fires first
 * clears the listeners and cancels the request before the command reports. cancel goes through the
 * same clear, so a cancelled command reports nothing from the request.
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
import pl.aldenex.service.results.UserTaskResult;

/**
 * Adds a song to the logged-in user's favourites on the server and, once the server accepts it,
 * to model.user.favourites.
 */
public class AddItemToUserFavourites extends Command<Void, Void> {

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<AddItemToUserFavourites> cloneProvider;

    private Song _song;
    private DataServiceRequest<UserTaskResult> _request;

    /**
     * Returns this so the call can be chained with run; clone passes the same song to a fresh
     * instance.
     */
    public AddItemToUserFavourites init(Song song) {
        _song = song;
        return this;
    }

    @Override
    public void run() {
        super.run();

        // model.user must already be set, since its login and password go with the request.
        _request = dataService.addToUserFavourites(model.user.login, model.user.password, _song);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<UserTaskResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<UserTaskResult> request) {
                // Clearing first removes both listeners, so only one of complete or failed is ever
                // dispatched.
                clear();

                // A reply that arrives without STATUS.OK counts as a failure and leaves the
                // favourites unchanged.
                if (request.getResult().getValue().status != UserTaskResult.STATUS.OK) {
                    dispatchOnFailed();
                    return;
                }

                // A new list is set, so the favourites' listeners are told.
                if (model.user.getFavouriteById(_song.id) == null) {
                    // The old list is copied, not changed in place. A song whose id is already
                    // among the favourites is not added twice.
                    List<Song> favourites = new ArrayList<Song>(model.user.favourites.getValue());
                    favourites.add(_song);
                    model.user.favourites.setValue(favourites);
                }

                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<UserTaskResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<UserTaskResult> request) {
                clear();
                dispatchOnFailed();
            }
        });
    }

    /**
     * A second call does nothing, because _request is null after the first.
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
        clear();
        super.cancel();
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get().init(_song);
    }
}
