/*
 * News entry with text fields and a sticky flag that starts false; Model looks entries up by id.
 */
package pl.aldenex.model;

public class News {
	
	public String id;
	public String title;
	public String lead;
	public String content;
	public String imageURL;
	public boolean sticky;
	
	public News() {
		sticky = false;
	}

}
