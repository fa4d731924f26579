/*
 * Base result for user tasks. It pairs a status, OK or FAILED, with an error code. The shared
 * codes are negative, and a subclass such as the remove-from-favourites result adds positive ones.
 * Status is 0 until it is set, which matches neither constant.
 */
package pl.aldenex.service.results;

public class UserTaskResult {

	public int status;
	public int error;

	public static class STATUS {
		public static final int OK = 1;
		public static final int FAILED = 2;
	}

	public static class ERROR_CODES {
		public static final int UNKNOWN = -1;
		public static final int WRONG_PARAMS = -2;
		public static final int WRONG_LOGIN_OR_PASSWORD = -3;
	}

}
