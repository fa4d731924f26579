/*
 * User task result that carries a user record next to the inherited status and error codes.
 */
package pl.aldenex.service.results;

import pl.aldenex.model.User;

public class GetUserInfoResult extends UserTaskResult {
	
	public User user;

}
