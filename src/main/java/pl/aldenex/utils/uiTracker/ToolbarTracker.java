/*
 * Converts Toolbar menu item clicks into toolbar tracking events for the radio, TV and VOD items.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.widget.Toolbar;

public class ToolbarTracker extends ViewTracker<Toolbar> {
    @Override
    protected void onAttachView(final Toolbar view) {
        view.getOnMenuItemClicked().add(new SignalListener<Integer>(this) {
            @Override
            public void onSignal(Integer menuItemId) {
                // The Integer is unboxed to compare it with the resource ids, and any other menu
                // id sends nothing.
                if (menuItemId == R.id.radio)
                    dispatch(R.id.ViewTracker_toolbar_radio, null);
                else if (menuItemId == R.id.tv)
                    dispatch(R.id.ViewTracker_toolbar_tv, null);
                else if (menuItemId == R.id.vod)
                    dispatch(R.id.ViewTracker_toolbar_vod, null);
            }
        });
    }

    @Override
    protected void onDetachView(Toolbar view) {
        view.getOnMenuItemClicked().removeAll(this);
    }
}
