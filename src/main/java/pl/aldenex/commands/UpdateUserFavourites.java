/*
 * Fetches the logged-in user's favourites list using the login and password held in model.user,
 * which UpdateUserInfo fills. The server can answer without the list being granted, so a completed
 * request is still checked for an OK status. A non-OK status fails with WRONG_USER_OR_PASSWORD or
 * UNKNOWN, and a request that fails outright gives CONNECTION_ERROR. In each case the request is
 * detached and dropped before the command reports. On success the list goes into
 * model.user.favourites.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Model;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetUserFavouritesListResult;
import pl.aldenex.service.results.UserTaskResult;

/**
 * Fetches the logged-in user's favourite songs and sets them as model.user.favourites.
 */
public class UpdateUserFavourites extends Command<Void, UpdateUserFavourites.FailReason> {

    /**
     * Whichever reason applies is stored in _failReason before dispatchOnFailed, so failure
     * listeners can read it.
     */
    public enum FailReason {
        /** The server refused the stored login and password. */
        WRONG_USER_OR_PASSWORD,
        /** The server refused the request for another reason. */
        UNKNOWN,
        /** No answer could be had or read. */
        CONNECTION_ERROR
    }

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<UpdateUserFavourites> cloneProvider;

    private DataServiceRequest<GetUserFavouritesListResult> _request;

    @Override
    public void run() {
        super.run();

        // The credentials are read when run is called, not stored in the command, so a clone picks
        // up whatever model.user holds at its own run.
        _request = dataService.getUserFavouritesList(model.user.login, model.user.password);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<GetUserFavouritesListResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetUserFavouritesListResult> request) {
                clear();

                GetUserFavouritesListResult result = request.getResult().getValue();
                // For example, a status other than OK with error WRONG_LOGIN_OR_PASSWORD gives
                // WRONG_USER_OR_PASSWORD, and the same status with any other error code gives
                // UNKNOWN.
                if (result.status != UserTaskResult.STATUS.OK) {
                    _failReason = result.error == UserTaskResult.ERROR_CODES.WRONG_LOGIN_OR_PASSWORD
                            ? FailReason.WRONG_USER_OR_PASSWORD : FailReason.UNKNOWN;
                    dispatchOnFailed();
                    return;
                }

                // Only an OK answer gets here. The list is set through the value object, so the
                // favourites stay unchanged on every failure path.
                model.user.favourites.setValue(result.list);
                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<GetUserFavouritesListResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetUserFavouritesListResult> request) {
                clear();
                // No result can be read here, so the cause is taken to be the connection.
                _failReason = FailReason.CONNECTION_ERROR;
                dispatchOnFailed();
            }
        });
    }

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
    public Command<Void, FailReason> clone() {
        // Nothing needs copying, because run reads all its input from the model.
        return cloneProvider.get();
    }
}
