/*
 * Turns one PlayerPlaylistItem into a list of playable items with resolved stream URLs, as an
 * asynchronous Command. init() stores the source item, and run() picks a path by item type. Live
 * streams are resolved either through a PLS playlist download or by appending an auth hash from
 * the data service. Smart-ad items become one item per returned ad. Each path keeps its
 * DataServiceRequest in a field so that clear() can detach listeners and cancel it before any
 * completion, failure or cancel() is reported.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import gartevo.pls.PLSEntry;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.SmartAd;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.utils.PlayerTokenParamsGenerator;

public class ResolvePlayerPlaylistItem extends Command<List<PlayerPlaylistItem>, Void> {

	/**
	 * Field-injected by the adapter after construction, so it is still null inside the
	 * constructor.
	 */
	@Inject
	Model model;

	private DataService _dataService;
	private Resources _resources;
	private final Context _context;
	private PlayerTokenParamsGenerator _playerTokenParamsGenerator;
	/**
	 * Set only through init(), which must be called before run(); run() dereferences it without a
	 * null check.
	 */
	private PlayerPlaylistItem _playlistItem;

    /**
     * At most one of these three requests is started per run; they are kept so clear() can cancel
     * whichever is still live.
     */
    private DataServiceRequest<String> _getAuthHash;
    private DataServiceRequest<ArrayList<PLSEntry>> _getPLSPlaylistRequest;
    private DataServiceRequest<List<SmartAd>> _getSmartAds;

	@Inject
	public ResolvePlayerPlaylistItem(DataService dataService, Resources resources, Context context, PlayerTokenParamsGenerator playerTokenParamsGenerator) {

		this._dataService = dataService;
		this._resources = resources;
		this._context = context;
		this._playerTokenParamsGenerator = playerTokenParamsGenerator;
	}

	/**
	 * Returns this so creation, init and run can be chained.
	 */
	public ResolvePlayerPlaylistItem init(PlayerPlaylistItem playlistItem) {

		this._playlistItem = playlistItem;
		return this;
	}

	@Override
	public void run() {

		// Only a PENDING command starts work, so a second run() call is ignored.
		if(getStatus().getValue() != CommandStatus.PENDING)
			return;

		super.run();

		if(_playlistItem.type == "liveStream") {

			// A live item without a raw URL fails at once; no request exists yet, so there is
			// nothing to clear.
			if(_playlistItem.rawStreamUrl == null) {
				dispatchOnFailed();
				return;
			}

            //Urls that are not direct .mp3/.aac streams are resolved as PLS playlists
            final String rawUrl = _playlistItem.rawStreamUrl;

            // indexOf returns -1 when the extension is missing, and the checks below treat index 0
            // the same as missing.
            final int mp3Pos   = rawUrl.indexOf(".mp3");
            final int plsPos   = rawUrl.indexOf(".pls");
            final int aacPos   = rawUrl.indexOf(".aac");

            if( ( mp3Pos  < 1 || plsPos >= mp3Pos ) && ( aacPos  < 1 || plsPos >= aacPos ) )
            {
                _getPLSPlaylistRequest = _dataService.getPLSPlaylist(_playlistItem.rawStreamUrl, true);

                _getPLSPlaylistRequest.getOnComplete().add(new SignalListener<DataServiceRequest<ArrayList<PLSEntry>>>(this) {
                    @Override
                    public void onSignal(DataServiceRequest<ArrayList<PLSEntry>> request) {

                        // A PLS response counts as usable only if its first entry has a non-empty
                        // URL; other entries are ignored.
                        ArrayList<PLSEntry> plsEntries = (ArrayList<PLSEntry>)request.getResult().getValue();

                        if (plsEntries == null || plsEntries.size() <= 0 || plsEntries.get(0).url == null || plsEntries.get(0).url.length() <= 0) {
                            clear();
                            dispatchOnFailed();
                            return;
                        }

                        // The result is a copy of the source item, so the item passed to init()
                        // keeps its unresolved state on this path.
                        PlayerPlaylistItem item = new PlayerPlaylistItem(_playlistItem);
                        item.resolvedStreamUrl = plsEntries.get(0).url;
                        item.live = true;
                        addPlaylistItemToResult(item);

                        // Listeners are removed and the request is dropped before dispatch, so
                        // listeners of this command never see a live request.
                        clear();
                        dispatchOnComplete();
                    }
                });

                _getPLSPlaylistRequest.getOnFailed().add(new SignalListener<DataServiceRequest<ArrayList<PLSEntry>>>(this) {
                    @Override
                    public void onSignal(DataServiceRequest<ArrayList<PLSEntry>> request) {

                        clear();
                        dispatchOnFailed();
                    }
                });


                return;
            }

            //Direct stream, append the auth hash to the url
            String token = _playerTokenParamsGenerator.generate();

            if(token == null) {
                clear();
                dispatchOnFailed();
                return;
            }

            _getAuthHash = _dataService.getHashForRadioPlayer(false, token);

			_getAuthHash.getOnComplete().add(new SignalListener<DataServiceRequest<String>>(this) {
				 @Override
				 public void onSignal(DataServiceRequest<String> request) {

					 String hash = request.getResult().getValue();
					 _playlistItem.resolvedStreamUrl = _playlistItem.rawStreamUrl + "?" + hash;

                     PlayerPlaylistItem item = new PlayerPlaylistItem(_playlistItem);
                     addPlaylistItemToResult(item);
                     clear();
                     dispatchOnComplete();
				 }
			 });

			_getAuthHash.getOnFailed().add(new SignalListener<DataServiceRequest<String>>(this) {
				 @Override
				 public void onSignal(DataServiceRequest<String> request) {

					 clear();
					 dispatchOnFailed();
				 }
			 });
		} else if (_playlistItem.type == "smartAdProgressiveAudio") {

			// All three ad identifiers come from additionalData; a missing bundle or any invalid
			// value fails before the request is made.
			if(_playlistItem.additionalData == null ) {
				clear();
				dispatchOnFailed();
				return;
			}

			// The default of -1 makes a missing key fail the check below, the same as zero or a
			// negative id.
			int siteId = _playlistItem.additionalData.getInt(_resources.getString(R.string.SmartAd_Tag_siteId), -1);

			if(siteId <= 0) {
				clear();
				dispatchOnFailed();
				return;
			}

			String pageId = _playlistItem.additionalData.getString(_resources.getString(R.string.SmartAd_Tag_pageId));

			// An empty page id is rejected in the same way as an absent one.
			if(pageId == null || pageId.equals("")) {
				clear();
				dispatchOnFailed();
				return;
			}

			int formatId = _playlistItem.additionalData.getInt(_resources.getString(R.string.SmartAd_Tag_formatId), -1);

			if(formatId <= 0) {
				clear();
				dispatchOnFailed();
				return;
			}

            _getSmartAds = _dataService.getSmartAds(siteId, pageId, formatId, true);

            _getSmartAds.getOnComplete().add(new SignalListener<DataServiceRequest<List<SmartAd>>>(this) {

                @Override
                public void onSignal(DataServiceRequest<List<SmartAd>> request) {

                    List<SmartAd> list = request.getResult().getValue();

                    // A null ad list adds nothing, and the emptiness check below then turns it
                    // into a failure.
                    if(list != null) {

                        for(int i = 0; i < list.size(); i++) {

                            SmartAd smartAd = list.get(i);
                            PlayerPlaylistItem item = new PlayerPlaylistItem(_playlistItem);

                            item.resolvedStreamUrl = smartAd.streamUrl;
                            // Each copy gets its own ad object under the smartAd key, so the
                            // player can find the ad that matches each stream URL.
                            item.additionalData.putSerializable(_resources.getString(R.string.SmartAd_Tag_smartAd), smartAd);

                            addPlaylistItemToResult(item);
                        }
                    }

                    clear();
                    // The command succeeds only if at least one ad produced an item; an empty list
                    // is reported as a failure, not as an empty success.
                    if( _result == null ||_result.size() <= 0 )
                        dispatchOnFailed();
                    else
                        dispatchOnComplete();
                }
            });

            _getSmartAds.getOnFailed().add(new SignalListener<DataServiceRequest<List<SmartAd>>>(this) {
                @Override
                public void onSignal(DataServiceRequest<List<SmartAd>> request) {

                    clear();
                    dispatchOnFailed();
                }
            });
		} else {
			// Unknown item types fail immediately, with no request to clear.
			dispatchOnFailed();
			return;
		}
	}

    /**
     * _result is created lazily, so it stays null until the first item is added.
     */
    private void addPlaylistItemToResult(PlayerPlaylistItem playlistItem) {

        if(_result == null)
            _result = new LinkedList<>();

        _result.add(playlistItem);
    }

	/**
	 * Safe to call repeatedly: each request is handled only when non-null and is nulled
	 * afterwards.
	 */
	private void clear() {

        if(_getAuthHash != null) {
            _getAuthHash.removeAllListeners(this);
            _dataService.cancelRequest(_getAuthHash);
            _getAuthHash = null;
        }

        if(_getPLSPlaylistRequest != null) {
            _getPLSPlaylistRequest.removeAllListeners(this);
            _dataService.cancelRequest(_getPLSPlaylistRequest);
            _getPLSPlaylistRequest = null;
        }

        if(_getSmartAds != null) {
            _getSmartAds.removeAllListeners(this);
            _dataService.cancelRequest(_getSmartAds);
            _getSmartAds = null;
        }
    }

    @Override
    public void cancel() {
        // Requests are cancelled and their listeners removed before the superclass marks the
        // command cancelled, so no late signal can dispatch afterwards.
        clear();
        super.cancel();
    }

    @Override
    public Command<List<PlayerPlaylistItem>, Void> clone() {

        // The clone takes the same dependencies and item directly, not from the graph, so its
        // model field is not injected.
        ResolvePlayerPlaylistItem command = new ResolvePlayerPlaylistItem(_dataService, _resources, _context, _playerTokenParamsGenerator);
        command.init(_playlistItem);
        return command;
    }

}
