package pl.aldenex.commands;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Hides the soft keyboard shown for the window of the given view. Fails when no view was given.
 */
public class HideKeyboard extends Command<Void, Void> {

    @Inject Provider<HideKeyboard> cloneProvider;
    @Inject InputMethodManager imm;

    private View view;

    public HideKeyboard init(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void run() {
        super.run();

        if (view == null) {
            dispatchOnFailed();
            return;
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        return cloneProvider.get().init(view);
    }
}
