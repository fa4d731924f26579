/*
 * User task result that adds a positive error code, for removing an item that is not a favourite,
 * next to the inherited negative codes.
 */
package pl.aldenex.service.results;

public class RemoveFromUserFavouritesResult extends UserTaskResult {

	public static class ERROR_CODES {
		public static final int NOT_A_USER_FAVOURITE = 1;
		
	}
	
}
