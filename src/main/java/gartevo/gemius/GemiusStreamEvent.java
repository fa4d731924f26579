package gartevo.gemius;

/**
 * Player events GemiusStream.event reports to the stream script.
 */
public enum GemiusStreamEvent
{
	BUFFERING, PAUSED, PLAYING, STOPPED, SEEKING_STARTED, COMPLETE
}
