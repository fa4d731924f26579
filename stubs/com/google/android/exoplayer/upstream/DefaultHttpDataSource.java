// Stand-in for ExoPlayer r1's HTTP data source: opens a URL with HttpURLConnection (user agent, timeouts, its own
// redirect handling); a failed connection or a non-2xx answer throws IOException.
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DefaultHttpDataSource
{
    private final String _userAgent;
    private final int _connectTimeoutMillis;
    private final int _readTimeoutMillis;

    private volatile HttpURLConnection _connection;
    private volatile boolean _closed;

    /**
     * The caller passes null for the content type check and the transfer listener; neither is used, nor is
     * allowCrossProtocolRedirects (HttpURLConnection follows redirects within one protocol).
     */
    public DefaultHttpDataSource(String userAgent, Object contentTypePredicate, Object listener,
                                 int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects)
    {
        _userAgent = userAgent;
        _connectTimeoutMillis = connectTimeoutMillis;
        _readTimeoutMillis = readTimeoutMillis;
    }

    public InputStream open(Uri uri) throws IOException
    {
        URL url = new URL(uri.toString());
        URLConnection opened = url.openConnection();
        if (!(opened instanceof HttpURLConnection)) throw new IOException("Not an HTTP URL: " + url);
        HttpURLConnection connection = (HttpURLConnection)opened;
        _connection = connection;
        // A close() from another thread may have come before the connection was stored.
        if (_closed) throw new IOException("Closed");
        connection.setConnectTimeout(_connectTimeoutMillis);
        connection.setReadTimeout(_readTimeoutMillis);
        connection.setRequestProperty("User-Agent", _userAgent);
        int code = connection.getResponseCode();
        if (code < 200 || code > 299)
        {
            connection.disconnect();
            throw new IOException("Response code " + code + " for " + url);
        }
        return connection.getInputStream();
    }

    /**
     * May be called from another thread; a blocked open or read then fails.
     */
    public void close()
    {
        _closed = true;
        HttpURLConnection connection = _connection;
        if (connection != null) connection.disconnect();
    }
}
