/*
 * Reports play, pause and general clicks on the PlayerBar as three distinct tracking ids, each
 * with null parameters, while the view is attached.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.PlayerBar;

public class PlayerBarTracker extends ViewTracker<PlayerBar> {
    @Override
    protected void onAttachView(final PlayerBar view) {
        view.getOnPlayClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void value) {
                dispatch(R.id.ViewTracker_playerBar_play, null);
            }
        });

        view.getOnPauseClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void value) {
                dispatch(R.id.ViewTracker_playerBar_pause, null);
            }
        });

        // The whole-bar click has its own signal and its own id, separate from the play and pause
        // buttons.
        view.getOnClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void value) {
                dispatch(R.id.ViewTracker_playerBar, null);
            }
        });
    }

    @Override
    protected void onDetachView(PlayerBar view) {
        // Each of the three signals hooked in onAttachView gets a removeAll call here, so adding a
        // signal there needs a matching line here.
        view.getOnPlayClicked().removeAll(this);
        view.getOnPauseClicked().removeAll(this);
        view.getOnClicked().removeAll(this);
    }
}
