package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import dataserver.Data;
import gartevo.signals.SignalListener;
import pl.aldenex.activities.Main;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.views.Licenses;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.itemRenderers.RadioSpecialStationItemView;
import pl.aldenex.views.widget.Toolbar;

/**
 * From the app's start: settings, about and licences, the promo bar,
 * and the upkeep jobs (refresh, volume keys, wake lock, cookies, disc cache).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private final AppHost host = new AppHost();

	@BeforeClass
	public static void server() {
		AppHost.startDataServer();
	}

	/**
	 * A default station kept from an earlier run plays at the start (NavigateToDefault); the
	 * settings screen shows it, and what is chosen there is kept in the settings file and applied:
	 * the default substation plays when its station is tapped, and "Wi-Fi only" on the mobile
	 * network that Robolectric reports keeps a station from playing.
	 */
	@Test
	public void settingsAreKeptAndApplied() throws Exception {
		// The default station that an earlier run chose in these settings.
		settings().defaultStation.setValue("r2");
		host.startAsReturningUser();
		assertTrue(host.waitFor(() -> host.texts().contains("Radio Dwa") && !host.texts().contains("Buforowanie…"), 10000));

		host.back();
		openSettings();
		assertTrue(host.texts(), host.texts().contains("Stacja domyślna\nRadio Dwa\n"));
		choose("Stacja domyślna", "Radio Klasyka");
		choose("Kanał domyślny: Radio Jeden", "Radio Jeden Noc");
		SharedPreferences kept = host.current().getSharedPreferences(host.current().getString(R.string.Settings_sharedPreferences), Context.MODE_PRIVATE);
		assertEquals("r3", kept.getString("defaultStation", null));
		assertEquals("{\"r1\":\"r1a\"}", kept.getString("defaultSubstations", null));

		host.back();
		click("Radio");
		specialStation("r1").performClick();
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Radio Jeden - Radio Jeden Noc"), 10000));

		host.back();
		openSettings();
		choose("Sposób łączenia z internetem", "Tylko Wi-Fi");
		assertEquals("1", kept.getString("internetConnectionType", null));
		host.back();
		click("Radio");
		specialStation("r3").performClick();
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Sprawdź połączenie z internetem"), 10000));

		// With Wi-Fi connected beside the mobile network, it plays.
		NetworkInfo wifi = ((ConnectivityManager) host.current().getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
		click("Graj");
		assertTrue(host.texts(), host.waitFor(() -> !host.texts().contains("Sprawdź połączenie z internetem"), 10000));
		assertFalse(host.texts(), host.texts().contains("Graj"));
		shadowOf(wifi).setConnectionStatus(NetworkInfo.State.DISCONNECTED);

		// With no public IP known yet (as after the app's stop), a station waits for it; with
		// mobile data allowed again, another station plays (here from a link).
		host.back();
		ReflectionHelpers.setStaticField(NetworkUtils.class, "_currentIP", null);
		specialStation("r1").performClick();
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Buforowanie…"), 10000));
		host.back();
		openSettings();
		choose("Sposób łączenia z internetem", "Wi-Fi lub sieć komórkowa");
		host.back();
		host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("aldenex://station/r2")).setClass(host.current(), Main.class));
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Radio Dwa") && !host.texts().contains("Buforowanie…"), 10000));
	}

	/**
	 * The info links of the settings: terms, privacy and cookies go to the browser, "about" shows
	 * the version in its dialog, "licences" opens the bundled licences page and back leaves it.
	 * What's new shows on this version's first start and stays until OK, which is kept: the next
	 * start from the icon shows none. The data lists the app's own version, so no update is offered. (The rate entry and the suggestion
	 * e-mail are not offered by the running app.)
	 */
	@Test
	public void settingsLinksOpenThePagesAboutAndLicences() throws Exception {
		host.startAsReturningUser();
		host.waitFor(() -> false, 1000);
		AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(whatsNew.isShowing());
		assertEquals("Co nowego", shadowOf(whatsNew).getTitle().toString());
		whatsNew.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.follow();
		SettingsManager settings = new SettingsManager(host.current());
		assertEquals(1, settings.whatsNewSetting.lastDisplayedWhatsNewVersion());
		assertFalse(settings.whatsNewSetting.wasDialogClosedByUser());
		Model model = AppHost.graph().get(Model.class);
		assertTrue(host.waitFor(() -> model.appSettings.getValue().appVersions != null, 10000));
		// The next start from the icon shows no dialog.
		host.launch();
		assertTrue(host.waitFor(() -> host.current() instanceof Main, 10000));
		host.waitFor(() -> false, 1000);
		assertSame(whatsNew, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(whatsNew.isShowing());

		openSettings();
		click("Regulamin");
		click("Polityka prywatności");
		click("Polityka cookies");
		List<String> opened = new ArrayList<>();
		for (Intent intent : host.outsideIntents())
			opened.add(intent.getAction() + " " + intent.getDataString());
		assertEquals(List.of(Intent.ACTION_VIEW + " " + host.current().getString(R.string.About_disclaimerURL),
				Intent.ACTION_VIEW + " " + host.current().getString(R.string.PP_disclaimerURL),
				Intent.ACTION_VIEW + " " + host.current().getString(R.string.PC_disclaimerURL)), opened);

		click("O aplikacji");
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals("O aplikacji", shadowOf(about).getTitle().toString());
		assertEquals("Wersja 1.0", ((TextView) about.findViewById(R.id.description)).getText().toString());
		about.cancel();

		click("Licencje");
		Licenses licenses = find(host.current().findViewById(R.id.container), Licenses.class);
		assertNotNull(host.texts(), licenses);
		assertEquals("file:///android_asset/licenses.html", shadowOf((WebView) licenses).getLastLoadedUrl());
		host.back();
		assertTrue(host.waitFor(() -> host.texts().contains("Polityka cookies"), 2000));
	}

	/**
	 * The promo bar shows the promotion that the server offers now (not the one that ended); a tap
	 * opens its page in the app's web view, whose back button returns; a swipe takes it away for good.
	 */
	@Test
	public void promoBarOpensItsPageAndSwipesAway() throws Exception {
		host.startAsReturningUser();
		PromoBar bar = host.current().findViewById(R.id.promoBar);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Nowe filmy w katalogu co tydzień\nZobacz\n"), 5000));
		assertFalse(host.texts().contains("Promocja zakończona"));

		bar.performClick();
		host.waitFor(() -> false, 1000);
		String page = host.current().getString(R.string.About_disclaimerURL);
		WebView web = find(host.current().findViewById(R.id.container), WebView.class);
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertTrue(host.texts(), host.texts().contains(page));
		host.current().findViewById(R.id.back).performClick();
		assertTrue(host.waitFor(() -> find(host.current().findViewById(R.id.container), WebView.class) == null, 2000));

		swipe(bar, bar.getWidth() / 2f);
		assertTrue(host.waitFor(() -> !bar.getGlobalVisibleRect(new Rect()), 3000));
		assertFalse(settings().promoBarSetting.shouldShowPromoBar());
		// The choice is kept for the next start, which enables the bar again (boot.PromoBar).
		SettingsManager next = new SettingsManager(host.current());
		next.promoBarSetting.enablePromoBar();
		assertFalse(next.promoBarSetting.shouldShowPromoBar());
	}

	/** The data lists a newer version: Main offers the update, and "Tak" opens the app's store page. */
	@Test
	public void updateIsOfferedOnMain() {
		Data.Version android = AppHost.servedData().settings.versions.get(0);
		int listed = android.version;
		android.version = listed + 1;
		try {
			host.startAsReturningUser();
			assertTrue(host.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
					.equals(host.current().getString(R.string.Update_prompt)), 10000));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			host.follow();
			assertEquals("market://details?id=pl.aldenex", host.outsideIntents().get(0).getDataString());
		} finally {
			android.version = listed;
		}
	}

	/**
	 * StationsUpdater asks the server again for the current songs after 30 s (not before), and for
	 * the stations list after an hour, which it puts in the model.
	 */
	@Test
	public void stationsAndCurrentSongsAreRefreshedAfterTheirIntervals() throws Exception {
		host.startAsReturningUser();
		Model model = AppHost.graph().get(Model.class);
		StationsUpdater updater = AppHost.graph().get(StationsUpdater.class);
		AtomicInteger songs = new AtomicInteger();
		AtomicInteger lists = new AtomicInteger();
		updater.onStationPlaylistCurrentItemsUpdate.add(new SignalListener<Void>() {
			@Override
			public void onSignal(Void value) {
				songs.incrementAndGet();
			}
		});
		updater.onStationsListUpdateComplete.add(new SignalListener<Void>() {
			@Override
			public void onSignal(Void value) {
				lists.incrementAndGet();
			}
		});
		List<StationsGroup> groups = model.stationsList.radioGroups;

		idle(Duration.ofSeconds(20));
		host.waitFor(() -> false, 500);
		assertEquals(0, songs.get());
		idle(Duration.ofSeconds(11));
		assertTrue(host.waitFor(() -> songs.get() == 1, 5000));
		assertNotNull(((RadioStation) model.stationsList.getStationById("r1")).playlist.current.getValue());
		assertEquals(0, lists.get());
		idle(Duration.ofHours(1));
		assertTrue(host.waitFor(() -> lists.get() == 1 && model.stationsList.radioGroups != groups, 5000));
		assertEquals("Pop i rock", model.stationsList.radioGroups.get(0).name);
	}

	/**
	 * The app's activities give the volume keys to the music stream (VolumeController), so a key
	 * raises the music volume; Android's part, which adjusts the stream that the window asks for,
	 * is played here.
	 */
	@Test
	public void volumeKeysSetTheMusicVolume() {
		Activity main = host.startAsReturningUser();
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		int music = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		int stream = main.getVolumeControlStream();
		stream = stream == AudioManager.USE_DEFAULT_STREAM_TYPE ? AudioManager.STREAM_RING : stream;
		audio.setStreamVolume(stream, audio.getStreamVolume(stream) + 1, 0);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));

		assertEquals(music + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** WakeLockUtils holds its wake lock while a station plays, and lets it go when it stops. */
	@Test
	public void wakeLockIsHeldWhilePlaying() {
		host.startAsReturningUser();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertEquals("WakeLockUtils", shadowOf(lock).getTag());
		assertFalse(lock.isHeld());

		specialStation("r3").performClick();
		assertTrue(host.waitFor(() -> host.texts().contains("Pauza"), 10000));
		assertTrue(lock.isHeld());
		click("Pauza");
		assertTrue(host.waitFor(() -> host.texts().contains("Graj"), 5000));
		assertFalse(lock.isHeld());
	}

	/**
	 * The data server sets no cookies, so the app's cookie store is shown through the process-wide
	 * CookieHandler that CookieManagerExtension installs: a cookie set on a response is sent back
	 * to the host, and the app's web views share it.
	 */
	@Test
	public void cookiesAreKeptForTheConnectionsAndWebViews() throws Exception {
		host.startAsReturningUser();
		String server = host.current().getString(R.string.About_disclaimerURL);
		URI page = URI.create(server);

		CookieHandler.getDefault().put(page, Map.of("Set-Cookie", List.of("sesja=a1b2; Path=/")));

		assertEquals(List.of("sesja=a1b2"), CookieHandler.getDefault().get(URI.create(server.replace("terms", "privacy")), Map.of()).get("Cookie"));
		assertEquals("sesja=a1b2", android.webkit.CookieManager.getInstance().getCookie(server));
	}

	/**
	 * The data that the start downloaded is kept in the "files" disc cache of boot/Cache (the
	 * stations list among it). The images go through the app's ImageLoader, a process-wide singleton
	 * that the first app of this test JVM configured, so they are not looked for here.
	 */
	@Test
	public void downloadsAreKeptInTheDiscCache() {
		File cache = new File(host.startAsReturningUser().getExternalCacheDir(), "files");
		assertTrue(host.waitFor(() -> cached(cache, "<name>Radio Jeden</name>") >= 1, 5000));
	}

	/** How many files of the directory hold the text. */
	private static int cached(File directory, String text) {
		int count = 0;
		for (File file : directory.listFiles()) {
			try {
				count += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text) ? 1 : 0;
			} catch (IOException e) {
				// Still being written.
			}
		}
		return count;
	}

	private void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private void swipe(View view, float distance) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		float x = at[0] + view.getWidth() / 4f;
		float y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, MotionEvent.ACTION_MOVE, x + distance * step / 10, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 330, MotionEvent.ACTION_UP, x + distance, y, 0));
	}

	private void openSettings() {
		host.waitFor(() -> false, 500);
		Toolbar toolbar = find(host.current().findViewById(R.id.container), Toolbar.class);
		find(toolbar, ImageButton.class).performClick();
		host.waitFor(() -> false, 1000);
		click("Ustawienia");
	}

	/** Picks an option of a settings select, as the user does in its list. */
	private void choose(String label, String option) {
		click(label);
		ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
		int index = 0;
		while (!option.equals(options.getAdapter().getItem(index).toString()))
			index++;
		options.performItemClick(null, index, 0);
		host.waitFor(() -> false, 300);
	}

	/** Clicks the shown, enabled view that shows the text (or holds the text view that does). */
	private void click(String text) {
		View view = findText(host.current().getWindow().getDecorView(), text);
		while (view != null && !view.isClickable())
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		assertTrue(text + " in:\n" + host.texts(), view != null && view.isEnabled());
		view.performClick();
		host.waitFor(() -> false, 1000);
	}

	/** The tile of a special station on the radio screen, once the special stations are listed. */
	private RadioSpecialStationItemView specialStation(String stationId) {
		RadioSpecialStationItemView[] found = new RadioSpecialStationItemView[1];
		host.waitFor(() -> {
			for (RadioSpecialStationItemView tile : all(host.current().findViewById(R.id.container), RadioSpecialStationItemView.class))
				if (tile.isShown() && stationId.equals(tile.getSpecialStation().getStationId()))
					found[0] = tile;
			return found[0] != null;
		}, 5000);
		if (found[0] == null)
			throw new AssertionError("no tile of " + stationId + " in:\n" + host.texts());
		return found[0];
	}

	@SuppressWarnings("unchecked")
	private static SettingsManager settings() throws ReflectiveOperationException {
		Field manager = pl.aldenex.boot.Settings.class.getDeclaredField("settingsManager");
		manager.setAccessible(true);
		return ((Provider<SettingsManager>) manager.get(AppHost.graph().get(pl.aldenex.boot.Settings.class))).get();
	}

	private static View findText(View view, String text) {
		if (!view.isShown())
			return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	private static <T> T find(View view, Class<T> type) {
		for (T found : all(view, type))
			if (((View) found).isShown())
				return found;
		return null;
	}

	private static <T> List<T> all(View view, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(view))
			found.add(type.cast(view));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(all(((ViewGroup) view).getChildAt(i), type));
		return found;
	}
}
