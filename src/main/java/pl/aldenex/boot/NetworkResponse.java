/*
 * Holds the outcome of a network request: a success flag, a code, the URL and an optional result
 * object, all public and mutable.
 */
package pl.aldenex.boot;

public class NetworkResponse {
    /**
     * Codes -1 to -7 are all negative and distinct, so none collides with a non-negative code
     * stored in responseCode.
     */
    public static final int RESPONSE_CODE_CANCELLED = -2;
    public static final int RESPONSE_CODE_WRITING_OUTPUT_FAILED = -3;
    public static final int RESPONSE_CODE_UNKNOWN = -1;
    public static final int RESPONSE_CODE_OUTPUT_MALFORMED = -4;
	public static final int RESPONSE_CODE_LOADED_FROM_LOCAL_CACHE = -5;
	public static final int RESPONSE_CODE_EMPTY_RESPONSE = -6;
	public static final int RESPONSE_CODE_NO_INTERNET_CONNECTION = -7;
        
    public int responseCode;
    public String url;
    public boolean success;
    public Object result;

    public NetworkResponse(boolean success, int responseCode, String url) {
        // Leaves result null for responses that carry no payload.
        this(success, responseCode, url, null);
    }
    
    public NetworkResponse(boolean success, int responseCode, String url, Object result) {
        super();
        this.success = success;
        this.responseCode = responseCode;
        this.url = url;
        this.result = result;
    }

}
