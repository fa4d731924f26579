/*
 * Reports the Alarm view's go-to-radio and exit clicks as tracking dispatches with no parameters,
 * adding the listeners in onAttachView and removing them in onDetachView.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.Alarm;

public class AlarmTracker extends ViewTracker<Alarm> {
    @Override
    protected void onAttachView(final Alarm view) {
        // The listener is constructed with this tracker, which is what removeAll receives on
        // detach.
        view.getOnGoToRadioClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void value) {
                dispatch(R.id.ViewTracker_alarm_goToRadioClicked, null);
            }
        });

        view.getOnExitClicked().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void value) {
                dispatch(R.id.ViewTracker_alarm_exitClicked, null);
            }
        });
    }

    @Override
    protected void onDetachView(Alarm view) {
        view.getOnExitClicked().removeAll(this);
        view.getOnGoToRadioClicked().removeAll(this);
    }
}
