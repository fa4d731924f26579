package pl.aldenex.commands;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Class ShowKeyboard
 * <p/>
 * Uruchamia klawiaturę dla podanego elementu
 */
public class ShowKeyboard extends Command<Void,Void> {

    @Inject Provider<ShowKeyboard> cloneProvider;
    @Inject InputMethodManager imm;

    /**
     * The target view is stored by init(). It stays null until init() is called.
     */
    private View view;

    /**
     * Inicjuje komendę
     * @param view element dla którego ma być wyświetlona klawiatura
     * @return ustawiona komenda
     */
    public ShowKeyboard init(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void run() {
        super.run();

        if(view == null) {
            dispatchOnFailed();
            return;
        }

        // This is an implicit request to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        dispatchOnComplete();
    }

    @Override
    public Command<Void, Void> clone() {
        // The view is copied, so a clone shows the keyboard for the same element.
        return cloneProvider.get().init(view);
    }
}
