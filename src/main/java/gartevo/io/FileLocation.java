/*
 * Pairs an optional Android storage root with a path relative to it; the single-argument
 * constructor leaves the storage null.
 */
package gartevo.io;

public class FileLocation
{
	protected String			_relativePath					= null;
	protected AndroidStorage	_storage;

	public FileLocation(AndroidStorage storage, String relativePath)
	{
		_storage = storage;
		_relativePath = relativePath;
	}

	public FileLocation(String relativePath)
	{
		this(null, relativePath);
	}

	public AndroidStorage getStorage()
	{
		return _storage;
	}

	public String getRelativePath()
	{
		return _relativePath;
	}
}
