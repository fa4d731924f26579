/*
 * Video is an Item that adds a list of streams and playback metadata, and overrides equals so two
 * videos match only when the inherited check and every field declared here agree.
 */
package pl.aldenex.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Video extends Item implements Serializable {
public List<Stream> streams = new LinkedList<Stream>();
  
  public int duration;
  public String programIdGSC;
  public String typologyGSC;
  public int genreGemiusId;
  public int protectionLevel;
  
	@Override
	public boolean equals(Object o) 
	{
		if (this == o)
		{
			return true;
		}
		
		// The inherited Item comparison runs first, so two videos that differ in any inherited
		// state never reach the field checks below.
		if ((super.equals(o) == false))
		{
			return false;
		}
		
		// Comparing exact runtime classes means a Video never equals a subclass instance, even
		// when every field matches.
		if ((o == null) || (!this.getClass().equals(o.getClass())))
		{
			return false;
		}

		Video comparedVideo = (Video)o;

		if (this.duration != comparedVideo.duration)
		{
			return false;
		}

		if (this.genreGemiusId != comparedVideo.genreGemiusId)
		{
			return false;
		}

		if (this.protectionLevel != comparedVideo.protectionLevel)
		{
			return false;
		}

		// Each reference field is compared null-safely: both null counts as equal, one null does
		// not. The streams lists are compared element by element, in order.
		if (this.streams == null ? comparedVideo.streams != null : this.streams.equals(comparedVideo.streams) == false)
		{
			return false;
		}

		if (this.typologyGSC == null ? comparedVideo.typologyGSC != null : this.typologyGSC.equals(comparedVideo.typologyGSC) == false)
		{
			return false;
		}

		if (this.programIdGSC == null ? comparedVideo.programIdGSC != null : this.programIdGSC.equals(comparedVideo.programIdGSC) == false)
		{
			return false;
		}

		return true;
	}
}
