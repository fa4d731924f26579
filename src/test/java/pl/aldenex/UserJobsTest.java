package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.aldenex.AppHost.belowToolbar;
import static pl.aldenex.AppHost.find;
import static pl.aldenex.AppHost.titleWhole;
import static pl.aldenex.AppHost.toolbarOver;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import dataserver.Data;
import dataserver.DataServer;
import pl.aldenex.commands.CommandStatus;
import pl.aldenex.commands.ShowKeyboard;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.PromoBar;
import pl.aldenex.views.RadioPlayer;
import pl.aldenex.views.SideMenu;
import pl.aldenex.views.itemRenderers.IItemView;
import pl.aldenex.views.widget.Toolbar;

/**
 * The user's jobs from the app's start: the radio player screen with the playlist, song and
 * artist info; login; favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
	private static Data data;
	private final AppHost host = new AppHost();

	@BeforeClass
	public static void startDataServer() throws IOException {
		AppHost.startDataServer();
		data = Data.load(DataServer.DIRECTORY.resolve("data.json"));
	}

	/**
	 * A station tapped in its group opens the radio player with the song on air, on a phone's
	 * screen: its title shows whole, and its volume bar, above the promo bar, sets the music
	 * volume. Its cover opens the station's playlist, whose first row shows below the toolbar and
	 * whose song offers its lyrics and its artist's description, as the data server keeps them; a
	 * station without a playlist says so.
	 */
	@Test
	@Config(qualifiers = "w411dp-h891dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void radioPlayerShowsTheSongOnAirItsPlaylistSongAndArtistInfo() {
		host.startAsReturningUser();
		RadioPlayer player = playRadioDwa();
		String artist = text(player, R.id.topText);
		String title = text(player, R.id.bottomText);
		assertEquals("Radio Dwa", text(player, R.id.stationName));
		assertTrue(artist + " – " + title, data.station("r2").songs.stream()
				.map(data::song).anyMatch(s -> s.name.equals(title) && artistsOf(s).equals(artist)));
		assertTrue(titleWhole((Toolbar) find(player, Toolbar.class::isInstance)));

		PromoBar promo = (PromoBar) decor().findViewById(R.id.promoBar);
		assertTrue(host.waitFor(() -> promo.isShown() && !promo.isHidden() && promo.getTranslationY() == 0, 10000));
		AudioManager audio = (AudioManager) host.current().getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		touch(player.findViewById(R.id.volumeMax));
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// A station whose list entry has no playlist URL: its playlist is unavailable.
		RadioStation station = (RadioStation) AppHost.graph().get(Model.class).currentStation.getValue();
		String playlistURL = station.playlistURL;
		station.playlistURL = null;
		tapCover(player);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains(string(R.string.Playlist_unavailable)), 10000));
		host.back();
		station.playlistURL = playlistURL;

		tapCover(screen(RadioPlayer.class));
		Predicate<Object> onAir = item -> item instanceof Song && ((Song) item).name.equals(title);
		assertTrue(host.waitFor(() -> findList(decor(), onAir) != null, 10000));
		AdapterView<?> playlist = findList(decor(), onAir);
		assertTrue(titleWhole(toolbarOver(playlist)));
		assertTrue(belowToolbar(find(playlist, view -> view instanceof IItemView)));
		Song song = (Song) tapRow(onAir);
		choose("Tekst utworu");
		Data.Song lyrics = data.song(song.id);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains(lyrics.lyrics), 10000));

		host.back();
		host.waitFor(() -> false, 500);
		tapRow(withId(song.id));
		choose("Informacje o artyście");
		if (song.artists.size() > 1)
			choose(song.artists.get(0).name);
		Data.Artist about = data.artist(song.artists.get(0).id);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains(about.description), 10000));
	}

	/**
	 * The side menu offers no login item (RateThisApp.RODO_FORCE_DISABLE), so the user logs in
	 * from Favourites' login button: empty fields and a wrong password are refused with their
	 * messages, the right one welcomes the user and goes back to the favourites the server keeps.
	 * The app offers no logout control then.
	 */
	@Test
	public void loginFromFavouritesRefusesEmptyFieldsAndAWrongPassword() {
		host.startAsReturningUser();
		openFavourites();
		assertTrue(favourites().contains(string(R.string.Layout_favourites_loginMessage)));
		click(R.id.loginButton);
		assertTrue(host.waitFor(() -> shown(R.id.password) != null, 5000));
		// The command that shows the keyboard for a field ends as complete.
		ShowKeyboard keyboard = AppHost.graph().get(ShowKeyboard.class).init(shown(R.id.password));
		keyboard.run();
		assertEquals(CommandStatus.COMPLETE, keyboard.getStatus().getValue());

		click(R.id.loginButton);
		assertEquals(string(R.string.Login_enterLoginAndPassword), text(R.id.error));
		logIn("jan", "haslo");
		assertTrue(host.waitFor(() -> text(R.id.error).equals(string(R.string.Login_wrongLoginOrPassword)), 10000));

		logIn("jan", "haslo123");
		assertTrue(host.waitFor(() -> text(R.id.message).equals(string(R.string.Login_welcome).replace("[LOGIN]", "jan")), 10000));
		assertTrue(host.texts(), host.waitFor(() -> shown(R.id.password) == null
				&& favourites().contains("Nocna jazda") && favourites().contains("Razem"), 10000));
	}

	/** Leaving the login while it runs goes back to favourites, which its late answer leaves alone. */
	@Test
	public void leavingTheLoginWhileItRunsKeepsFavourites() {
		host.startAsReturningUser();
		openFavourites();
		click(R.id.loginButton);
		assertTrue(host.waitFor(() -> shown(R.id.password) != null, 5000));
		logIn("jan", "haslo");
		host.back();
		host.waitFor(() -> false, 3000);
		assertTrue(host.texts(), favourites().contains(string(R.string.Layout_favourites_loginMessage)));
	}

	/**
	 * A logged-in user's favourites are listed as the server keeps them; a song added from the
	 * playlist is kept by the server and listed, and removed from the playlist it is gone from
	 * both.
	 */
	@Test
	public void favouritesListAddsASongFromThePlaylistAndRemovesIt() {
		host.startAsReturningUser();
		openFavourites();
		click(R.id.loginButton);
		assertTrue(host.waitFor(() -> shown(R.id.password) != null, 5000));
		logIn("jan", "haslo123");
		assertTrue(host.waitFor(() -> favourites().contains("Nocna jazda") && favourites().contains("Razem"), 10000));

		host.back();
		tapCover(playRadioDwa());
		String kept = serverFavourites();
		Predicate<Object> notFavourite = item -> item instanceof Song && !kept.contains("<id>" + ((Song) item).id + "</id>");
		assertTrue(host.waitFor(() -> findList(decor(), notFavourite) != null, 10000));
		Song song = (Song) tapRow(notFavourite);
		choose("Dodaj do Ulubionych");
		assertTrue(host.waitFor(() -> serverFavourites().contains("<id>" + song.id + "</id>"), 10000));

		host.back();
		host.back();
		host.back();
		openFavourites();
		assertTrue(host.texts(), host.waitFor(() -> favourites().contains(song.name), 10000));

		click(R.id.currentlyPlayingInfo);
		tapCover(screen(RadioPlayer.class));
		assertTrue(host.waitFor(() -> findList(decor(), withId(song.id)) != null, 10000));
		tapRow(withId(song.id));
		choose("Usuń z Ulubionych");
		assertTrue(host.waitFor(() -> !serverFavourites().contains("<id>" + song.id + "</id>"), 10000));
		host.back();
		host.back();
		assertTrue(host.texts(), host.waitFor(() -> favourites().contains("Razem") && !favourites().contains(song.name), 10000));
	}

	//region The user's moves

	/** What the data server keeps as jan's favourites. */
	private static String serverFavourites() {
		try (java.io.InputStream in = new java.net.URL("http://localhost:" + DataServer.DEFAULT_PORT
				+ "/user/favourites.xml?login=jan&password=haslo123").openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the favourites screen. */
	private String favourites() {
		StringBuilder texts = new StringBuilder();
		View screen = find(decor(), view -> view instanceof Favourites);
		if (screen != null)
			AppHost.collectTexts(screen, texts);
		return texts.toString();
	}

	/** Opens Favourites from the side menu. */
	private void openFavourites() {
		View menuButton = find(shown(R.id.toolbar), view -> view instanceof ImageButton);
		menuButton.performClick();
		assertTrue(host.waitFor(() -> find(decor(), view -> view instanceof SideMenu) != null, 5000));
		tapText("Ulubione");
		assertTrue(host.waitFor(() -> find(decor(), view -> view instanceof SideMenu) == null
				&& find(decor(), view -> view instanceof Favourites) != null, 5000));
	}

	private void logIn(String login, String password) {
		((TextView) shown(R.id.login)).setText(login);
		((TextView) shown(R.id.password)).setText(password);
		click(R.id.loginButton);
	}

	/** Plays Radio Dwa from its group on the home screen; the radio player screen, once it shows a song. */
	private RadioPlayer playRadioDwa() {
		tapRow(withId("pop"));
		host.waitFor(() -> false, 500);
		tapRow(withId("r2"));
		RadioPlayer player = screen(RadioPlayer.class);
		assertTrue(host.texts(), host.waitFor(() -> !text(player, R.id.bottomText).isEmpty(), 10000));
		return player;
	}

	/** The cover opens the station's playlist. */
	private void tapCover(RadioPlayer player) {
		player.findViewById(R.id.image).performClick();
		host.follow();
	}

	/** The screen of the type, once it is shown. */
	private <T extends View> T screen(Class<T> type) {
		assertTrue(host.texts(), host.waitFor(() -> find(decor(), type::isInstance) != null, 10000));
		return type.cast(find(decor(), type::isInstance));
	}

	private View decor() {
		return host.current().getWindow().getDecorView();
	}

	private String string(int id) {
		return host.current().getString(id);
	}

	/** The shown view with the id, or null. */
	private View shown(int id) {
		return find(decor(), view -> view.getId() == id);
	}

	private String text(int id) {
		View view = shown(id);
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A finger on the middle of the view: the touch goes to whatever is on top there. */
	private void touch(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		decor().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		decor().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.follow();
	}

	private void click(int id) {
		View view = shown(id);
		assertTrue(view != null && view.isEnabled());
		view.performClick();
		host.follow();
	}

	/** Taps the shown text, where it takes taps. */
	private void tapText(String text) {
		View view = find(decor(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
		while (view != null && !view.hasOnClickListeners())
			view = view.getParent() instanceof View ? (View) view.getParent() : null;
		assertTrue("no " + text + " to tap in\n" + host.texts(), view != null && view.isEnabled());
		view.performClick();
		host.follow();
	}

	/** Scrolls to the first row of a list whose item passes the test and taps it; its item. */
	private Object tapRow(Predicate<Object> test) {
		AdapterView<?> list = findList(decor(), test);
		assertTrue("no such row in\n" + host.texts(), list != null);
		for (int position = 0; position < list.getCount(); position++)
			if (test.test(list.getItemAtPosition(position))) {
				if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
					list.setSelection(position);
					host.waitFor(() -> false, 300);
				}
				break;
			}
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			int position = list.getPositionForView(row);
			Object item = row instanceof IItemView ? ((IItemView) row).getItem() : list.getItemAtPosition(position);
			if (!test.test(item))
				continue;
			if (row.hasOnClickListeners())
				row.performClick();
			else
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
			host.follow();
			return item;
		}
		throw new AssertionError("the row is not shown");
	}

	private static AdapterView<?> findList(View view, Predicate<Object> test) {
		if (!view.isShown())
			return null;
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++)
				if (test.test(list.getItemAtPosition(i)))
					return list;
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = findList(((ViewGroup) view).getChildAt(i), test);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Chooses the option of the dialog on screen. */
	private void choose(String option) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		ListView options = dialog.getListView();
		for (int i = 0; i < options.getCount(); i++)
			if (option.equals(String.valueOf(options.getItemAtPosition(i)))) {
				options.performItemClick(options.getChildAt(i), i, options.getItemIdAtPosition(i));
				host.follow();
				return;
			}
		throw new AssertionError("no " + option + " in the dialog");
	}

	private static Predicate<Object> withId(String id) {
		return item -> item instanceof Item && id.equals(((Item) item).id);
	}

	private static String artistsOf(Data.Song song) {
		StringBuilder names = new StringBuilder();
		for (String id : song.artists)
			names.append(names.length() > 0 ? ", " : "").append(data.artist(id).name);
		return names.toString();
	}

	//endregion
}
