package pl.aldenex.utils;

import android.content.Context;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's one Gemius stream measurement page (gartevo.gemius.GemiusStream), loaded when the app
 * starts. The app has no Gemius configuration of its own, so the page gets none and sends empty
 * identifiers.
 */
@Singleton
public class GemiusStream
{
	private gartevo.gemius.GemiusStream _stream;

	@Inject
	public GemiusStream(Context context, Handler handler)
	{
		_stream = new gartevo.gemius.GemiusStream(context, handler, null);
	}

	/**
	 * Lets go of the page; the app is closing.
	 */
	public void dispose()
	{
		_stream = null;
	}
}
