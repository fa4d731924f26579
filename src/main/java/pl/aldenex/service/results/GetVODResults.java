/*
 * Holds regular and promoted groups of items of any type; both lists stay null until they are
 * assigned.
 */
package pl.aldenex.service.results;

import java.util.List;

import pl.aldenex.model.Group;

public class GetVODResults {
	
	public List<Group<?>> groups;
	public List<Group<?>> promotedGroups;

}
