/*
 * Serializable VOD category with two lists of groups and a URL for loading each list; both lists
 * start empty.
 */
package pl.aldenex.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VODCategory implements Serializable {
	
	public String id;
	public String name;
	/**
	 * The Group<?> wildcard lets either list hold movie groups, series or seasons.
	 */
	public List<Group<?>> availableMovieGroups;
	public List<Group<?>> movieGroups;
	public String availableMovieGroupsListURL;
	public String movieGroupsListURL;
	
	public VODCategory() {

		availableMovieGroups = new ArrayList<Group<?>>();
		movieGroups = new ArrayList<Group<?>>();
		
	}

}
