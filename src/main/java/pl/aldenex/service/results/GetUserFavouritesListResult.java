/*
 * User task result that adds a list of favourite songs to the inherited status and error fields.
 */
package pl.aldenex.service.results;

import java.util.List;

import pl.aldenex.model.Song;

public class GetUserFavouritesListResult extends UserTaskResult {

	public List<Song> list;

}
