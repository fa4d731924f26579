/*
 * Result task for removing a user favourite, which turns the server's "not a favourite" code into
 * error value 1 while the status stays FAILED.
 */
package pl.aldenex.service.tasks;

import pl.aldenex.service.results.RemoveFromUserFavouritesResult;

public class RemoveFromUserFavourites extends UserTask<RemoveFromUserFavouritesResult> {

	protected static final int NOT_A_USER_FAVOURITE = -1;

	public RemoveFromUserFavourites(String url) {
		super(url);
	}

	
	// Removing a song that is not a favourite counts as success
	@Override
	protected int parseErrorCode(String value) {
		try {
			int iValue = Integer.parseInt(value);
			// -1 parses before the base mapping, which would otherwise give UNKNOWN, also -1.
			if (iValue == NOT_A_USER_FAVOURITE) return 1;
		} catch (Exception e) {
			
		}
		
		return super.parseErrorCode(value);
	}
	
	
	@Override
	protected Class getResultClass() {
		return RemoveFromUserFavouritesResult.class;
	}
	
}
