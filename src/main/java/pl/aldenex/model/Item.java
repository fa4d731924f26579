/*
 * Serializable base for most model objects: shared id, name, url, page, description and image
 * fields, an ad-hoc flag, and a construction timestamp. Its field-by-field equals is the base that
 * subclasses extend by calling super.equals first.
 */
package pl.aldenex.model;

import java.io.Serializable;

public class Item implements Serializable {
	
	/**
	 * Set once in the constructor from the system clock and never compared in equals, so two items
	 * created at different times can still be equal.
	 */
	private long _creationTimeMillis;

	public String url;
	public String page;
	public String id;
	public String name;
	public String description;
	public String imageUrl;
	public boolean adHoc;
	
	public Item() {
		
		adHoc = false;
		_creationTimeMillis = System.currentTimeMillis();
		
	}
	
	public long creationTimeMillis() {
		return _creationTimeMillis;
	}

	/**
	 * Requires the exact same runtime class, so a plain Item never equals a Song with identical
	 * fields. String fields match when both are null or both are equal, and adHoc must match
	 * exactly.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;
		
		Item that = (Item)o;
		
		if(!(this.id == null ? that.id == null : this.id.equals(that.id)))
			return false;
		
		if(!(this.name == null ? that.name == null : this.name.equals(that.name)))
			return false;
		
		if(!(this.imageUrl == null ? that.imageUrl == null : this.imageUrl.equals(that.imageUrl)))
			return false;
		
		if(!(this.url == null ? that.url == null : this.url.equals(that.url)))
			return false;
		
		if(!(this.page == null ? that.page == null : this.page.equals(that.page)))
			return false;
		
		if(!(this.description == null ? that.description == null : this.description.equals(that.description)))
			return false;
		
		if(!(this.adHoc == that.adHoc))
			return false;
		
		return true;
	}
	
}
