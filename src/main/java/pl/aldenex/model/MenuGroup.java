/*
 * Holds a list of menu items, created empty so entries can be added directly.
 */
package pl.aldenex.model;

import java.util.LinkedList;
import java.util.List;

public class MenuGroup {
	
	public List<MenuItem> items;
	
	public MenuGroup() {
		items = new LinkedList<MenuItem>();
	}

}
