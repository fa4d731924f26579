/*
 * Shows one artist and loads its description when the artist has none. On resume it reads the
 * artist once from the path node's arguments under the key "artist". If the description is null or
 * empty, it either marks it unavailable for ad hoc artists or asks DataService for artist info and
 * listens for completion or failure. On pause it removes both listeners, which are registered with
 * this presenter as owner, and drops the request. dataService must be injected before the first
 * resume.
 */
package pl.aldenex.presenters;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.views.Artist;

public class ArtistPresenter extends PathNodeViewPresenter<Artist, PathNode>
{
    private pl.aldenex.model.Artist _artist;
    private DataServiceRequest<pl.aldenex.model.Artist> _contentRequest;

    @Inject
    DataService dataService;

    @Override
    protected void onAttachView(Artist artist) {
        super.onAttachView(artist);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The artist is read only once; later resumes reuse it, including any description filled
        // in earlier.
        if (_artist == null) {
            if (getPathNode().getArguments() != null) {
                _artist = (pl.aldenex.model.Artist) getPathNode().getArguments().getSerializable("artist");
                getView().setArtist(_artist);
            }
        }

        // A non-empty description skips the request, so after a successful load later resumes send
        // none; after a failure the description stays empty and the next resume asks again.
        if (_artist != null && (_artist.description == null || _artist.description.equals(""))) {
            if (_artist.adHoc) {
                getView().setDescriptionUnavailable();
            } else {
                _contentRequest = dataService.getArtistInfo(_artist);
                _contentRequest.getOnComplete().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Artist>>(this) {
                    @Override
                    public void onSignal(DataServiceRequest<pl.aldenex.model.Artist> request) {
                        // Only a non-empty fetched description replaces the stored one; the check
                        // below then covers both a kept and a fetched text.
                        if (request.getResult().getValue() != null && request.getResult().getValue().description != null && !request.getResult().getValue().description.equals("")) {
                            _artist.description = request.getResult().getValue().description;
                        }

                        if (_artist.description != null && !_artist.description.equals("")) {
                            getView().updateDescription();
                        } else {
                            getView().setDescriptionUnavailable();
                        }
                    }
                });
                _contentRequest.getOnFailed().add(new SignalListener<DataServiceRequest<pl.aldenex.model.Artist>>(this) {
                    @Override
                    public void onSignal(DataServiceRequest<pl.aldenex.model.Artist> request) {
                        getView().setDescriptionUnavailable();
                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A null request means nothing was sent, or it was already released by an earlier pause.
        if (_contentRequest != null) {
            _contentRequest.getOnComplete().removeAll(this);
            _contentRequest.getOnFailed().removeAll(this);
            _contentRequest = null;
        }
    }
}
