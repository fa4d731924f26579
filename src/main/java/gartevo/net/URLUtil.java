/*
 * Static string helpers for URLs: a colon test for absoluteness, joining a relative path to a base
 * with "/", taking a file name from the last path segment, and adding a query with "?" or "&".
 */
package gartevo.net;

public class URLUtil
{

	// Methods

	static public Boolean isAbsolute(String url)
	{
		// Any colon counts, so both "a:b" and "page?t=1:2" are treated as absolute.
		if(url.indexOf(":") == -1) return false;
		return true;
	}

	static public String getAbsoluteURL(String url, String base)
	{
		if(url == null || url.equals("")) return null;
		if(isAbsolute(url)) return url;
		if(base == null || base.equals("")) return null;
		url = base + "/" + url;
		return url;
	}

	static public String getFilename(String url)
	{
		String filename = "";
		String[] parts = url.split("[\\\\/]");
		if(parts != null && parts.length > 0)
		{
			// split drops trailing empty strings, so "/files/" yields "files", which has no dot
			// and gives "".
			String part = parts[parts.length - 1];
			String[] subParts = part.split("\\.");
			if(subParts != null && subParts.length > 1)
			{
				for(int i = 0, l = subParts.length; i < l; i++)
				{
					if(i < subParts.length - 1)
					{
						filename += subParts[i];
						if(i < l - 2) filename += ".";
					}
				}
				// Rebuilds the segment around its dots: "b.tar.gz" gives "b", ".", "tar", then
				// ".gz", i.e. "b.tar.gz"; a segment without a dot gives "".
				filename += "." + subParts[subParts.length - 1];
			}
		}
		return filename;
	}

	static public String appedQuery(String url, String query)
	{
		// "a?x=1" with "y=2" gives "a?x=1&y=2", while "a" gives "a?y=2".
		if(url.indexOf("?") == -1) return url + "?" + query;
		return url + "&" + query;
	}

}
