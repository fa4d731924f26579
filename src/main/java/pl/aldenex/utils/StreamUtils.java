/*
 * Filters a stream list down to those whose mimeType is MimeType.VIDEO_MP4, into a new list; null
 * input gives an empty list.
 */
package pl.aldenex.utils;

import java.util.LinkedList;
import java.util.List;

import gartevo.io.MimeType;
import gartevo.os.Build;

import pl.aldenex.model.Stream;

public class StreamUtils
	{
	public static List<Stream> getCompatibleVideoStreams(List<Stream> streams)
		{
		List<Stream> compatibleStreams = new LinkedList<Stream>();
		
		if (streams == null)
			return compatibleStreams;
		
		// The new list is still empty here, so this branch runs on every call.
		if (Build.VERSION.SDK_INT < 16 || compatibleStreams.size() == 0)
			{
			for (Stream stream : streams)
				{
				if (stream.mimeType == MimeType.VIDEO_MP4)
					compatibleStreams.add(stream);
				}
			}
		return compatibleStreams;
		}
	}
