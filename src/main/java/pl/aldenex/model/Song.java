/*
 * Item with artists, lyrics and streams, whose equality adds these three fields to Item's checks.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

public class Song extends Item {

	/**
	 * Lists compare element by element, so artists use Item's equals and streams use Stream's
	 * equals. A null list equals only another null list.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(!super.equals(o))
			return false;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;
		
		Song that = (Song)o;
		
		if(!(this.artists == null ? that.artists == null : this.artists.equals(that.artists)))
			return false;
		
		if(!(this.lyrics == null ? that.lyrics == null : this.lyrics.equals(that.lyrics)))
			return false;
		
		if(!(this.streams == null ? that.streams == null : this.streams.equals(that.streams)))
			return false;
		
		return true;
	}
	
	/**
	 * None of these three fields is initialized, so each stays null until it is assigned.
	 */
	public ArrayList<Artist> artists;
	public String lyrics;
	public List<Stream> streams;
	
}
