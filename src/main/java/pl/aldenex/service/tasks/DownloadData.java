/*
 * Background download that delivers the raw response bytes instead of parsed data. It uses the
 * same signals, cache read and cache refresh as the parsed data task, but has no POST form. Any
 * non-empty cached file is returned unchanged. Otherwise the bytes come from the network when
 * connections are allowed, and they rewrite an existing cache entry. An empty downloaded body
 * still counts as success.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.ByteArrayOutputStream;
import java.io.File;

import gartevo.io.FileUtils;
import gartevo.net.Downloader;
import gartevo.signals.Signal;

import pl.aldenex.service.IDataServiceTask;
import pl.aldenex.utils.NetworkUtils;

public class DownloadData extends Downloader implements IDataServiceTask<byte[]> {


	private String _url;

	private Signal<byte[]> _onComplete = new Signal<byte[]>();
	private Signal<Integer> _onFailed = new Signal<Integer>();
	private Signal<Void> _onCancelled = new Signal<Void>();
	private byte[] _result;
	private ByteArrayOutputStream _outputStream;
	/**
	 * 0 defers to the Downloader's code; -2 cancelled, -5 served from cache, -7 connection not
	 * allowed.
	 */
	private int _responseCode = 0;

	private DiscCacheAware _cache;
	private boolean _preventCache;
	

	public DownloadData(String pURL) {
		this(pURL, null, true);
	}

	/**
	 * 
	 * @param pURL
	 * @param pCache
	 * @param pPreventCache If set to false, and the file is in cache, the file won't be fetched a second time
	 */
	public DownloadData(String pURL, DiscCacheAware pCache, boolean pPreventCache) {
		_url = pURL;
		_cache = pCache;
		_preventCache = pPreventCache;
	}

	public Signal<byte[]> getOnComplete() {
		return _onComplete;
	}

	public Signal<Integer> getOnFailed() {
		return _onFailed;
	}

	public Signal<Void> getOnCancelled() {
		return _onCancelled;
	}


	// ========================================================================================================================
	// PRTOECTED METHODS

	@Override
	public void execute() {

		// Made for each run and released by doInBackground, so execute() must be called before
		// each run.
		_outputStream = new ByteArrayOutputStream();

		execute(_url, _outputStream);
	}


	@Override
	protected Boolean doInBackground(Void args) {

		if (isCancelled()) {
			_responseCode = -2;
			return false;
		}

		byte[] content = null;

		File cachedFile = null;
		if (_cache != null) cachedFile = _cache.get(getURL());

		// There is no parse step: any non-empty cached bytes end the task as a success.
		if (!_preventCache && cachedFile != null) {

			// The file lock serializes this read with cache writes from other tasks on the same
			// file.
			FileUtils.FileLock lock = FileUtils.getFileLock(cachedFile);
			synchronized (lock.monitor) {
				if (cachedFile.exists()) content = FileUtils.readData(cachedFile);
			}
			FileUtils.releaseFileLock(lock);

			if (content != null && content.length > 0) {


				_result = content;

				_responseCode = -5;
				return true;

			}
		}

		if (isCancelled()) {
			_responseCode = -2;
			return false;
		}

		boolean result = false;

		if (NetworkUtils.isConnectionAllowed()) {
			result = super.doInBackground(args);
			if (result) content = _outputStream.toByteArray();

			try {
				_outputStream.close();
			} catch (Exception e) { }

			_outputStream = null;

		} else {
			_responseCode = -7;
			return false;
		}

		if (isCancelled()) {
			_responseCode = -2;
			return false;
		}

		// After a successful download content is never null, so a zero-length body passes here and
		// is delivered as an empty array.
		if (result && content != null) {

			_result = content;

			try {
				if(_cache != null) {
					// Only an existing cache entry is overwritten. Write errors are ignored and
					// the download still succeeds.
					if(cachedFile != null) {
						// write to same file in cache
						FileUtils.FileLock lock = FileUtils.getFileLock(cachedFile);
						synchronized (lock.monitor) {
							FileUtils.writeData(cachedFile, content);
						}
						FileUtils.releaseFileLock(lock);
					}
				}
			} catch (Exception e) { }
			return true;

		} 

		// Reached only when the download failed; _responseCode is still 0, so getResponseCode
		// reports the Downloader's own code.
		return false;

	}



	@Override
	protected void onPostExecute(Boolean result) {

		if(result) {
			_onComplete.dispatch(_result);
		} else {
			_onFailed.dispatch(getResponseCode());
		}

	}

	@Override
	protected void onCancelled() {

		_onCancelled.dispatch();

	}


	@Override
	public int getResponseCode() {
		// Example: a cache hit reports -5, and an HTTP failure reports whatever code the
		// Downloader recorded.
		if (_responseCode != 0) return _responseCode;
		return super.getResponseCode();
	}

}
