package pl.aldenex.presenters;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Group;
import pl.aldenex.model.Movie;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.MoviesList;
import pl.aldenex.views.ScreenType;

/**
 * Lists the movies of the path node's "group" argument a page at a time: the group's url takes
 * the page through [OFFSET] and [LIMIT], and "show more" asks for the next page. A page shorter
 * than PAGE_SIZE is the last one.
 */
public class MoviesListPresenter extends PathNodeViewPresenter<MoviesList, PathNode>
{
    private static final int PAGE_SIZE = 24;

    @Inject
    DataService dataService;

    @Inject
    Provider<NavigateTo> navigateTo;

    private Group<?> _group;
    /**
     * Movies received so far, which is also the offset of the next page.
     */
    private int _loadedCount = 0;
    private boolean _isComplete = false;
    private DataServiceRequest<Group<Movie>> _pageRequest;

    @Override
    protected void onAttachView(MoviesList view)
    {
        super.onAttachView(view);

        if (_group == null && getPathNode().getArguments() != null)
            _group = (Group<?>) getPathNode().getArguments().getSerializable("group");

        view.setTitle(_group != null ? _group.name : null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        getView().getOnMovieClicked().add(new SignalListener<Movie>(this)
        {
            @Override
            public void onSignal(Movie movie)
            {
                Bundle args = new Bundle();
                args.putSerializable("movie", movie);
                navigateTo.get().init(ScreenType.MOVIE, args).run();
            }
        });

        getView().getOnShowMoreClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void value)
            {
                loadPage();
            }
        });

        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void value)
            {
                loadPage();
            }
        });

        if (_loadedCount == 0 && !_isComplete)
            loadPage();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        getView().getOnMovieClicked().removeAll(this);
        getView().getOnShowMoreClicked().removeAll(this);
        getView().getOnTryAgainClicked().removeAll(this);

        if (_pageRequest != null)
        {
            _pageRequest.removeAllListeners(this);
            dataService.cancelRequest(_pageRequest);
            _pageRequest = null;
            // The footer is left waiting for a page that will not come.
            getView().onLoadingComplete();
        }
    }

    private void loadPage()
    {
        if (_pageRequest != null || _isComplete || _group == null)
            return;

        // The first page fills the screen; later ones load under the footer.
        if (_loadedCount == 0)
            getView().showPreloader();

        _pageRequest = dataService.getMoviesList(_group.url, _loadedCount, PAGE_SIZE, false);
        _pageRequest.getOnComplete().add(new SignalListener<DataServiceRequest<Group<Movie>>>(this)
        {
            @Override
            public void onSignal(DataServiceRequest<Group<Movie>> request)
            {
                _pageRequest = null;

                Group<Movie> page = request.getResult().getValue();
                int count = page != null && page.items != null ? page.items.size() : 0;

                _loadedCount += count;
                _isComplete = count < PAGE_SIZE;

                getView().addMovies(page != null ? page.items : null, _isComplete);
                getView().showContent();
            }
        });
        _pageRequest.getOnFailed().add(new SignalListener<DataServiceRequest<Group<Movie>>>(this)
        {
            @Override
            public void onSignal(DataServiceRequest<Group<Movie>> request)
            {
                _pageRequest = null;

                // A failed first page leaves nothing to show; a failed later page keeps the list
                // and its "show more".
                if (_loadedCount == 0)
                    getView().showError();
                else
                    getView().onLoadingComplete();
            }
        });
    }
}
