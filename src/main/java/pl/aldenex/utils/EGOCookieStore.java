package pl.aldenex.utils;

import android.webkit.CookieManager;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A java.net.CookieStore kept in the WebView cookie database, which the system saves across runs,
 * so HTTP connections and the app's WebViews share one set of cookies. That database gives back
 * only the names and values of the cookies that a URL gets: cookies read from it have path "/"
 * and no other attributes. getURIs and getCookies know only the URIs stored to in this run.
 */
public class EGOCookieStore implements CookieStore
{
	private Set<URI> _uris = new LinkedHashSet<URI>();

	@Override
	public void add(URI uri, HttpCookie cookie)
	{
		StringBuilder header = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
		if (cookie.getDomain() != null)
			header.append("; Domain=").append(cookie.getDomain());
		if (cookie.getPath() != null)
			header.append("; Path=").append(cookie.getPath());
		// -1 is a session cookie, 0 deletes it.
		if (cookie.getMaxAge() >= 0)
			header.append("; Max-Age=").append(cookie.getMaxAge());
		if (cookie.getSecure())
			header.append("; Secure");
		if (cookie.isHttpOnly())
			header.append("; HttpOnly");

		CookieManager.getInstance().setCookie(uri.toString(), header.toString());
		// Written out at once, because Exit ends the process without waiting.
		CookieManager.getInstance().flush();
		_uris.add(uri);
	}

	@Override
	public List<HttpCookie> get(URI uri)
	{
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();

		// "name1=value1; name2=value2", or null when there are none.
		String header = CookieManager.getInstance().getCookie(uri.toString());
		if (header == null)
			return cookies;

		for (String pair : header.split(";"))
		{
			int separator = pair.indexOf('=');
			if (separator <= 0)
				continue;
			try
			{
				HttpCookie cookie = new HttpCookie(pair.substring(0, separator).trim(), pair.substring(separator + 1).trim());
				cookie.setPath("/");
				cookie.setVersion(0);
				cookies.add(cookie);
			}
			catch (IllegalArgumentException e)
			{
				// A name that java.net does not accept is left to the WebViews.
			}
		}

		return cookies;
	}

	@Override
	public List<HttpCookie> getCookies()
	{
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();
		for (URI uri : _uris)
		{
			for (HttpCookie cookie : get(uri))
			{
				if (!cookies.contains(cookie))
					cookies.add(cookie);
			}
		}
		return cookies;
	}

	@Override
	public List<URI> getURIs()
	{
		return new ArrayList<URI>(_uris);
	}

	@Override
	public boolean remove(URI uri, HttpCookie cookie)
	{
		// Read-back cookies carry only a name, so the name alone tells whether the URL has it.
		boolean present = false;
		for (HttpCookie stored : get(uri))
			present |= stored.getName().equalsIgnoreCase(cookie.getName());
		if (!present)
			return false;

		HttpCookie expired = (HttpCookie) cookie.clone();
		expired.setMaxAge(0);
		add(uri, expired);
		return true;
	}

	@Override
	public boolean removeAll()
	{
		CookieManager.getInstance().removeAllCookies(null);
		_uris.clear();
		return true;
	}
}
