package pl.aldenex.model;

/**
 * What a loaded player plays: the radio or a video.
 */
public enum StreamType {

	RADIO, VIDEO

}
