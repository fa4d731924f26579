/*
 * Profile record whose int id is matched by Model.getFacebookProfileById. The no-arg constructor
 * leaves every field at its default value.
 */
package pl.aldenex.model;

public class FacebookProfile {

	public int id;
	public String name;
	public String url;
	public int icon;
	
	public FacebookProfile() {
		
	}
	
	public FacebookProfile(int id, String name, String url, int icon) {
		
		this.id = id;
		this.name = name;
		this.url = url;
		this.icon = icon;
		
	}
	
}
