package pl.aldenex.model;

import java.io.Serializable;

/**
 * The audio language of a stream.
 */
public class Language implements Serializable {

	public String id;
	public String name;

	/**
	 * Compares the values, because a language that travelled through an Intent is a copy and must
	 * still match the language of the stream it was chosen from.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;

		Language that = (Language)o;

		if(!(this.id == null ? that.id == null : this.id.equals(that.id)))
			return false;

		if(!(this.name == null ? that.name == null : this.name.equals(that.name)))
			return false;

		return true;
	}

}
