package pl.aldenex.commands;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.model.User;

/**
 * Logs the user out: clears the user's identity and credentials and favourites in the model, then
 * sets LOGGED_OUT. The User object itself is kept, because presenters listen to its values.
 */
public class Logout extends Command<Void, Void> {

	@Inject
	Provider<Logout> cloneProvider;

	@Inject
	Model model;

	@Override
	public void run() {
		super.run();

		User user = model.user;

		user.id = null;
		user.name = null;
		user.image = null;
		user.login = null;
		user.password = null;
		user.favourites.setValue(new ArrayList<Song>());
		// Set last, so status listeners already see the cleared user.
		user.loginStatus.setValue(LoginStatus.LOGGED_OUT);

		dispatchOnComplete();
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
