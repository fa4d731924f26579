/*
 * Base parser for user-service responses: reads the root status element, creates the subclass's
 * result type by reflection and, on failure, maps the code element to an error value through the
 * overridable parseErrorCode. Subclasses call it first and add their payload only when status is
 * OK.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import org.apache.commons.lang3.math.NumberUtils;

import pl.aldenex.service.results.UserTaskResult;

public class UserTask<Result extends UserTaskResult> extends DataServiceTask<Result> {

	public UserTask(String url) {
		super(url);
	}
	
	
	public UserTask(String url, DiscCacheAware cache, boolean preventCache) {
		super(url, cache, preventCache);
	}
	

	/**
	 * Status values OK and FAILED go into result.status; the negative values are error codes for
	 * result.error.
	 */
	protected static final int UNKNOWN = -1;
	protected static final int OK = 1;
	protected static final int FAILED = 2;
	protected static final int WRONG_PARAMS = -2;
	protected static final int WRONG_LOGIN_OR_PASSWORD = -3;
	
	
	@Override
	protected Result parseData(String data) {
		
		try {
			
			XML xml = new XML(data);
			
			// Get status code
			
			XML statusXML = xml.getChild("status");
			// A missing or non-numeric status gives null, so callers treat null as "unreadable"
			// apart from FAILED.
			if (statusXML == null || !NumberUtils.isNumber(statusXML.getText())) return null;
			
			int status = statusXML.getTextAsInt();
			
			// Create base model
		
			Result r = (Result) getResultClass().newInstance();
			// Any status other than 1, such as 0 or 3, is treated as FAILED.
			if (status == OK) {
				
				// Completed
				r.status = OK;
				
			} else {
				
				// Error
				r.status = FAILED;
				
				// Get error code
				
				XML codeXML = xml.getChild("code");
				// A failed status without a code element yields null rather than a FAILED result.
				if (codeXML == null || codeXML.getText().length() == 0) return null;
				
				r.error = parseErrorCode(codeXML.getText());
				
			}
			
			return r;
			
		} catch (Exception e) {
			
		}
		
		return null;
	}
	
	
	/**
	 * Only -3 and -2 are kept; any other number or non-number becomes UNKNOWN.
	 */
	protected int parseErrorCode(String value) {
		try {
			int i = Integer.parseInt(value);
			if (i == WRONG_LOGIN_OR_PASSWORD) return WRONG_LOGIN_OR_PASSWORD;
			if (i == WRONG_PARAMS) return WRONG_PARAMS;
		} catch (Exception e) {
			
		}
		
		return UNKNOWN;
	}
	
	
	protected Class getResultClass() { return UserTaskResult.class; }
	
}
