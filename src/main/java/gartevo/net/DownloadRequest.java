/*
 * Holds one download's id, URL and target file, plus progress (starting at 0), priority and status
 * (starting PENDING). Each of these three is a ValueObject created with the same owner. The
 * getters return the ValueObjects themselves, so callers change values through them, as
 * DownloadManager does with setValue(priority, owner).
 */
package gartevo.net;

import java.io.File;
import java.net.URL;

import gartevo.data.ValueObject;

public class DownloadRequest
{

	private int _id;
	private URL _url;
	private File _file;
	private ValueObject<Float> _progress;
	private ValueObject<Integer> _priority;
	private ValueObject<DownloadRequestStatus> _status;

	// Ctor

	public DownloadRequest(int id, URL url, File file, int priority, Object owner)
	{
		_id = id;
		_url = url;
		_file = file;
		_progress = new ValueObject<Float>(0f, owner);
		_priority = new ValueObject<Integer>(priority, owner);
		_status = new ValueObject<DownloadRequestStatus>(DownloadRequestStatus.PENDING, owner);
	}

	// Properties

	public int getId()
	{
		return _id;
	}

	public URL getURL()
	{
		return _url;
	}

	public File getFile()
	{
		return _file;
	}

	public ValueObject<Float> getProgress()
	{
		return _progress;
	}

	public ValueObject<Integer> getPriority()
	{
		return _priority;
	}

	public ValueObject<DownloadRequestStatus> getStatus()
	{
		return _status;
	}

}
