/*
 * A login form that checks its two fields locally and, when both are filled, shows a busy overlay
 * and passes the credentials out through a signal. The login button and the keyboard's Done action
 * go through the same check. The recovery and register links only fire their own signals. While
 * the overlay is up the view stays disabled until a later showError call hides the overlay and
 * re-enables it, and typing in either field clears any error that is showing.
 */
package pl.aldenex.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.LoginData;

public class Login extends RelativeLayout {
    /**
     * Fired with the entered credentials only after both fields pass the non-empty check.
     */
    public Signal<LoginData> onLoginRequest = new Signal<LoginData>();
    public Signal<Void> onRegisterRequest = new Signal<Void>();
    public Signal<Void> onPasswordRecoveryRequest = new Signal<Void>();

    /**
     * _message and _progress are looked up lazily on the first showMessage call, while init fills
     * the other view fields.
     */
    protected TextView _message;
    protected TextView _error;
    protected View _loginOverlay;
    protected View _progress;

    protected TextView _login;
    protected EditText _password;

    public Login(Context context) {
        super(context);
    }

    public Login(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Login(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In a layout editor preview the lookups and listeners are skipped, so the view fields
        // stay null there.
        if(isInEditMode()) return;

        init();
    }

    private void init() {
        _error = (TextView)findViewById(R.id.error);
        _loginOverlay = findViewById(R.id.loginOverlay);
        _login = (TextView)findViewById(R.id.login);
        _password = (EditText)findViewById(R.id.password);
        _password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the keyboard's own handling of
                // Done still runs after the check.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onLoginClicked();
                }
                return false;
            }
        });

        // One watcher serves both fields, and any edit to either one hides the current error.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        _login.addTextChangedListener(watcher);
        _password.addTextChangedListener(watcher);

        findViewById(R.id.loginButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });

        findViewById(R.id.passwordRecovery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPasswordRecoveryRequest.dispatch();
            }
        });

        findViewById(R.id.register).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterRequest.dispatch();
            }
        });
    }

    private void onLoginClicked() {
        String login = _login.getText().toString();
        String password = _password.getText().toString();

        // Messages are chosen in this order: both fields empty gets one combined message, then a
        // missing login, then a missing password. For example, a filled login with an empty
        // password shows only the enter-password text.
        if ((login == null || login.length() == 0) && (password == null || password.length() == 0)) {
            showError(getResources().getString(R.string.Login_enterLoginAndPassword));
        } else if (login == null || login.length() == 0) {
            showError(getResources().getString(R.string.Login_enterLogin));
        } else if (password == null || password.length() == 0) {
            showError(getResources().getString(R.string.Login_enterPassword));
        } else {
            // The overlay and the disabled state are set before dispatch, so a listener that
            // answers synchronously with showError still leaves the form re-enabled.
            showMessage(getResources().getString(R.string.Login_loginInProgress), true);

            LoginData data = new LoginData(login, password);

            onLoginRequest.dispatch(data);
        }
    }

    public void showMessage(String message, boolean showProgress) {
        if(_message == null) {
            _message = (TextView)findViewById(R.id.message);
        }

        if(_progress == null) {
            _progress = findViewById(R.id.progress);
        }

        _message.setText(message == null ? "" : message);
        _progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);

        _loginOverlay.setVisibility(View.VISIBLE);

        // Disables this layout; showError is the call that enables it again.
        setEnabled(false);
    }

    public void showError(String message) {
        _loginOverlay.setVisibility(View.GONE);

        setEnabled(true);

        // A null or empty message hides the error line, so showError(null) only dismisses the
        // overlay and re-enables the form.
        if (message != null && message.length() > 0) {
            _error.setVisibility(View.VISIBLE);
            _error.setText(message);
        } else {
            _error.setVisibility(View.GONE);
        }
    }

    public void hideError() {
        _error.setText("");
        _error.setVisibility(View.GONE);
    }
}
