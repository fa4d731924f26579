package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.util.Map;

/*
 * Gets a temporary and secure URL to a resource
 * */
public class GetSecureLink extends DataServiceTask<String>
{
	/** Constructor (not caching data) */
	public GetSecureLink(String url)
	{
		super(url);
	}
	
	
	/** Constructor (caching data) */
	public GetSecureLink(String url, DiscCacheAware memCache, boolean keepOldData)
	{
		super(url, memCache, keepOldData);
	}
	
	
	/** Constructor (caching data) */
	public GetSecureLink(String url, DiscCacheAware memCache, Map<String, Object> params, boolean keepOldData)
	{
		// The params map is handed to the base task as given.
		super(url, memCache, params, keepOldData);
	}
	
	
	/** Parses data */
	@Override
	protected String parseData(String data)
	{
		// The response body is the link itself, returned without trimming or checking.
		return data;
	}
}
