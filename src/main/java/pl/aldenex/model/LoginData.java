package pl.aldenex.model;

/**
 * What the login form sends: the login and password as typed.
 */
public class LoginData {

	public String login;
	public String password;

	public LoginData(String login, String password) {
		this.login = login;
		this.password = password;
	}

}
