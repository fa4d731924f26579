/*
 * Background task that fetches a URL, with optional Basic authentication and a form-encoded POST
 * body, and copies the response bytes into an OutputStream. Settings come from a constructor or an
 * execute overload; either way execute(Void) checks that the URL and output are set before
 * starting the task. doInBackground buffers the body and writes it in chunks of about 1 MiB, or in
 * one call if the body is smaller. Its boolean result and getResponseCode report the outcome,
 * using an HTTP status or one of the negative codes.
 */
package gartevo.net;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import gartevo.concurrent.AsyncTask;

public class Downloader extends AsyncTask<Void, Void, Boolean>
{

	/**
	 * The negative codes mark outcomes with no HTTP status; UNKNOWN equals the -1 that
	 * resolveResponseCode gives when no status can be read.
	 */
	public final static int RESPONSE_CODE_CANCELLED = -2;
	public final static int RESPONSE_CODE_UNKNOWN = -1;
	public final static int RESPONSE_CODE_HTTP_200 = 200;
	public final static int RESPONSE_CODE_WRITING_OUTPUT_FAILED = -3;

	private String _url;
	private String _user;
	private String _password;
	private OutputStream _output;
	private Map<String, Object> _postVars;

	private int _responseCode = RESPONSE_CODE_UNKNOWN;

	// Ctor

	public Downloader()
	{
	}

	public Downloader(String url, String user, String password, Map<String, Object> postVars, OutputStream output)
	{
		_url = url;
		_output = output;
		_user = user;
		_password = password;
		_postVars = postVars;
	}

	public Downloader(String url, OutputStream output)
	{
		this(url, null, null, null, output);
	}

	public Downloader(String url, Map<String, Object> postVars, OutputStream output)
	{
		this(url, null, null, postVars, output);
	}

	public Downloader(String url, String user, String password, OutputStream output)
	{
		this(url, user, password, null, output);
	}

	// Methods

	public void execute()
	{
		execute(null);
	}

	public void execute(String url, OutputStream output)
	{
		execute(url, null, null, null, output);
	}

	public void execute(String url, Map<String, Object> postVars, OutputStream output)
	{
		execute(url, null, null, postVars, output);
	}

	public void execute(String url, String user, String password, OutputStream output)
	{
		execute(url, user, password, null, output);
	}

	/**
	 * Replaces every setting, including those from a constructor, with these arguments (nulls
	 * included) before starting.
	 */
	public void execute(String url, String user, String password, Map<String, Object> postVars, OutputStream output)
	{
		_url = url;
		_output = output;
		_user = user;
		_password = password;
		_output = output;
		_postVars = postVars;
		execute(null);
	}

	@Override
	public synchronized void execute(Void param)
	{
		if(_url == null) throw new NullPointerException("URL not set. Use execute(String url, OutputStream output) or Downloader(String url, OutputStream output).");
		if(_output == null) throw new NullPointerException("Output stream not set. Use execute(String url, OutputStream output) or Downloader(String url, OutputStream output).");
		super.execute(param);
	}

	// Properties

	public String getURL()
	{
		return _url;
	}

	public OutputStream getOutputStream()
	{
		return _output;
	}

	public int getResponseCode()
	{
		return _responseCode;
	}

	@Override
	protected Boolean doInBackground(Void param)
	{
		boolean isHttps = detectHttps(_url);
		// Starts false. It becomes true after output writes succeed, or once a body under 1 MiB is
		// fully buffered, and it is the task's result.
		boolean returnVal = (1 == 0);
		boolean receivedData = (1 == 0);
		boolean writeSucceeded = (1 == 0);
		byte[] data = null;
		// Request loop, currently limited to a single attempt
		for(int j = 0; j <= 0; j++)
		{
			_responseCode = RESPONSE_CODE_UNKNOWN;
			// Stop if the task was cancelled
			if(isCancelled()) {
				_responseCode = RESPONSE_CODE_CANCELLED;
				return returnVal;
			}
			// Pause before this request if it's not the first
			if(j > 0) {
				try {
					Thread.sleep(500);
				} catch(Exception e) {}
				// Stop if the task was cancelled
				if(isCancelled()) {
				   _responseCode = RESPONSE_CODE_CANCELLED;
				   return returnVal;
				}
			}
			URLConnection conn = null;
			InputStream is = null;
			try
			{
				URL url = new URL(_url);
				if(isHttps) conn = (HttpsURLConnection)url.openConnection();
				else conn = url.openConnection();
				if(isHttps && conn instanceof HttpsURLConnection) ((HttpsURLConnection)conn).setInstanceFollowRedirects(true);
				else ((HttpURLConnection)conn).setInstanceFollowRedirects(true);
				conn.setDefaultUseCaches(false);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				// Set authentication if present
				if(_user != null && !_user.equals ("")) {
					// Has password
					if(_password != null && !_password.equals("")) {
						// The header carries Base64 of "user:password" with no line wrapping; with
						// no password only the user name is encoded, without a colon.
						conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode((_user + ":" + _password).getBytes(),  Base64.NO_WRAP)));
					}
					// No password
					else {
						conn.setRequestProperty("Authorization", "Basic " + new String(Base64.encode(_user.getBytes(), Base64.NO_WRAP)));
					}
				}
				// Post data (HTTP POST)
				if(_postVars != null && _postVars.size() > 0)
				{
					StringBuilder builder = new StringBuilder();
					for(Map.Entry<String, Object> entry : _postVars.entrySet())
					{
						if(builder.length() != 0) builder.append('&');
						// Pairs are joined in map iteration order as URL-encoded UTF-8, e.g. {a=1,
						// b="x y"} gives "a=1&b=x+y"; a null value is sent as the text "null".
						builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
					}
					byte[] postData = builder.toString().getBytes("UTF-8");
		            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		            conn.setRequestProperty("Content-Length", String.valueOf(postData.length));
		            // Output must be enabled before getOutputStream, and the body is written here,
		            // before the response is read below.
		            conn.setDoOutput(true);
		            if(conn instanceof HttpURLConnection) ((HttpURLConnection)conn).setRequestMethod("POST");
		            conn.getOutputStream().write(postData);
				}
				// Get data
				conn.connect();
				is = conn.getInputStream();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024 * 2];
				while(true)
				{
					// Stop if the task was cancelled
					if(isCancelled()) break;
					int bytesRead = is.read(buf);
					if(bytesRead <= 0) break;
					baos.write(buf, 0, bytesRead);
					buf = new byte[1024 * 2];
					// Reads in 2 KiB pieces and passes data on only after at least 1 MiB is
					// buffered: a 2.5 MiB body goes out as two chunks of about 1 MiB here, and the
					// rest goes out after the loop.
					if(baos.size() < 1024 * 1024) continue;
					// Write to output
					data = baos.toByteArray();
					baos = new ByteArrayOutputStream();
					// Both branches write the chunk the same way; the first flush also sets
					// receivedData, which later decides where the remainder is written.
					if(receivedData) {
						try {
							_output.write(data);
							returnVal = true;
						} catch(Exception e) {
							returnVal = false;
						}
					}
					else {
						receivedData = true;
						try {
							_output.write(data);
							returnVal = true;
						} catch(Exception e) {
							returnVal = false;
						}
					}
					// A failed chunk write ends reading; receivedData stays true, so the caller
					// later sees WRITING_OUTPUT_FAILED.
					if(returnVal == false) break;
				}
				// Stop if the task was cancelled
				if(isCancelled()) {
					try {
						is.close();
					} catch(Exception e2) {}
					_responseCode = RESPONSE_CODE_CANCELLED;
					return false;
				}
				data = baos.toByteArray();
				try {
					is.close();
				} catch(Exception e2) {}
				try {
					// If no chunk was flushed, the whole body stays in data and is written after
					// the try block; otherwise the remainder is written now, unless an earlier
					// write failed.
					if(!receivedData) {
						returnVal = true;
					}
					else if(returnVal && data  != null && data.length > 0) {
						returnVal = true;
						try {
							_output.write(data);
						} catch(Exception e) {
							returnVal = false;
						}
					}
				} catch(Exception e3) {
					returnVal = false;
				}
				writeSucceeded = returnVal;
			}
			catch(Exception e) {
				// Keep the last write result, then report the server's code unless it was a success
				writeSucceeded = returnVal;
				_responseCode = resolveResponseCode(conn);
				// A 2xx status read after an exception does not describe the failure, so it is
				// reported as UNKNOWN instead.
				if(_responseCode >= 200 && _responseCode < 300) _responseCode = RESPONSE_CODE_UNKNOWN;
				returnVal = false;
				try {
					if(is != null) is.close();
				} catch(Exception e2) {}
				// Drops the HTTP connection after a failure, once the stream is closed.
				if(conn instanceof HttpURLConnection) ((HttpURLConnection)conn).disconnect();
			}
			// Stop if the task was cancelled
			if(isCancelled()) {
				_responseCode = RESPONSE_CODE_CANCELLED;
				return returnVal;
			}
			if(returnVal) {
				returnVal = true;
				// Write data to output
				if(!receivedData) {
					try {
						// Bodies under 1 MiB are written here in a single call; if that fails, the
						// code becomes WRITING_OUTPUT_FAILED and no status is read.
						_output.write(data);
					} catch(Exception e) {
						returnVal = false;
						_responseCode = RESPONSE_CODE_WRITING_OUTPUT_FAILED;
					}
				}
				// Check response code
				if(returnVal) {
					_responseCode = resolveResponseCode(conn);
					// A non-HTTP connection gives -1, and a cancel just here gives -2; the
					// finished transfer is then reported as 200.
					if(_responseCode < 0) {
						_responseCode = RESPONSE_CODE_HTTP_200;
					}
				}
				break;
			}
			// Couldn't write...
			else if(receivedData && !writeSucceeded) {
				// Reached when a chunk write failed, either in the read loop or before an
				// exception sent control to the catch block.
				_responseCode = RESPONSE_CODE_WRITING_OUTPUT_FAILED;
				break;
			}
		}
		return returnVal;
	}

	// Helpers

	private boolean detectHttps(String s)
	{
		return (s.startsWith("https://") || (s.charAt(0) == '/' && s.charAt(1) == '/'));
	}

	private int resolveResponseCode(URLConnection conn)
	{
		// A cancelled task reports CANCELLED even if the server answered.
		if(isCancelled())
		{
			return RESPONSE_CODE_CANCELLED;
		}
		int code = -1;
		try
		{
			// conn is null if the URL could not be built, so the instanceof test fails and -1 is
			// returned; errors from getResponseCode also leave -1.
			if(conn instanceof HttpURLConnection) code = ((HttpURLConnection)conn).getResponseCode();
		}
		catch(Exception e) {}
		return code;
	}

}
