/*
 * Keeps one DownloadRequest per URL in a list and hands those objects back to callers. Every
 * download overload ends in the synchronized download(URL, File, int): it returns the queued
 * request for an equal URL, changing that request's priority if it differs, or appends a new one.
 * List order matters, because getHighestPriority reads the first entry and prioritizeDownload
 * moves a request to the front.
 */
package gartevo.net;

import android.content.Context;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import gartevo.crypto.Hash;

public class DownloadManager
{

	/**
	 * Base folder for downloads with no destination given; the download overloads without a File
	 * read its absolute path, so it must be set before they are called.
	 */
	private File _defaultDownloadDirectory;
	private int _maxSimultaneousDownloads = 1;
	private ArrayList<DownloadRequest> _downloadRequests = new ArrayList<DownloadRequest>();
	private Context _context;

	//
	// CONSTRUCTORS
	//

	public DownloadManager(Context context)
	{
		_context = context;
	}

	//
	// PROPERTIES
	//

	public File getDefaultDownloadDirectory()
	{
		return _defaultDownloadDirectory;
	}

	public void setDefaultDownloadDirectory(File directory)
	{
		_defaultDownloadDirectory = directory;
	}

	public void setMaxSimultaneousDownloads(int value)
	{
		setMaxSimultaneousDownloads(value, true);
	}

	public void setMaxSimultaneousDownloads(int value, boolean updatePoll)
	{
		_maxSimultaneousDownloads = value;
	}

	public int getMaxSimultaneousDownloads()
	{
		return _maxSimultaneousDownloads;
	}

	public DownloadRequest download(URL url)
	{
		return download(url, false);
	}

	public DownloadRequest download(URL url, boolean uponComplete)
	{
		// With uponComplete the new request takes the priority of the first queued request (a head
		// at 5 gives 5), otherwise 0.
		return download(url, uponComplete ? getHighestPriority() : 0);
	}

	public DownloadRequest download(URL url, int priority)
	{
		String filename = URLUtil.getFilename(url.getPath());
		// URLUtil.getFilename returns "" when the last path segment has no dot, e.g.
		// "/files/readme", so the SHA-256 of the whole URL string becomes the file name.
		if(filename == null || filename.equals("")) filename = Hash.getSHA256UTF8(url.toString());
		return download(url, new File(_defaultDownloadDirectory.getAbsolutePath() + "/" + filename), priority);
	}

	public DownloadRequest download(URL url, File destination)
	{
		return download(url, destination, 0);
	}

	public DownloadRequest download(URL url, File destination, boolean uponComplete)
	{
		return download(url, destination, uponComplete ? getHighestPriority() : 0);
	}

	public synchronized DownloadRequest download(URL url, File destination, int priority)
	{
		// Check if already queued
		for(DownloadRequest request : _downloadRequests)
		{
			// Duplicates are matched on URL alone, so a repeat call with another destination gets
			// back the existing request with its original file.
			if(request.getURL().equals(url))
			{
				// Update priority if necessary
				if(!request.getPriority().getValue().equals(priority)) setDownloadPriority(request, priority);
				return request;
			}
		}
		// Queue new download
		int id = UUID.randomUUID().hashCode();
		// The id is the hash of a random UUID, and lookups by id return the first match in list
		// order. The manager is the owner of the request's values and passes itself again when
		// setting them.
		DownloadRequest downloadRequest = new DownloadRequest(id, url, destination, priority, this);
		_downloadRequests.add(downloadRequest);
		updatePoll();
		return downloadRequest;
	}

	public void cancelDownload(DownloadRequest request)
	{

	}

	public synchronized void setDownloadPriority(DownloadRequest request, int priority)
	{
		if(request == null) return;
		// Requests not in this list are ignored, including the null that getDownloadRequest
		// returns for an unknown id.
		if(_downloadRequests.indexOf(request) == -1) return;
		// Update download priority
		request.getPriority().setValue(priority, this);
		updatePoll();
	}

	public void setDownloadPriority(int requestId, int value)
	{
		setDownloadPriority(getDownloadRequest(requestId), value);
	}

	public synchronized void prioritizeDownload(DownloadRequest request)
	{
		if(request == null) return;
		if(_downloadRequests.indexOf(request) == -1) return;
		// A request already at the front keeps its priority.
		if(_downloadRequests.indexOf(request) == 0) return;
		// Update download priority
		request.getPriority().setValue(getHighestPriority(), this);
		_downloadRequests.remove(request);
		_downloadRequests.add(0, request);
		updatePoll();
	}

	public void prioritizeDownload(int requestId)
	{
		prioritizeDownload(getDownloadRequest(requestId));
	}

	public int getHighestPriority()
	{
		// The null check covers calls after destroy; an empty list also gives 0.
		if(_downloadRequests != null && _downloadRequests.size() > 0)
		{
			Integer priority = _downloadRequests.get(0).getPriority().getValue();
			if(priority != null) return priority;
		}
		return 0;
	}

	public synchronized DownloadRequest getDownloadRequest(int requestId)
	{
		for(DownloadRequest request : _downloadRequests)
		{
			if(request.getId() == requestId) return request;
		}
		return null;
	}

	public void cancelDownload(int requestId)
	{
		cancelDownload(getDownloadRequest(requestId));
	}

	public void cancelAllDownloads()
	{

	}

	private synchronized void updatePoll()
	{

	}

	public void destroy()
	{
		cancelAllDownloads();
		_context = null;
		_downloadRequests = null;
	}

}
