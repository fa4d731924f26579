/*
 * Action that carries only a URL string.
 */
package pl.aldenex.model;

public class NavigateToURL implements Action {
	
	public String url;

}
