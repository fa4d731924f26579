/*
 * Reports media playback to a script that runs inside a hidden WebView. The constructor loads the
 * script page from a raw resource and exposes JavaUtils to it as javaUtils. newStream, event and
 * closeStream turn their arguments into javascript: URLs that call functions of the script's
 * gemiusStream object. call sends these URLs only after the script signals readiness through
 * onGemiusStreamReady; until then they wait in _callsQue and are replayed in order, through the
 * given handler, when the signal arrives.
 */
package gartevo.gemius;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import gartevo.data.Pair;
import gartevo.lib.R;

@SuppressLint("SetJavaScriptEnabled")
public class GemiusStream
{
	private Handler _handler;
	private boolean _isReady = false;
	private WebView _javascriptVM;
	private GemiusStreamConfiguration _config;
	private List<String> _callsQue = new LinkedList<String>();
	
	/**
	 * The script calls these methods, and the WebView runs them on its own background thread. With
	 * no configuration, log still logs and the getters return false or empty strings.
	 */
	private class JavaUtils
	{
		@JavascriptInterface
		public void log(String msg)
		{
			if (_config == null || _config.debug)
				Log.i("GemiusStream", msg);
		}
		
		@JavascriptInterface
		public boolean isDebug()
		{
			return _config != null ? _config.debug : false;
		}
		
		@JavascriptInterface
		public String getHref()
		{
			return _config != null ? _config.href : "";
		}
		
		@JavascriptInterface
		public void onGemiusStreamReady()
		{
			// Posting to the handler moves the ready flag and queue replay onto the handler's
			// thread. _isReady is set before the loop so each replayed call goes straight to
			// loadUrl instead of being added back to the list being iterated.
			_handler.post(new Runnable()
				{
					public void run()
					{
						_isReady = true;
						for (String s : _callsQue)
							call(s);
						_callsQue.clear();
					}
				});
		}
		
		@JavascriptInterface
		public String getHitCollector()
		{
			return _config != null ? _config.HITCOLLECTOR : "";
		}
	}
	
	private static class JavascriptVMClient extends WebViewClient
	{
		public void onLoadResource(WebView webView, String s)
		{
			super.onLoadResource(webView, s);
		}
	}
	
	private static class JavascriptVMChromeClient extends WebChromeClient
	{
		private void logInfoMessage(String s)
		{
			Log.i("GemiusStream", s);
		}
		
		private void logErrorMessage(String s)
		{
			Log.e("GemiusStream", s);
		}
		
		/**
		 * Returning true marks the console message as handled. Errors go to the error log and
		 * every other level goes to the info log, with the script line number appended.
		 */
		public boolean onConsoleMessage(ConsoleMessage consoleMessage)
		{
			String s = consoleMessage.message() + " -- line " + consoleMessage.lineNumber();
			
			switch (consoleMessage.messageLevel())
			{
				case ERROR:
					logErrorMessage(s);
					break;
					
				case DEBUG:
				case LOG:
				case TIP:
				case WARNING:
				default:
					logInfoMessage(s);
					break;
			}
			
			return true;
		}
	}

	public GemiusStream(Context context, Handler handler, GemiusStreamConfiguration config)
	{
		_config = config;
		_handler = handler;
		_javascriptVM = new WebView(context);
		// The cookie manager is a process-wide singleton, so this turns on cookie acceptance for
		// every WebView in the app.
		CookieManager.getInstance().setAcceptCookie(true);
		_javascriptVM.getSettings().setJavaScriptEnabled(true);
		_javascriptVM.setWebViewClient(new JavascriptVMClient());
		_javascriptVM.setWebChromeClient(new JavascriptVMChromeClient());
		_javascriptVM.addJavascriptInterface(new JavaUtils(), "javaUtils");
		
		InputStream inputStream = context.getResources().openRawResource(R.raw.gemius_stream);
		String myData = "";
		Scanner scanner = new Scanner(inputStream);
		// The \A delimiter matches only at the start of input, so the whole resource comes back as
		// one token; an empty resource leaves myData empty.
		scanner.useDelimiter("\\A");
		if (scanner.hasNext())
			myData = scanner.next();
		
		scanner.close();
		try
		{
			inputStream.close();
		}
		catch (Exception e)
		{
		}
		
		_javascriptVM.loadDataWithBaseURL("http://www.player.example", myData, "text/html", "UTF-8", "");
		
		String applicationName = getApplicationName(context);
		// If reading the package info throws, userAgent stays null and the WebView keeps its
		// default agent; the agent is also left unset when the app has no label.
		String userAgent = null;
		try
		{
			userAgent = getApplicationName(context) + "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	        userAgent += " (" + Build.MODEL + " Build/" + Build.ID + "; Android " + Build.VERSION.RELEASE + ")";
		}
		catch (Exception e)
		{
		}
		
		if (userAgent != null && applicationName != null)
			_javascriptVM.getSettings().setUserAgentString(userAgent);
	}
	
	/**
	 * Prefers the label string resource; when labelRes is 0, it asks the package manager for the
	 * label and returns null if the package is not found.
	 */
	public static String getApplicationName(Context context)
	{
		int resId = context.getApplicationInfo().labelRes;
		if (resId > 0)
			return context.getString(resId);
		
		PackageManager pmgr = context.getPackageManager();
		ApplicationInfo ai = null;
		try
		{
			ai = pmgr.getApplicationInfo(context.getApplicationInfo().packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e){}
		return (String)(ai != null ? pmgr.getApplicationLabel(ai) : null);
	}
	
	public void newStream(String playerId, String streamId, double position, List<Pair<String,String>> globalParams, List<Pair<String,String>> programsParams, int[] videoAds)
	{
		// Arguments, in order: the escaped player and stream ids, the position rounded to a whole
		// number (12.6 becomes 13), the global and program parameter arrays, the configured
		// identifier and hit collector, then the ad array. A null list becomes an empty array.
		String cmd = "javascript:gemiusStream.newStream(" + "\"" + escapeJs(playerId) + "\",\"" + escapeJs(streamId) + "\"," + Math.round(position);
		
		boolean isFirst = true;
		if (globalParams != null)
		{
			cmd += ",[";
			for (Pair<String,String> param : globalParams)
			{
				if (isFirst)
					isFirst = false;
				else
					cmd += ",";
				// isFirst puts commas only between entries, e.g. two pairs give
				// [{name:"a",value:"1"},{name:"b",value:"2"}].
				cmd += "{name:\"" + escapeJs(param.getKey()) + "\",value:\"" + escapeJs(param.getValue()) + "\"}";
			}
			cmd += "]";
		}
		else
			cmd += ",[]";
		
		isFirst = true;
		if (programsParams != null)
		{
			cmd += ",[";
			for (Pair<String,String> param : programsParams)
			{
				if (isFirst)
					isFirst = false;
				else
					cmd += ",";
				cmd += "{name:\"" + escapeJs(param.getKey()) + "\",value:\"" + escapeJs(param.getValue()) + "\"}";
			}
			cmd += "]";
		}
		else
			cmd += ",[]";
		
		cmd += ", \"" + escapeJs(_config != null ? _config.IDENTYFIKATOR : "") + "\"";
		cmd += ", \"" + escapeJs(_config != null ? _config.HITCOLLECTOR : "") + "\"";
		
		isFirst = true;
		if (videoAds != null)
		{
			cmd += ",[";

			for (int ad : videoAds)
			{
				if (isFirst)
					isFirst = false;
				else
					cmd += ",";
				cmd += ad;
			}
			cmd += "]";
		}
		else
			cmd += ",[]";
		
		cmd += ");";
		call(cmd);
	}
	
	public void event(String playerId, String streamId, double position, GemiusStreamEvent gemiusEvent)
	{
		String cmd = "javascript:gemiusStream.event(" + "\"" + escapeJs(playerId) + "\",\"" + escapeJs(streamId) + "\"," + Math.round(position) + ",";

		cmd += "\"";
		// Each listed event becomes its script name as a quoted string; any other constant is sent
		// as unknown.
		switch (gemiusEvent)
		{
			case BUFFERING:
				cmd += "buffering";
				break;
			case PAUSED:
				cmd += "paused";
				break;
			case PLAYING:
				cmd += "playing";
				break;
			case STOPPED:
				cmd += "stopped";
				break;
			case SEEKING_STARTED:
				cmd += "seekingStarted";
				break;
			case COMPLETE:
				cmd += "complete";
				break;
			default:
				cmd += "unknown";
				break;
		}
		cmd += "\"";

		cmd += ");";
		call(cmd);
	}
	
	public void closeStream(String playerId, String streamId, double position)
	{
		String cmd = "javascript:gemiusStream.closeStream(" + "\"" + escapeJs(playerId) + "\",\"" + escapeJs(streamId) + "\"," + Math.round(position) + ");";
		call(cmd);
	}
	
	private static String escapeJs(String value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '-' || c == '_' || c == '.' || c == ':' || c == '/')
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int)c));
		}
		return sb.toString();
	}
	
	private void call(String cmd)
	{
		if (_isReady)
		{
			if (_config != null && _config.debug)
				Log.i("JSCall", cmd);
			
			_javascriptVM.loadUrl(cmd);
		}
		else
			_callsQue.add(cmd);
	}

	public boolean isReady()
	{
		return _isReady;
	}

	/**
	 * Mutable settings read on each use; debug controls logging of javaUtils.log messages and of
	 * sent commands.
	 */
	public static class GemiusStreamConfiguration
	{
		public String HITCOLLECTOR = "http://spl.hit.gemius.pl";
		public String IDENTYFIKATOR;
		public String href;
		public boolean debug = false;
	}
}
