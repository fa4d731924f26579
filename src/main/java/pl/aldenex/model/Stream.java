/*
 * Serializable description of one stream: URL, aspect ratio, MIME type, id, name, language, uri
 * and quality, with field-based equality.
 */
package pl.aldenex.model;

import java.io.Serializable;

import gartevo.io.MimeType;

public class Stream implements Serializable {

	/**
	 * Requires the same runtime class. aspect uses exact float ==, and mimeType is compared by
	 * reference. quality compares by identity, since Quality does not override equals, so two
	 * Quality objects with the same id are treated as different.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;
		
		Stream that = (Stream)o;
		
		if(!(this.aspect == that.aspect))
			return false;
		
		if(!(this.mimeType == that.mimeType))
			return false;
		
		if(!(this.id == null ? that.id == null : this.id.equals(that.id)))
			return false;
		
		if(!(this.name == null ? that.name == null : this.name.equals(that.name)))
			return false;
		
		if(!(this.url == null ? that.url == null : this.url.equals(that.url)))
			return false;
		
		if(!(this.language == null ? that.language == null : this.language.equals(that.language)))
			return false;
		
		if(!(this.quality == null ? that.quality == null : this.quality.equals(that.quality)))
			return false;
		
		return true;
	}
	
	public String url;
	public float aspect;
	public MimeType mimeType;
	public String id;
	public String name;
	public Language language;
	public String uri;
	public Quality quality;

}
