/*
 * Turns an AlarmSettings view's enabled-state and repeat signals into tracking dispatches while
 * the view is attached, and unhooks both signals when it is detached.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.AlarmSettings;

public class AlarmSettingsTracker extends ViewTracker<AlarmSettings> {
    @Override
    protected void onAttachView(final AlarmSettings view) {
        // Each listener is built with this tracker, which is the same object passed to removeAll
        // in onDetachView.
        view.getOnEnabledChanged().add(new SignalListener<Boolean>(this) {
            @Override
            public void onSignal(Boolean enabled) {
                // One signal yields two event ids: true dispatches the enabled id and false the
                // disabled one.
                if (enabled)
                    dispatch(R.id.ViewTracker_alarm_enabled, null);
                else
                    dispatch(R.id.ViewTracker_alarm_disabled, null);
            }
        });

        view.getOnRepeatChanged().add(new SignalListener<Boolean>(this) {
            @Override
            public void onSignal(Boolean value) {
                // The new repeat value is ignored, so every change dispatches the same id.
                dispatch(R.id.ViewTracker_alarm_repeatClicked, null);
            }
        });
    }

    @Override
    protected void onDetachView(AlarmSettings view) {
        view.getOnEnabledChanged().removeAll(this);
        view.getOnRepeatChanged().removeAll(this);
    }
}
