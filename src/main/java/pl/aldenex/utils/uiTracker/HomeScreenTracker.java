/*
 * Maps tab clicks on the HomeScreen to toolbar tracking events by looking up which screen type the
 * clicked tab shows.
 */
package pl.aldenex.utils.uiTracker;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class HomeScreenTracker extends ViewTracker<HomeScreen> {
    @Override
    protected void onAttachView(final HomeScreen view) {
        view.getOnTabClicked().add(new SignalListener<Integer>(this) {
            @Override
            public void onSignal(Integer index) {
                // The tab index is used as a position in the HOME screen's subscreens list, so tab
                // order and list order have to match.
                ScreenDescription description = ScreenDescription.valueOf(ScreenType.HOME).subscreens.get(index);

                // Only radio-groups, TV and VOD tabs produce a dispatch, and they reuse the ids
                // ToolbarTracker sends for its menu items; any other type sends nothing.
                if(description.type == ScreenType.RADIO_GROUPS_LIST)
                    dispatch(R.id.ViewTracker_toolbar_radio, null);
                else if(description.type == ScreenType.TV)
                    dispatch(R.id.ViewTracker_toolbar_tv, null);
                else if(description.type == ScreenType.VOD)
                    dispatch(R.id.ViewTracker_toolbar_vod, null);
            }
        });
    }

    @Override
    protected void onDetachView(HomeScreen view) {
        view.getOnTabClicked().removeAll(this);
    }
}
