/*
 * The application user: an Item with login credentials and an image, plus a login status and a
 * favourites list, each wrapped in a ValueObject.
 */
package pl.aldenex.model;

import java.util.ArrayList;
import java.util.List;

import gartevo.data.ValueObject;

public class User extends Item {

	/**
	 * After Item's checks, compares login, name, url, loginStatus and favourites, where name and
	 * url repeat checks Item already made. loginStatus and favourites compare through
	 * ValueObject's equals.
	 */
	@Override
	public boolean equals(Object o) {
		if(this == o)
			return true;
		if(!super.equals(o))
			return false;
		if(o == null || !this.getClass().equals(o.getClass()))
			return false;
		
		User that = (User)o;
		
		if(!(this.login == null ? that.login == null : this.login.equals(that.login)))
			return false;
		
		if(!(this.name == null ? that.name == null : this.name.equals(that.name)))
			return false;
		
		if(!(this.url == null ? that.url == null : this.url.equals(that.url)))
			return false;
		
		if(!(this.loginStatus == null ? that.loginStatus == null : this.loginStatus.equals(that.loginStatus)))
			return false;
		
		if(!(this.favourites == null ? that.favourites == null : this.favourites.equals(that.favourites)))
			return false;
		
		return true;
	}

	public String login;
	public String password;
	public String image;
	public ValueObject<LoginStatus> loginStatus;
	public ValueObject<List<Song>> favourites;
	
	/**
	 * Starts logged out, with no login or password and an empty favourites list.
	 */
	public User() {
		
		loginStatus = new ValueObject<LoginStatus>(LoginStatus.LOGGED_OUT);
		login = null;
		password = null;
		favourites = new ValueObject<List<Song>>(new ArrayList<Song>());
		
	}
	
	/**
	 * Scans the favourites list for the first song whose id equals the argument. Returns null when
	 * favourites is null or nothing matches.
	 */
	public Song getFavouriteById(String id) {
		
		if(favourites == null) {
			return null;
		}
		
		for(Song song : favourites.getValue()) {
			if(song.id.equals(id)) {
				return song;
			}
		}
		
		return null;
		
	}
	
}
