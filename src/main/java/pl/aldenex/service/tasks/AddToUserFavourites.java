/*
 * Adds nothing beyond passing the request URL to UserTask, with the plain UserTaskResult as its
 * result type.
 */
package pl.aldenex.service.tasks;

import pl.aldenex.service.results.UserTaskResult;

public class AddToUserFavourites extends UserTask<UserTaskResult> {
	
	public AddToUserFavourites(String pUrl) {
		super(pUrl);
	}

}
