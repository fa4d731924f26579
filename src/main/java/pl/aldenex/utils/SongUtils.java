/*
 * Formats song details for display: it joins artist names, picks an image URL, and checks
 * favourites against the Model stored by init, which must be called before isUserFavourite.
 */
package pl.aldenex.utils;

import java.util.Iterator;

import pl.aldenex.model.Artist;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;

public class SongUtils 
{
	private static Model _model;
	
	public static void init(Model model)
	{
		_model = model;
	}
	
	public static String getArtists(Song song)
	{
		String result = "";
		// A null song or an empty artist list gives ""; names are joined with ", ", so artists A
		// and B give "A, B".
		if (song != null && song.artists != null && song.artists.size() != 0)
		{
    		boolean firstArtist = true;
    		for(Artist a : song.artists)
    		{
    			if (firstArtist)
    				firstArtist = false;
    			else
    				result += ", ";
    			result += a.name;
    		}
		}
		
		return result;
	}
	
	public static String getImageURL(Song song)
	{
		// The song's own image wins; otherwise the first artist with a non-empty image is used,
		// and null is returned if there is none.
		if (song.imageUrl != null && !song.imageUrl.equals(""))
			return song.imageUrl;
		
		Iterator<Artist> i = song.artists.iterator();
		while(i.hasNext())
		{
			Artist a = i.next();
			
			if (a.imageUrl != null && !a.imageUrl.equals(""))
			{
				return a.imageUrl;
			}
		}
		
		return null;
	}
	
	public static boolean isUserFavourite(Song song)
	{
		// indexOf matches by equals, so a different Song object that compares equal also counts as
		// a favourite.
		return (_model.user.favourites.getValue().indexOf(song) >= 0);
	}
}
