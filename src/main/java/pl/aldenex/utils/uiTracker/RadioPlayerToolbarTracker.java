/*
 * Sends a player-info tracking event with null parameters each time the attached
 * RadioPlayerToolbar signals an info click, and removes that listener on detach.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.RadioPlayerToolbar;

public class RadioPlayerToolbarTracker extends ViewTracker<RadioPlayerToolbar> {
    @Override
    protected void onAttachView(final RadioPlayerToolbar toolbar) {
        // Built with this tracker, which is the object removeAll receives in onDetachView.
        toolbar.getOnInfoClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void aVoid) {
                dispatch(R.id.ViewTracker_player_info, null);
            }
        });
    }

    @Override
    protected void onDetachView(RadioPlayerToolbar toolbar) {
        toolbar.getOnInfoClicked().removeAll(this);
    }
}
