/*
 * Opens the system chooser to compose an email, built as a mailto URI from the recipient, subject
 * and body given to init. The command then reports completion at once.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

public class SendEmailMessage extends Command<Void, Void> {
	private String to;
	private String title;
	private String message;
	@Inject @Named("current")
	Activity currentActivity;
	@Inject
	Resources resources;
	@Inject
	Provider<SendEmailMessage> cloneProvider;

	public SendEmailMessage init(String to, String title, String message) {
		this.to = to;
		this.title = title;
		this.message = message;
		return this;
	}

	@Override
	public void run() {
		super.run();

		StringBuffer query = new StringBuffer();
		query.append("mailto:" + to);
		if (title != null || message != null) {
			query.append("?");
		}
		if (title != null) {
			query.append("subject=" + Uri.encode(title));
		}
		if (title != null && message != null) {
			query.append("&");
		}
		if (message != null) {
			query.append("body=" + Uri.encode(message));
		}

		Uri uri = Uri.parse(query.toString());
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(uri);
		currentActivity.startActivity(Intent.createChooser(intent, null));

		// Completion fires as soon as the chooser is started, not when the mail is sent.
		dispatchOnComplete();
	}

	@Override
	public SendEmailMessage clone() {
		return cloneProvider.get().init(to, title, message);
	}
}
