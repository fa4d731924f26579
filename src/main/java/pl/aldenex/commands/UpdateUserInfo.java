package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.User;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetUserInfoResult;
import pl.aldenex.service.results.UserTaskResult;

/**
 * Logs in: asks the server for the user with the given login and password and, when it accepts
 * them, puts the user and its credentials into model.user and marks it logged in.
 */
public class UpdateUserInfo extends Command<Void, UpdateUserInfo.FailReason> {

    public enum FailReason {
        /** The server refused the login and password. */
        WRONG_USER_OR_PASSWORD,
        /** The server refused the request for another reason. */
        UNKNOWN,
        /** No answer could be had or read. */
        CONNECTION_ERROR
    }

    @Inject DataService dataService;
    @Inject Model model;
    @Inject Provider<UpdateUserInfo> cloneProvider;

    private String _login;
    private String _password;
    private DataServiceRequest<GetUserInfoResult> _request;

    public UpdateUserInfo init(String login, String password) {
        _login = login;
        _password = password;
        return this;
    }

    @Override
    public void run() {
        super.run();

        _request = dataService.getUserInfo(_login, _password);

        _request.getOnComplete().add(new SignalListener<DataServiceRequest<GetUserInfoResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetUserInfoResult> request) {
                clear();

                GetUserInfoResult result = request.getResult().getValue();
                if (result.status != UserTaskResult.STATUS.OK) {
                    _failReason = result.error == UserTaskResult.ERROR_CODES.WRONG_LOGIN_OR_PASSWORD
                            ? FailReason.WRONG_USER_OR_PASSWORD : FailReason.UNKNOWN;
                    dispatchOnFailed();
                    return;
                }

                // model.user keeps its value objects, which others listen to. The status changes
                // last, so its listeners already see the credentials.
                User user = model.user;
                user.id = result.user.id;
                user.image = result.user.image;
                user.login = result.user.login;
                user.password = result.user.password;
                user.loginStatus.setValue(LoginStatus.LOGGED_IN);

                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<GetUserInfoResult>>(this) {

            @Override
            public void onSignal(DataServiceRequest<GetUserInfoResult> request) {
                clear();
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
        return cloneProvider.get().init(_login, _password);
    }
}
