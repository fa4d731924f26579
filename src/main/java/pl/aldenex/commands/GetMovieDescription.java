/*
 * Loads a movie's info through the data service and makes it the command's result. When the movie
 * has a URL it is fetched directly. When it has only an id, a URL template is fetched first, the
 * id is substituted into it and the info is fetched with the resulting URL. Cancellation or
 * failure of either request is passed on as the command's own outcome, and `cancel` cancels
 * whichever request exists.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Movie;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetMovieInfoResult;

/**
 * Loads movie description using data service.
 */
public class GetMovieDescription extends Command<GetMovieInfoResult,Object> {

    private DataServiceRequest<GetMovieInfoResult> getMovieInfoRequest;
    private DataServiceRequest<String> getMovieDescriptionUrl;
    @Inject DataService dataService;
    @Inject Provider<GetMovieDescription> cloneProvider;

    private Movie mMovie;

    public GetMovieDescription init(Movie movie) {
        mMovie = movie;
        return this;
    }

    /**
     * `init` must be called first. A URL takes priority over an id, and a movie with neither fails
     * immediately.
     */
    @Override
    public void run() {

        super.run();

        if (mMovie.url != null) {
            downloadMovieDescription();
        } else if (mMovie.id != null) {
            downloadMovieDescriptionUrl();
        } else {
            dispatchOnFailed();
        }
    }

    /**
     * Example: a template ending in `[MOVIE_ID]` with id `42` becomes a URL ending in `42`. The
     * URL is written back into the movie, so a later run with the same movie goes straight to the
     * info request.
     */
    private void downloadMovieDescriptionUrl() {

        getMovieDescriptionUrl = dataService.getMovieInfoUrl();
        getMovieDescriptionUrl.getOnComplete().add(new SignalListener<DataServiceRequest<String>>() {

            @Override
            public void onSignal(DataServiceRequest<String> signalData) {
                mMovie.url = signalData.getResult().getValue().replace("[MOVIE_ID]",
                        mMovie.id);
                downloadMovieDescription();
            }
        });
        getMovieDescriptionUrl.getOnCancelled().add(new SignalListener<DataServiceRequest<String>>() {

            @Override
            public void onSignal(DataServiceRequest<String> signalData) {
                dispatchOnCancelled();
            }
        });
        getMovieDescriptionUrl.getOnFailed().add(new SignalListener<DataServiceRequest<String>>() {

            @Override
            public void onSignal(DataServiceRequest<String> signalData) {
                // The request's fail reason is copied before dispatching, so listeners of the
                // command can read it.
                _failReason = signalData.getFailReason().getValue();
                dispatchOnFailed();
            }
        });
    }

    /**
     * Either request field may be null, depending on the branch `run` took, so each one is checked
     * separately.
     */
    @Override
    public void cancel() {

        if (getMovieInfoRequest != null) {
            dataService.cancelRequest(getMovieInfoRequest);
        }
        if (getMovieDescriptionUrl != null) {
            dataService.cancelRequest(getMovieDescriptionUrl);
        }

        super.cancel();
    }

    private void downloadMovieDescription() {

        // The info request is built from the movie, so a URL set by the template step above
        // applies here.
        getMovieInfoRequest = dataService.getMovieInfo(mMovie);

        getMovieInfoRequest.getOnComplete().add(new SignalListener<DataServiceRequest<GetMovieInfoResult>>() {

            @Override
            public void onSignal(DataServiceRequest<GetMovieInfoResult> signalData) {
                _result = signalData.getResult().getValue();
                dispatchOnComplete();
            }
        });
        getMovieInfoRequest.getOnCancelled().add(new SignalListener<DataServiceRequest<GetMovieInfoResult>>() {

            @Override
            public void onSignal(DataServiceRequest<GetMovieInfoResult> signalData) {
                dispatchOnCancelled();
            }
        });
        getMovieInfoRequest.getOnFailed().add(new SignalListener<DataServiceRequest<GetMovieInfoResult>>() {

            @Override
            public void onSignal(DataServiceRequest<GetMovieInfoResult> signalData) {
                _failReason = signalData.getFailReason().getValue();
                dispatchOnFailed();
            }
        });
    }

    /**
     * The clone comes from the provider with its fields injected, and it receives the same `Movie`
     * reference, so a URL resolved by one run is shared.
     */
    @Override
    public GetMovieDescription clone() {
        return cloneProvider.get().init(mMovie);
    }

}
