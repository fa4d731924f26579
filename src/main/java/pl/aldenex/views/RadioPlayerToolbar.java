/*
 * Turns taps on the inflated infoButton child into a signal. The click wiring happens once
 * inflation finishes, and only outside the layout editor.
 */
package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.views.widget.Toolbar;

/**
 * The radio player's toolbar: the app toolbar with an info button (child infoButton) whose taps
 * are reported through getOnInfoClicked.
 */
public class RadioPlayerToolbar extends Toolbar {

    /**
     * Created with the toolbar, so listeners can subscribe through getOnInfoClicked before
     * inflation finishes.
     */
    private Signal<Void> _onInfoClicked = new Signal<Void>();

    public RadioPlayerToolbar(Context context) {
        super(context);
    }

    public RadioPlayerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioPlayerToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout editor gets no listener, so the signal never fires there.
        if (isInEditMode()) {
            return;
        }

        // The inflated layout must contain an infoButton child, since findViewById's result is
        // used without a null check.
        findViewById(R.id.infoButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                _onInfoClicked.dispatch();
            }
        });
    }

    public Signal<Void> getOnInfoClicked() {
        return _onInfoClicked;
    }
}
