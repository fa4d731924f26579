package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import pl.aldenex.model.Model;
import pl.aldenex.services.MyFirebaseMessagingService;

/**
 * Links and intents from outside reaching the app: the link that starts it, links and the
 * playback notification's tap reaching it while it runs, and a push message's link.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentJobsTest {
	private final AppHost host = new AppHost();

	@BeforeClass
	public static void startDataServer() {
		AppHost.startDataServer();
	}

	/** A link starts the app: Preloader loads the stations and Main opens the linked season. */
	@Test
	public void linkStartsTheAppOnItsScreen() {
		host.startAsReturningUser(link("aldenex://series_season/lipowa/lipowa-1"));

		assertTrue(host.texts(), host.waitFor(() -> shows("Sezon", "Przeprowadzka", "Zebranie wspólnoty"), 10000));
	}

	/**
	 * Links reach the running app and open their screens or play; an unknown station changes
	 * nothing; the tap on the playback notification brings its station's player back. A link that
	 * comes while the exit prompt is open closes the prompt.
	 */
	@Test
	public void linksAndTheNotificationReachTheRunningApp() throws Exception {
		host.startAsReturningUser();

		host.back();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		open("aldenex://station_group/spokojnie");
		assertFalse(prompt.isShowing());
		assertTrue(host.texts(), host.waitFor(() -> shows("Stacje", "Spokojnie"), 10000));
		open("aldenex://station/r2");
		assertTrue(host.texts(), host.waitFor(() -> shows("Teraz gramy", "Radio Dwa"), 10000));
		assertNotNull("the playback notification", shadow().getNotification(R.id.PlayerNotification_id));
		open("aldenex://movie/m2");
		assertTrue(host.texts(), host.waitFor(() -> shows("Film", "Most nad rzeką"), 10000));

		open("aldenex://station/nope");
		host.waitFor(() -> false, 500);
		assertTrue(host.texts(), shows("Film", "Most nad rzeką"));
		open("aldenex://series_season/lipowa");
		host.waitFor(() -> false, 500);
		assertTrue(host.texts(), shows("Film", "Most nad rzeką"));
		assertEquals("Radio Dwa", AppHost.graph().get(Model.class).currentStation.getValue().name);

		tap(shadow().getNotification(R.id.PlayerNotification_id));
		assertTrue(host.texts(), host.waitFor(() -> shows("Teraz gramy", "Radio Dwa"), 10000));
	}

	/** Firebase hands a push message with a link to the service; its notification's tap opens the movie. */
	@Test
	public void pushMessageLinkOpensItsScreen() throws Exception {
		host.startAsReturningUser();
		MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

		service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Nowość w katalogu", "Babcia na motorze"),
				Collections.singletonMap("deepLink", "https://www.radio-portal.example/vod/film/m6")));

		Notification notification = shadow().getNotification(0);
		assertEquals("Nowość w katalogu", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Babcia na motorze", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		tap(notification);
		assertTrue(host.texts(), host.waitFor(() -> shows("Film", "Babcia na motorze", "O filmie: Babcia Helena kupuje motocykl i rusza w Polskę."), 10000));
	}

	/** A link as the browser hands it to Android, which finds the app's activity by the manifest's filters. */
	private static Intent link(String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity takes " + uri, target);
		return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
	}

	private void open(String uri) {
		host.launch(link(uri));
	}

	private void tap(Notification notification) throws PendingIntent.CanceledException {
		notification.contentIntent.send();
		host.follow();
	}

	private boolean shows(String... lines) {
		return Arrays.asList(host.texts().split("\n")).containsAll(Arrays.asList(lines));
	}

	private static ShadowNotificationManager shadow() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}
}
