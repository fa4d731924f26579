/*
 * Item that carries a list of members of its type parameter, and extends equality to compare that
 * list.
 */
package pl.aldenex.model;

import java.util.List;

public class Group<ItemType> extends Item {

	/**
	 * Equal only when Item's fields match, the runtime classes are identical, and the two item
	 * lists are both null or equal element by element.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(!super.equals(o))
			return false;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;
		
		@SuppressWarnings("unchecked")
		Group<ItemType> that = (Group<ItemType>)o;
		
		if(!(this.items == null ? that.items == null : this.items.equals(that.items)))
			return false;
		
		return true;
	}

	/**
	 * Not initialized here, so it stays null until it is assigned.
	 */
	public List<ItemType> items;
	
}
