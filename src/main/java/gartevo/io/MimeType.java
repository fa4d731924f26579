/*
 * Maps MIME strings to a small set of media kinds, where one kind may accept several aliases but
 * prints only its first.
 */
package gartevo.io;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Locale;

public enum MimeType
{
	AUDIO_MP3("audio/mpeg"),
	AUDIO_M3U("audio/x-mpegurl", "audio/mpegurl"),
	VIDEO_MP4("video/mp4"),
	IMAGE_JPEG("image/jpeg"),
	APPLICATION_M3U8("application/x-mpegurl"),
	APPLICATION_ZIP("application/zip");

	private static HashMap<String, MimeType>	_map	= new HashMap<String, MimeType>();

	protected String[]							_types	= null;

	/**
	 * Indexes every alias, so both audio/x-mpegurl and audio/mpegurl resolve to AUDIO_M3U.
	 */
	static
	{
		for (MimeType type : values())
		{
			for (String mime : type._types)
				_map.put(mime, type);
		}
	}

	MimeType(String... types)
	{
		_types = types;
	}

	@Override
	public String toString()
	{
		return _types[0];
	}

	/**
	 * Lower-cases with the root locale so matching ignores case; unknown strings give null.
	 */
	@SuppressLint("DefaultLocale")
	public static MimeType fromString(String string)
	{
		return _map.get(string.toLowerCase(Locale.ROOT));
	}
}
