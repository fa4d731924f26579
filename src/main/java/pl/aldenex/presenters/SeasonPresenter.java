/*
 * Loads one season through DataService and switches the view between preloader, content and error.
 * Click listeners and the season request live from onResume to onPause. Pausing drops a request in
 * flight, and because _isLoaded is set only on completion, the next resume loads again.
 * _seasonRequest is the single request in flight, and _season is swapped for the loaded result, so
 * later loads start from it.
 */
package pl.aldenex.presenters;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.Movie;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.Season;

/**
 * Shows a season of a series with its episodes. The season is the path node's "group" argument
 * (loaded from its url), or from a deep link the "seasonId" and "seriesId" arguments. Another
 * season of the series, picked in the header, is loaded in its place; an episode opens as a movie.
 */
public class SeasonPresenter extends PathNodeViewPresenter<Season, PathNode>
{
    @Inject
    DataService dataService;

    @Inject
    Provider<NavigateTo> navigateTo;

    private pl.aldenex.model.Season _season;
    /**
     * Set only when a load completes; a header pick or a failure leaves it false, so the season is
     * loaded again.
     */
    private boolean _isLoaded = false;
    private DataServiceRequest<pl.aldenex.model.Season> _seasonRequest;

    @Override
    protected void onAttachView(Season view)
    {
        super.onAttachView(view);

        // Read only while _season is unset, so a season picked in the header outlives a detach and
        // reattach.
        if (_season == null && getPathNode().getArguments() != null)
            _season = (pl.aldenex.model.Season) getPathNode().getArguments().getSerializable("group");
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

        getView().getOnSeasonClicked().add(new SignalListener<pl.aldenex.model.Season>(this)
        {
            @Override
            public void onSignal(pl.aldenex.model.Season season)
            {
                // Drops the old season's load first; otherwise loadSeason would return early on
                // the pending request and the new season would never load.
                cancelSeasonRequest();

                _season = season;
                _isLoaded = false;
                loadSeason();
            }
        });

        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void value)
            {
                loadSeason();
            }
        });

        if (!_isLoaded)
            loadSeason();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        getView().getOnMovieClicked().removeAll(this);
        getView().getOnSeasonClicked().removeAll(this);
        getView().getOnTryAgainClicked().removeAll(this);

        cancelSeasonRequest();
    }

    private void loadSeason()
    {
        // One request at a time: a try-again tap during a load does nothing.
        if (_seasonRequest != null)
            return;

        Bundle args = getPathNode().getArguments();

        // The season object wins over the deep-link ids; with neither, nothing is requested and
        // the view is left as it is.
        if (_season != null)
            _seasonRequest = dataService.getSeasonInfo(_season);
        else if (args != null && args.getString("seasonId") != null && args.getString("seriesId") != null)
            _seasonRequest = dataService.getSeasonInfo(args.getString("seasonId"), args.getString("seriesId"));
        else
            return;

        getView().showPreloader();

        _seasonRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Season>>(this)
        {
            @Override
            public void onSignal(DataServiceRequest<pl.aldenex.model.Season> request)
            {
                _seasonRequest = null;
                // The result replaces the picked or passed season, so a later reload works from
                // the loaded one.
                _season = request.getResult().getValue();
                _isLoaded = true;

                getView().setSeason(_season);
                getView().showContent();
            }
        });
        _seasonRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Season>>(this)
        {
            @Override
            public void onSignal(DataServiceRequest<pl.aldenex.model.Season> request)
            {
                _seasonRequest = null;
                getView().showError();
            }
        });
    }

    private void cancelSeasonRequest()
    {
        if (_seasonRequest != null)
        {
            // Listeners are removed before cancelling, so nothing the cancelled request still
            // signals reaches the handlers that would clear _seasonRequest or overwrite _season.
            _seasonRequest.removeAllListeners(this);
            dataService.cancelRequest(_seasonRequest);
            _seasonRequest = null;
        }
    }
}
