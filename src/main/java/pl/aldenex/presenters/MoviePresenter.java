/*
 * Shows one movie on a path node's screen and lets the user play it, play its trailer or open a
 * related movie. onAttachView takes the movie from the node's "movie" argument. onResume binds the
 * view's click signals and starts loading the movie's description if none is held yet, and onPause
 * unbinds them and cancels a pending load. A finished load replaces the movie with the one in the
 * result, fills the view with it and the first group of related movies, and shows the content. A
 * failed load shows the error view, whose try-again starts a new load.
 */
package pl.aldenex.presenters;

import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.GetMovieDescription;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.service.results.GetMovieInfoResult;
import pl.aldenex.views.Movie;
import pl.aldenex.views.ScreenType;

/**
 * Shows the movie of the path node's "movie" argument (a list entry, or from a deep link only its
 * id): it loads the movie's description and related movies, plays the movie or its trailer, and
 * opens a related movie.
 */
public class MoviePresenter extends PathNodeViewPresenter<Movie, PathNode>
{
    @Inject
    Provider<GetMovieDescription> getMovieDescription;

    @Inject
    Provider<PlayVideo> playVideo;

    @Inject
    Provider<NavigateTo> navigateTo;

    /**
     * Read from the arguments only while null, so a reattached view keeps the movie that a
     * finished load put here, not the argument again.
     */
    private pl.aldenex.model.Movie _movie;
    /**
     * Non-null once a load has succeeded; onResume then shows nothing new and loads nothing.
     */
    private GetMovieInfoResult _movieInfo;
    /**
     * The load in flight. While it is non-null, loadDescription refuses to start another.
     */
    private GetMovieDescription _getDescription;

    @Override
    protected void onAttachView(Movie view)
    {
        super.onAttachView(view);

        if (_movie == null && getPathNode().getArguments() != null)
            _movie = (pl.aldenex.model.Movie) getPathNode().getArguments().getSerializable("movie");

        view.init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        getView().getOnWatchMovieClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void value)
            {
                // Until a load finishes, this plays the movie as it came in the arguments.
                playVideo.get().init(_movie, _movie.contentRating).run();
            }
        });

        getView().getOnWatchTrailerClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void value)
            {
                // A movie without a trailer makes this click do nothing.
                if (_movie.trailer != null)
                    playVideo.get().init(_movie.trailer).run();
            }
        });

        getView().getOnMovieClicked().add(new SignalListener<pl.aldenex.model.Movie>(this)
        {
            @Override
            public void onSignal(pl.aldenex.model.Movie movie)
            {
                // Uses the same "movie" key that onAttachView reads, so the new screen's presenter
                // finds its movie there.
                Bundle args = new Bundle();
                args.putSerializable("movie", movie);
                navigateTo.get().init(ScreenType.MOVIE, args).run();
            }
        });

        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void value)
            {
                loadDescription();
            }
        });

        // A failed or cancelled load leaves _movieInfo null, so the next resume tries again.
        if (_movieInfo == null)
            loadDescription();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        getView().getOnWatchMovieClicked().removeAll(this);
        getView().getOnWatchTrailerClicked().removeAll(this);
        getView().getOnMovieClicked().removeAll(this);
        getView().getOnTryAgainClicked().removeAll(this);

        // The load is detached, cancelled and nulled together. That way no listener touches a
        // paused view, and the null lets the next onResume start a fresh load.
        if (_getDescription != null)
        {
            _getDescription.removeAllListeners(this);
            _getDescription.cancel();
            _getDescription = null;
        }
    }

    private void loadDescription()
    {
        // With no movie argument the screen never loads and no preloader is shown.
        if (_getDescription != null || _movie == null)
            return;

        getView().showPreloader();

        _getDescription = getMovieDescription.get().init(_movie);
        _getDescription.getOnComplete().add(new SignalListener<Command<GetMovieInfoResult, Object>>(this)
        {
            @Override
            public void onSignal(Command<GetMovieInfoResult, Object> command)
            {
                // Cleared before anything else, so a later try-again passes the guard in
                // loadDescription.
                _getDescription = null;
                _movieInfo = command.getResult();
                // The described movie replaces the argument one, which from a deep link may hold
                // only an id.
                _movie = _movieInfo.movie;

                getView().setMovie(_movie);
                // The view lists one group of related movies: the first.
                getView().setRelated(_movieInfo.relatedMovies.size() > 0 ? _movieInfo.relatedMovies.get(0) : null);
                getView().showContent();
            }
        });
        _getDescription.getOnFailed().add(new SignalListener<Command<GetMovieInfoResult, Object>>(this)
        {
            @Override
            public void onSignal(Command<GetMovieInfoResult, Object> command)
            {
                // Nulled so the error view's try-again can start a new load.
                _getDescription = null;
                getView().showError();
            }
        });
        _getDescription.run();
    }
}
