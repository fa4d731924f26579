package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.aldenex.AppHost.find;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import pl.aldenex.views.TVCatchupScreen;
import pl.aldenex.views.TVProgram;
import pl.aldenex.views.TVScreen;
import pl.aldenex.views.TVSchedule;
import pl.aldenex.views.TVStationSchedule;
import pl.aldenex.views.itemRenderers.TVCatchupProgramView;

/**
 * The TV jobs from the app's start, reached as a user does: the home pager's TV tab and its top
 * menu, the side menu. A tall phone screen, so that a list shows its first rows under its headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class TvJobsTest {
	private final AppHost host = new AppHost();

	@BeforeClass
	public static void startDataServer() {
		AppHost.startDataServer();
	}

	/** The stations list, a quality chosen and remembered, and the station played through its secure link. */
	@Test
	public void playsStationThroughItsSecureLink() throws IOException {
		host.startAsReturningUser();
		tapIn(host.current().findViewById(R.id.tabMenu), "TV");
		tap("TV Jeden");

		AlertDialog qualities = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(texts(qualities.getWindow().getDecorView()).contains("Wybierz jakość video"));
		press(qualities.findViewById(R.id.checkbox));
		tapIn(qualities.getWindow().getDecorView(), "Jakość HD");
		assertTrue(host.waitFor(() -> host.outsideIntents().size() == 1, 10000));

		Intent intent = host.outsideIntents().get(0);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("/tv/live/t1/hd.mp4", intent.getData().getPath());
		// The link plays only with the signature the server gave: without it the server refuses it.
		assertEquals(200, status(intent.getDataString()));
		assertEquals(403, status(intent.getDataString().replaceFirst("\\?.*", "")));

		// The remembered quality plays at once.
		tap("TV Jeden");
		assertTrue(host.waitFor(() -> host.outsideIntents().size() == 2, 10000));
		assertEquals("/tv/live/t1/hd.mp4", host.outsideIntents().get(1).getData().getPath());
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.checkbox) != null).count());
	}

	/**
	 * The full EPG, whose rows are as high as their programmes, "Na żywo" included; one station's
	 * schedule (tried again) on another day, and a programme's details.
	 */
	@Test
	public void showsScheduleStationScheduleAndProgramme() {
		host.startAsReturningUser();
		tapIn(host.current().findViewById(R.id.tabMenu), "TV");
		tap("Program TV");
		View schedule = shown(v -> v instanceof TVSchedule);
		assertTrue(host.waitFor(() -> count(schedule, v -> v.getId() == R.id.watchLive) == 2, 10000));
		assertEquals(2, count(schedule, v -> v.getId() == R.id.watchLive && whole(v)));
		assertTrue(texts(schedule).contains("Teraz w telewizji"));

		// TV Jeden's row comes first: its schedule, today, then tomorrow's. With the server away
		// its load fails, and is tried again once the server is back.
		AppHost.stopDataServer();
		tap("Więcej");
		View station = shown(v -> v instanceof TVStationSchedule);
		View tryAgain = station.findViewById(R.id.tryAgainButton);
		assertTrue(host.waitFor(tryAgain::isShown, 10000));
		AppHost.startDataServer();
		press(tryAgain);
		assertTrue(host.waitFor(() -> texts(station).contains("Dzień dobry"), 10000));
		assertTrue(texts(station).startsWith("Dziś\n"));
		press(shown(v -> v.getId() == R.id.bottomText));
		tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> text(v).startsWith("Jutro, "));
		assertTrue(texts(station).startsWith("Jutro\n"));

		tap("Dzień dobry");
		View program = shown(v -> v instanceof TVProgram);
		assertEquals("TV Jeden", text(program.findViewById(R.id.stationName)));
		assertEquals("Dzień dobry", text(program.findViewById(R.id.programName)));
		assertEquals("rozrywka", text(program.findViewById(R.id.genre)));
		assertEquals("O programie: Poranny magazyn: goście, pogoda, muzyka.", text(program.findViewById(R.id.description)));
	}

	/** Going back to the stations list while the schedule fades in leaves the list alone on screen. */
	@Test
	public void switchingDuringTheFadeLeavesOneScreen() {
		host.startAsReturningUser();
		tapIn(host.current().findViewById(R.id.tabMenu), "TV");
		TVScreen screen = (TVScreen) shown(v -> v instanceof TVScreen);
		shown(v -> v.getId() == R.id.scheduleButton).performClick();
		screen.getCurrentScreen().findViewById(R.id.stationsListButton).performClick();
		host.waitFor(() -> false, 1500);
		assertEquals(1, screen.getChildCount());
		assertEquals(R.id.TVScreen_stationsListScreen_id, screen.getChildAt(0).getId());
	}

	/** The catch-up search options, and the programmes the chosen one selects. */
	@Test
	public void catchupOptionSelectsProgrammes() {
		host.startAsReturningUser();
		press(shown(v -> v instanceof ImageButton && v.getParent() instanceof Toolbar));
		tap("TV na życzenie");
		View catchup = shown(v -> v instanceof TVCatchupScreen);
		assertTrue(host.waitFor(() -> programmes(catchup).size() > 1, 10000));
		assertTrue(texts(catchup).contains("Kanał\nWszystkie\nGatunek\nWszystkie\nDzień\nCały tydzień\n"));
		assertTrue(programmes(catchup).stream().distinct().count() > 1);

		View genre = (View) find(catchup, v -> text(v).equals("Gatunek")).getParent();
		press(genre.findViewById(R.id.paramValue));
		tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Filmy");
		assertEquals("Filmy", text(genre.findViewById(R.id.paramValue)));
		// The server keeps the catch-up films: only the evening film of TV Jeden.
		assertTrue(host.waitFor(() -> programmes(catchup).size() > 1
				&& programmes(catchup).stream().allMatch("Film na wieczór: Most nad rzeką"::equals), 10000));
	}

	//region Helpers

	/** The names of the catch-up programmes listed on screen. */
	private static List<String> programmes(View catchup) {
		List<String> names = new ArrayList<>();
		ListView list = catchup.findViewById(R.id.listView);
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof TVCatchupProgramView)
				names.add(text(list.getChildAt(i).findViewById(R.id.name)));
		return names;
	}

	/** Taps the text on the current screen, then lets the app go on. */
	private void tap(String text) {
		tapIn(host.current().getWindow().getDecorView(), text);
	}

	private void tapIn(View root, String text) {
		tapIn(root, v -> text(v).equals(text));
	}

	/** Taps the first shown text the condition picks: on its clickable view, else on its list item. */
	private void tapIn(View root, Predicate<View> condition) {
		View view = find(root, v -> v instanceof TextView && condition.test(v));
		assertNotNull("Not shown:\n" + texts(root), view);
		for (; !view.isClickable(); view = (View) view.getParent()) {
			if (view.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) view.getParent();
				list.performItemClick(view, list.getPositionForView(view), 0);
				break;
			}
		}
		if (view.isClickable())
			view.performClick();
		host.waitFor(() -> false, 1000);
	}

	private void press(View button) {
		assertTrue(button.isEnabled());
		button.performClick();
		host.waitFor(() -> false, 1000);
	}

	/** The first shown view of the current screen that the condition picks. */
	private View shown(Predicate<View> condition) {
		View view = find(host.current().getWindow().getDecorView(), condition);
		assertNotNull("Not shown:\n" + host.texts(), view);
		return view;
	}

	private static int count(View view, Predicate<View> condition) {
		int count = view.isShown() && condition.test(view) ? 1 : 0;
		for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			count += count(((ViewGroup) view).getChildAt(i), condition);
		return count;
	}

	/** Whether the view is drawn whole, not cut by its parents' bounds. */
	private static boolean whole(View view) {
		Rect visible = new Rect();
		return view.getGlobalVisibleRect(visible) && visible.height() == view.getHeight() && visible.width() == view.getWidth();
	}

	private static String text(View view) {
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}

	private static String texts(View root) {
		StringBuilder texts = new StringBuilder();
		AppHost.collectTexts(root, texts);
		return texts.toString();
	}

	private static int status(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			return connection.getResponseCode();
		} finally {
			connection.disconnect();
		}
	}

	//endregion
}
