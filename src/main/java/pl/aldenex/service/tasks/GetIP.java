package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

/**
 * Reads this device's public address, which the server answers as plain text.
 */
public class GetIP extends DataServiceTask<String>
{
	public GetIP(String url, DiscCacheAware cache, boolean preventCache)
	{
		super(url, cache, preventCache);
	}


	/** Parses data */
	@Override
	protected String parseData(String data)
	{
		// Surrounding white space is dropped; an answer with nothing else in it is a failure.
		String ip = data.trim();
		return ip.length() > 0 ? ip : null;
	}
}
