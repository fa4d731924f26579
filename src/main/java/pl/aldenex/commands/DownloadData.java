/*
 * Runs one download of a URL as a command and hands back the bytes as its result. `init` stores
 * the URL and the cache flag, and `run` then asks the data service for a request. The request's
 * completion or failure listener clears the request and then dispatches the matching outcome.
 * `cancel` goes through the same `clear` step, so the request's listeners are detached and the
 * request is cancelled on every exit path.
 */
package pl.aldenex.commands;

import javax.inject.Inject;

import gartevo.signals.SignalListener;

import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;

/**
 * Downloads data (bytes stored as byte array) with given URL.
 */
public class DownloadData extends Command<byte[], Void> {

    private DataServiceRequest<byte[]> _request;
    private DataService _dataService;
    private String _url;
    private boolean _preventCache;

    @Inject
    public DownloadData(DataService dataService) {
        _dataService = dataService;
    }

    /**
     * @param url String with URL.
     * @param preventCache Should data service prevent the cache downloading.
     */
    public DownloadData init(String url, boolean preventCache) {
        _url = url;
        _preventCache = preventCache;
        return this;
    }

    @Override
    public void run() {
        // Does nothing unless the command is still PENDING.
        if (_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        // A null or empty URL fails at once, so the data service is never asked for an empty
        // address.
        if (_url == null || _url.equals("")) {
            dispatchOnFailed();
            return;
        }

        _request = _dataService.getUrl(_url, _preventCache);

        // The listeners are added with this command as their owner, so that `clear` can remove
        // them all with `removeAllListeners(this)`.
        _request.getOnComplete().add(new SignalListener<DataServiceRequest<byte[]>>(this) {

            @Override
            public void onSignal(DataServiceRequest<byte[]> signalData) {
                clear();
                _result = signalData.getResult().getValue();
                dispatchOnComplete();
            }
        });
        _request.getOnFailed().add(new SignalListener<DataServiceRequest<byte[]>>(this) {

            @Override
            public void onSignal(DataServiceRequest<byte[]> signalData) {
                clear();
                dispatchOnFailed();
            }
        });
    }

    /**
     * Detaches this command's listeners, then cancels the request. Nulling the request makes
     * repeat calls do nothing, for example a cancel after a completion.
     */
    private void clear() {
        if (_request != null) {
            _request.removeAllListeners(this);
            _dataService.cancelRequest(_request);
            _request = null;
        }
    }

    @Override
    public void cancel() {
        clear();
        super.cancel();
    }

    @Override
    public Command<byte[], Void> clone() {
        // The copy shares the data service and repeats `init` with the same URL and flag, but it
        // starts with no request or result.
        return new DownloadData(_dataService).init(_url, _preventCache);
    }
}
