/*
 * Parses the response of a user login or info request into a GetUserInfoResult holding a logged-in
 * User. UserTask decides success or failure from the status element; on success the user's id and
 * optional image come from data/User, while login and password are the values given to the
 * constructor.
 */
package pl.aldenex.service.tasks;

import com.zehfernando.data.xml.XML;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.User;
import pl.aldenex.service.results.GetUserInfoResult;

public class GetUserInfo extends UserTask<GetUserInfoResult> {

	/**
	 * Kept only to copy into the User, since the response carries no credentials.
	 */
	private String _login;
	private String _password;
	
	
	public GetUserInfo(String url, String login, String password) {
		super(url);
		
		_login = login;
		_password = password;
	}
	
	
	@Override
	protected GetUserInfoResult parseData(String data) {
		GetUserInfoResult baseResult = super.parseData(data);
		
		if (baseResult == null) return null;
		
		// Failed result, return it
		if (baseResult.status == FAILED) return baseResult;
		
		try {
			
			XML xml = new XML(data);
			
			// Get data
			
			XML dataXML = xml.getChild("data");
			if (dataXML == null) return null;
			
			// Get user info
			
			XML userXML = dataXML.getChild("User");
			if (userXML == null) return null;
			
			XML idXML = userXML.getChild("id");
			// An absent or blank id means no usable user, so the whole result becomes null even
			// though the status was OK.
			if (idXML == null || idXML.getText().length() == 0) return null;
			
			// Create model
		
			GetUserInfoResult r = baseResult;
			
			r.user = new User();
			r.user.id = idXML.getText();
			// A successful parse always marks the user as logged in.
			r.user.loginStatus.setValue(LoginStatus.LOGGED_IN);
			r.user.login = _login;
			r.user.password = _password;
			
			XML imageXML = userXML.getChild("image");
			// The image is optional; without it the User keeps whatever image default its class
			// sets.
			if (imageXML != null && imageXML.getText().length() > 0) r.user.image = imageXML.getText();
			
			return r;
			
		} catch (Exception e) {
			
		}
		
		// Reached only when parsing throws.
		return null;
	}
	
	
	@Override
	protected Class getResultClass() {
		return GetUserInfoResult.class;
	}
	
}
