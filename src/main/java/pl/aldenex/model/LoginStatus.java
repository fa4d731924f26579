/*
 * The two login states; a new User starts in LOGGED_OUT.
 */
package pl.aldenex.model;

public enum LoginStatus {

	LOGGED_IN, LOGGED_OUT,
	
}
