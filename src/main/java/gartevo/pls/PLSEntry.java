package gartevo.pls;

/**
 * One entry of a PLS playlist; a negative length marks a stream.
 */
public class PLSEntry {
	public String title;
	public String url;
	public long length;
	public boolean isStream;
}
