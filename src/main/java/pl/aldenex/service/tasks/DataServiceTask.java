/*
 * Generic background download that delivers a parsed result through signals. execute() creates an
 * in-memory buffer and starts the Downloader, with the POST map when there is one. doInBackground
 * then tries the disc cache, falls back to the network, decodes the bytes as UTF-8 for parseData,
 * and rewrites an existing cache entry on success. onPostExecute dispatches the parsed result or
 * the response code. Subclasses supply parseData; the base version returns null, so a bare
 * DataServiceTask never succeeds.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import gartevo.io.FileUtils;
import gartevo.net.Downloader;
import gartevo.signals.Signal;

import pl.aldenex.service.IDataServiceTask;
import pl.aldenex.utils.NetworkUtils;

public class DataServiceTask<Result> extends Downloader implements IDataServiceTask<Result> {


	/**
	 * Protected so subclass constructors can append query parameters before execute() reads it.
	 */
	protected String _url;

	private Signal<Result> _onComplete = new Signal<Result>();
	private Signal<Integer> _onFailed = new Signal<Integer>();
	private Signal<Void> _onCancelled = new Signal<Void>();
	private Result _result;
	private ByteArrayOutputStream _outputStream;
	/**
	 * 0 means defer to the Downloader's own code. Negative values record where doInBackground
	 * stopped: -2 cancelled, -4 parse failure, -5 served from cache, -6 empty body, -7 connection
	 * not allowed.
	 */
	private int _responseCode = 0;

	private DiscCacheAware _cache;
	/**
	 * When true the cached copy is never read, but a successful download still overwrites an
	 * existing cache file.
	 */
	private boolean _preventCache;
	/**
	 * When not null, execute() uses the POST overload.
	 */
	private Map<String, Object> _postVars;


	/**
	 * With no cache and preventCache true, every run goes to the network and nothing is stored.
	 */
	public DataServiceTask(String pURL) {
		this(pURL, null, true);
	}

	/**
	 * 
	 * @param pURL
	 * @param pCache
	 * @param pPreventCache If set to false, and the file is in cache, the file won't be fetched a second time
	 */
	public DataServiceTask(String pURL, DiscCacheAware pCache, boolean pPreventCache) {
		this(pURL, pCache, null, pPreventCache);
	}

	public DataServiceTask(String pURL, DiscCacheAware pCache, Map<String, Object> pPostVars, boolean pPreventCache) {
		_url = pURL;
		_cache = pCache;
		_preventCache = pPreventCache;
		_postVars = pPostVars;
	}

	public Signal<Result> getOnComplete() {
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

		// A fresh buffer is made for each run. doInBackground closes it and sets it to null after
		// downloading, so execute() must come before each background run.
		_outputStream = new ByteArrayOutputStream();

		if (_postVars != null) {
			execute(_url, _postVars, _outputStream);
		} else {
			execute(_url, _outputStream);
		}
	}


	@Override
	protected Boolean doInBackground(Void args) {

		// Cancellation is checked before the cache, before the network, after the network and
		// after parsing, so work stops early; each of these exits records -2.
		if (isCancelled()) {
			_responseCode = -2;
			return false;
		}

		byte[] content = null;

		File cachedFile = null;
		// A null file means there is no cache entry. A later download is then not stored either,
		// because only an existing entry is rewritten.
		if (_cache != null) cachedFile = _cache.get(getURL());

		if (!_preventCache && cachedFile != null) {

			// The shared file lock serializes this read with writes to the same file, and exists()
			// is checked again while the lock is held.
			FileUtils.FileLock lock = FileUtils.getFileLock(cachedFile);
			synchronized (lock.monitor) {
				if (cachedFile.exists()) content = FileUtils.readData(cachedFile);
			}
			FileUtils.releaseFileLock(lock);

			// An empty cached file, or one that parseData rejects, falls through to the network
			// instead of failing.
			if (content != null && content.length > 0) {

				// Parse data...
				String text = "";
				try {
					text = new String(content, "UTF-8");
				} catch (Exception e) { }

				// If decoding threw, text stays empty and parseData receives the empty string.
				_result = parseData(text);

				if (_result != null) {
					// -5 marks a cache hit; returning true still makes onPostExecute report
					// success.
					_responseCode = -5;
					return true;
				}

			}
		}

		if (isCancelled()) {
			_responseCode = -2;
			return false;
		}

		boolean result = false;

		if (NetworkUtils.isConnectionAllowed()) {
			// super.doInBackground writes the response into _outputStream; the bytes are taken
			// only when it succeeds.
			result = super.doInBackground(args);
			if (result) content = _outputStream.toByteArray();

			try {
				_outputStream.close();
			} catch (Exception e) { }

			_outputStream = null;

		} else {
			result = false;
			_responseCode = -7;
		}

		if (isCancelled()) {
			_responseCode = -2;
			return false;
		}

		// A successful download with no bytes fails with -6 instead of being parsed.
		if (result) {

			// Parse and retrieve it

			if (content == null || content.length == 0) {
				result = false;
				_responseCode = -6;
			} else {

				try {
					// OK
					result = true;

					// An exception while decoding or parsing reaches the catch below and gives -4,
					// the same as a null parse result.
					String text = new String(content, "UTF-8");
					_result = parseData(text);

					if (_result != null) {
						// Checked again after parsing, so a cancelled task neither writes the
						// cache nor reports the result.
						if (isCancelled()) {
							_responseCode = -2;
							return false;
						}
						// An error while writing the cache is ignored, and the parsed result is
						// still returned as success.
						try {
							if(_cache != null) {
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
					} else {
						result = false;
						_responseCode = -4;
					}

				} catch (Exception e) {

					// Parsing error!
					result = false;
					_responseCode = -4;

				}
			}

		} 

		// False here means a failed download, which leaves _responseCode at 0 so the Downloader's
		// code is reported, or one of the -7, -6 and -4 paths.
		return result;

	}



	@Override
	protected void onPostExecute(Boolean result) {

		// On failure it dispatches getResponseCode(), which merges the local code with the
		// Downloader's code.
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


	/**
	 * Default parseData method. Will always return null (ie, parse fail, or no data to parse)
	 * @param pData
	 * @return
	 */
	protected Result parseData(String pData) {
		return null;
	}

	@Override
	public int getResponseCode() {
		// Example: a cache hit returns -5 although no request was made, while a plain failed
		// download leaves 0 here and returns the Downloader's code.
		if (_responseCode != 0) return _responseCode;
		return super.getResponseCode();
	}

}
