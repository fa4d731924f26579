package pl.aldenex.presenters;

import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVScreen;

/**
 * Pager presenter for the TV screen, which shows the stations list, the schedule or the catch-up
 * search, one at a time.
 */
public class TVScreenPresenter extends ScreenPagerPresenter<TVScreen>
{
    @Override
    protected ScreenType getScreenType()
    {
        return ScreenType.TV;
    }
}
