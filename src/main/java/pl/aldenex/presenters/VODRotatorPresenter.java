package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.model.Item;
import pl.aldenex.model.Link;
import pl.aldenex.model.Movie;
import pl.aldenex.model.MoviesGroup;
import pl.aldenex.model.Season;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.utils.Layout;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.VODRotator;

/**
 * Fills the VOD rotator (the wide one on tablets) on its first resume, and opens what a tapped
 * item is: a movie, a season, a group of movies or a web page. The VOD view starts and stops the
 * rotation.
 */
public class VODRotatorPresenter extends PathNodeViewPresenter<VODRotator, PathNode>
{
    @Inject
    Handler handler;

    @Inject
    DataService dataService;

    @Inject
    Provider<NavigateTo> navigateTo;

    @Inject
    Provider<NavigateToURL> navigateToURL;

    private List<Item> _items;
    private DataServiceRequest<List<Item>> _itemsRequest;

    public VODRotatorPresenter()
    {
        setPathNodeClientIdPrefix("vodRotatorPresenter");
    }

    @Override
    protected void onAttachView(VODRotator view)
    {
        super.onAttachView(view);

        view.init(handler);

        // Taps are wired to the view while it is attached: the VOD list detaches its rotator
        // header when it scrolls away, and only then pauses this presenter.
        view.getOnItemClicked().add(new SignalListener<Item>(this)
        {
            @Override
            public void onSignal(Item item)
            {
                Bundle args = new Bundle();

                // Season is checked before MoviesGroup, which it extends.
                if (item instanceof Movie)
                {
                    args.putSerializable("movie", item);
                    navigateTo.get().init(ScreenType.MOVIE, args).run();
                }
                else if (item instanceof Season)
                {
                    args.putSerializable("group", item);
                    navigateTo.get().init(ScreenType.SEASON, args).run();
                }
                else if (item instanceof MoviesGroup)
                {
                    args.putSerializable("group", item);
                    navigateTo.get().init(ScreenType.MOVIES_LIST, args).run();
                }
                else if (item instanceof Link)
                {
                    navigateToURL.get().init(item.url).run();
                }
            }
        });
    }

    @Override
    protected void onDetachView(VODRotator view)
    {
        super.onDetachView(view);

        view.getOnItemClicked().removeAll(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if (_items == null && _itemsRequest == null)
        {
            _itemsRequest = dataService.getVODRotator(Layout.getLayout() == Layout.TABLET, false);
            _itemsRequest.getOnComplete().add(new SignalListener<DataServiceRequest<List<Item>>>(this)
            {
                @Override
                public void onSignal(DataServiceRequest<List<Item>> request)
                {
                    _itemsRequest = null;
                    _items = request.getResult().getValue();
                    getView().setItems(_items);
                }
            });
            // A rotator that fails to load stays empty until the screen is shown again.
            _itemsRequest.getOnFailed().add(new SignalListener<DataServiceRequest<List<Item>>>(this)
            {
                @Override
                public void onSignal(DataServiceRequest<List<Item>> request)
                {
                    _itemsRequest = null;
                }
            });
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if (_itemsRequest != null)
        {
            _itemsRequest.removeAllListeners(this);
            dataService.cancelRequest(_itemsRequest);
            _itemsRequest = null;
        }
    }
}
