/*
 * Presenter for the home screen pager; when a view attaches it turns the injected list of pairs
 * into ScreenInfo entries and passes them to the view in the same order.
 */
package pl.aldenex.presenters;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.Pair;

import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class HomeScreenPresenter extends ScreenPagerPresenter<HomeScreen>
{
    @Inject
    @Named("homeScreens")
    List<Pair<String, ScreenDescription>> homeScreens;

    @Override
    protected void onAttachView(HomeScreen view)
    {
        super.onAttachView(view);

        // Sized up front because the result holds exactly one entry per pair.
        List<HomeScreen.ScreenInfo> sitems = new ArrayList<>(homeScreens.size());

        for(Pair<String,ScreenDescription> tuple : homeScreens)
        {
            // Each pair's key becomes the label and its value's type becomes the screen type, so a
            // pair of "A" and a description of type T becomes ScreenInfo(T, "A").
            sitems.add(new HomeScreen.ScreenInfo(tuple.getValue().type, tuple.getKey()));
        }

        view.setScreens(sitems);
    }

    /**
     * Always reports HOME.
     */
    @Override
    protected ScreenType getScreenType()
    {
        return ScreenType.HOME;
    }
}
