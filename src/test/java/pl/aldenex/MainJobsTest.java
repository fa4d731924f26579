package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static pl.aldenex.AppHost.titleWhole;
import static pl.aldenex.AppHost.toolbarOver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Error;
import pl.aldenex.activities.Main;
import pl.aldenex.activities.Welcome;
import pl.aldenex.views.AlarmSettings;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.HomeScreen;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.SettingsScreen;
import pl.aldenex.views.SideMenu;
import pl.aldenex.views.TVCatchupScreen;
import pl.aldenex.views.TVSchedule;
import pl.aldenex.views.TVScreen;
import pl.aldenex.views.VOD;
import pl.aldenex.views.settings.Select;
import pl.aldenex.views.widget.Toolbar;

/**
 * From the app's start: the first run, the error screen with its retry, and Main
 * (default screen, toolbar, side menu, home pager, back, exit).
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
	private final AppHost host = new AppHost();

	@BeforeClass
	public static void startDataServer() {
		AppHost.startDataServer();
	}

	@Test
	public void firstRunKeepsTheConnectionTypeAndOpensMainWithTheStations() {
		assertTrue(host.launch() instanceof Welcome);
		assertTrue(host.texts().contains("Witaj w aldeNex!"));
		click(R.id.nextButton);
		assertTrue(host.current() instanceof ConnectionType);
		// Next waits for a choice.
		assertFalse(host.current().findViewById(R.id.nextButton).isEnabled());

		chooseConnectionType("Wi-Fi lub sieć komórkowa");
		click(R.id.nextButton);

		assertTrue(host.waitFor(() -> host.current() instanceof Main && host.texts().contains("Pop i rock"), 30000));
		assertEquals("2", preferences(R.string.Settings_sharedPreferences).getString("internetConnectionType", null));
		assertTrue(preferences(R.string.Welcome_sharedPreferences).getBoolean("omitWelcomeScreen", false));
	}

	@Test
	public void errorScreenWhenTheStationsCannotLoadRetriesIntoMain() {
		// The user allows Wi-Fi only, and the device is on mobile data: the stations list is not
		// asked for.
		host.launch();
		click(R.id.nextButton);
		chooseConnectionType("Tylko Wi-Fi");
		click(R.id.nextButton);
		assertTrue(host.waitFor(() -> host.current() instanceof Error, 30000));
		assertTrue(host.texts(), host.texts().contains("Sprawdź połączenie (Wi-Fi) i spróbuj ponownie."));

		// Retrying as it is ends on the error screen again.
		Error error = (Error) host.current();
		click(R.id.retryButton);
		assertTrue(host.waitFor(() -> host.current() instanceof Error && host.current() != error, 30000));

		chooseConnectionType("Wi-Fi lub sieć komórkowa");
		click(R.id.retryButton);
		assertTrue(host.waitFor(() -> host.current() instanceof Main && host.texts().contains("Pop i rock"), 30000));
	}

	/** On a phone's screen, where each screen's toolbar shows its title whole. */
	@Test
	@Config(qualifiers = "w411dp-h891dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void mainOpensEachScreenOfTheToolbarPagerAndSideMenuGoesBackAndExits() {
		host.launch();
		click(R.id.nextButton);
		chooseConnectionType("Wi-Fi lub sieć komórkowa");
		click(R.id.nextButton);
		assertTrue(host.waitFor(() -> host.current() instanceof Main, 30000));
		Main main = (Main) host.current();

		// The default screen is the radio page of HOME; the toolbar's items and the tabs switch
		// the pages.
		assertTrue(host.waitFor(() -> shows(RadioStationGroupsList.class), 5000));
		assertTrue(titleWhole(toolbar()));
		tap(toolbar().findViewById(R.id.vod));
		assertTrue(host.waitFor(() -> shows(VOD.class), 5000));
		tapText("TV", main.findViewById(R.id.tabMenu));
		assertTrue(host.waitFor(() -> shows(TVScreen.class), 5000));
		tapText("Radio", main.findViewById(R.id.tabMenu));
		assertTrue(host.waitFor(() -> shows(RadioStationGroupsList.class), 5000));

		// The toolbar's menu icon opens the side menu, whose items open their screens; back leaves
		// those that are not pages of HOME.
		String[] items = { "Program TV", "TV na życzenie", "Wideo", "Ulubione", "Budzik", "Ustawienia", "Radio" };
		Class<?>[] screens = { TVSchedule.class, TVCatchupScreen.class, VOD.class, Favourites.class,
				AlarmSettings.class, SettingsScreen.class, RadioStationGroupsList.class };
		for (int i = 0; i < items.length; i++) {
			Class<?> screen = screens[i];
			tap(find(toolbar(), ImageButton.class::isInstance));
			assertTrue(host.waitFor(() -> mainView().isSideMenuOpened(), 5000));
			tapText(items[i], find(mainView(), SideMenu.class::isInstance));
			assertTrue(items[i], host.waitFor(() -> shows(screen) && !mainView().isSideMenuOpened(), 5000));
			assertTrue(items[i], titleWhole(toolbarOver(find(host.current().findViewById(R.id.container), screen::isInstance))));
			if (!shows(HomeScreen.class)) {
				host.back();
				assertTrue(items[i], host.waitFor(() -> shows(HomeScreen.class) && !shows(screen), 5000));
			}
		}

		// Back at the root asks before leaving; "Tak" finishes Main.
		host.back();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertEquals("Czy na pewno chcesz zamknąć aplikację?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.follow();
		assertTrue(main.isFinishing());
	}

	//region Helpers

	private void click(int id) {
		View view = host.current().findViewById(id);
		assertTrue(view.isShown() && view.isEnabled());
		view.performClick();
		host.waitFor(() -> false, 1500);
	}

	/** Picks the option in the connection type select of the current screen. */
	private void chooseConnectionType(String option) {
		find(host.current().getWindow().getDecorView(), Select.class::isInstance).performClick();
		ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < options.getCount(); i++)
			if (option.equals(options.getAdapter().getItem(i).toString()))
				options.performItemClick(null, i, 0);
		host.waitFor(() -> false, 500);
	}

	/** A finger on the middle of the view: the touch goes to whatever is on top there. */
	private void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = host.current().getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		host.waitFor(() -> false, 500);
	}

	/** Taps the text shown under root. */
	private void tapText(String text, View root) {
		View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
		assertNotNull(text, view);
		tap(view);
	}

	/** The toolbar of the screen shown. */
	private Toolbar toolbar() {
		return (Toolbar) find(host.current().findViewById(R.id.container), Toolbar.class::isInstance);
	}

	private pl.aldenex.views.Main mainView() {
		return host.current().findViewById(R.id.mainView);
	}

	/** Whether a screen of that view is on screen in Main's container. */
	private boolean shows(Class<?> screen) {
		return find(host.current().findViewById(R.id.container), screen::isInstance) != null;
	}

	/** The first view on screen under root that matches. */
	private static View find(View root, Predicate<View> match) {
		if (!root.isShown() || !root.getGlobalVisibleRect(new Rect()))
			return null;
		if (match.test(root))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null)
					return found;
			}
		return null;
	}

	private static SharedPreferences preferences(int name) {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getString(name), Context.MODE_PRIVATE);
	}

	//endregion
}
