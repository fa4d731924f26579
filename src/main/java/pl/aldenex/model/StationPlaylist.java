/*
 * Wraps a station's current item and its item list in ValueObject holders; items starts with an
 * empty ArrayList.
 */
package pl.aldenex.model;

import java.util.ArrayList;

import gartevo.data.ValueObject;

public class StationPlaylist {

	public ValueObject<Item> current;
	public ValueObject<ArrayList<Item>> items;
	
	public StationPlaylist() {
		
		current = new ValueObject<Item>();
		items = new ValueObject<>(new ArrayList<Item>());
		
	}
	
}
