package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.aldenex.AppHost.belowToolbar;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.itemRenderers.RadioSpecialStationItemView;
import pl.aldenex.views.itemRenderers.RadioStationView;
import pl.aldenex.views.itemRenderers.RadioStationsGroupView;
import pl.aldenex.views.itemRenderers.StationsGroupView;

/**
 * Radio jobs from the app's start: the station groups with the special stations, a group's
 * stations, the substation choice, and playing a station until it is stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioJobsTest {
	private final AppHost _host = new AppHost();
	private View _root;

	@BeforeClass
	public static void startDataServer() {
		AppHost.startDataServer();
	}

	@Test
	public void groupsStationsAndTheSubstationChoice() {
		_root = _host.startAsReturningUser().getWindow().getDecorView();
		// The radio groups under the special stations.
		assertTrue(_host.waitFor(() -> _host.texts().contains("Spokojnie"), 5000));
		assertTrue(_host.texts().contains("Pop i rock"));
		assertTrue(_host.waitFor(() -> specials().equals(Arrays.asList("Radio Jeden", "Radio Klasyka")), 5000));

		// A group's stations, under the group's header, which begins below the toolbar.
		clickItem(v -> v instanceof StationsGroupView && ((StationsGroupView) v).getStationsGroup().name.equals("Pop i rock"));
		assertTrue(_host.waitFor(() -> stations().equals(Arrays.asList("Radio Jeden", "Radio Dwa")), 5000));
		assertTrue(belowToolbar(find(_root, v -> v instanceof RadioStationsGroupView)));

		// Radio Jeden has a substation and no default yet: the user picks it.
		clickItem(v -> v instanceof RadioStationView && ((RadioStationView) v).getStation().name.equals("Radio Jeden"));
		_host.follow();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wybierz kanał", shadowOf(dialog).getTitle().toString());
		assertEquals(Arrays.asList("Radio Jeden Noc"), itemsOf(dialog));
		dialog.getListView().performItemClick(null, 0, 0);

		// It is kept as the station's default, and its stream (direct, with a token) plays.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getString(R.string.Settings_sharedPreferences), Context.MODE_PRIVATE)
				.getString("defaultSubstations", "").contains("r1a"));
		assertTrue(_host.waitFor(() -> playing("Radio Jeden - Radio Jeden Noc"), 10000));
	}

	@Test
	public void playingAStationUntilItIsClosed() {
		_root = _host.startAsReturningUser().getWindow().getDecorView();
		clickItem(v -> v instanceof StationsGroupView && ((StationsGroupView) v).getStationsGroup().name.equals("Pop i rock"));
		_host.waitFor(() -> stations().contains("Radio Dwa"), 5000);
		// Radio Dwa's stream is a PLS playlist.
		clickItem(v -> v instanceof RadioStationView && ((RadioStationView) v).getStation().name.equals("Radio Dwa"));
		assertTrue(_host.waitFor(() -> playing("Radio Dwa"), 10000));

		// Pause in the player bar.
		PlayerBar bar = (PlayerBar) find(_root, v -> v instanceof PlayerBar);
		bar.findViewById(R.id.buttonPause).performClick();
		assertTrue(_host.waitFor(() -> bar.findViewById(R.id.buttonPlay).isShown(), 5000));
		assertEquals(Arrays.asList("Radio Dwa", "DWA"), Arrays.asList(text(bar, R.id.topText), text(bar, R.id.bottomText)));
		assertEquals("Zatrzymano", text(notificationView(), R.id.secondLine));

		// Play and close in the notification.
		notificationView().findViewById(R.id.playPauseButton).performClick();
		assertTrue(_host.waitFor(() -> playing("Radio Dwa"), 10000));
		notificationView().findViewById(R.id.closeButton).performClick();
		_host.waitFor(() -> _host.current() == null, 5000);
		assertNull(_host.current());
		assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
	}

	/**
	 * Whether the station plays: its stream came (neither buffering nor an error shows), the bar
	 * offers pause, and the notification names the station with what the bar shows.
	 */
	private boolean playing(String stationName) {
		PlayerBar bar = (PlayerBar) find(_root, v -> v instanceof PlayerBar);
		if (bar == null || !bar.findViewById(R.id.buttonPause).isShown())
			return false;
		String bottom = text(bar, R.id.bottomText);
		if (bottom.equals("Buforowanie…") || text(bar, R.id.topText).equals("Błąd odtwarzania"))
			return false;
		View notification = notificationView();
		return notification != null && text(notification, R.id.title).equals(stationName)
				&& text(notification, R.id.secondLine).equals(bottom);
	}

	private List<String> itemsOf(AlertDialog dialog) {
		List<String> items = new ArrayList<>();
		for (CharSequence item : shadowOf(dialog).getItems())
			items.add(item.toString());
		return items;
	}

	/** The stations listed on the current screen. */
	private List<String> stations() {
		List<String> names = new ArrayList<>();
		for (View row : all(_root, v -> v instanceof RadioStationView))
			names.add(((RadioStationView) row).getStation().name);
		return names;
	}

	/** The player notification as the system shows it. */
	private static View notificationView() {
		Notification notification = shadowOf(notificationManager()).getNotification(R.id.PlayerNotification_id);
		return notification == null ? null : notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
	}

	private static NotificationManager notificationManager() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Clicks the shown list or grid item that matches. */
	private void clickItem(Predicate<View> which) {
		View item = find(_root, which);
		AdapterView<?> list = (AdapterView<?>) item.getParent();
		int position = list.getPositionForView(item);
		list.performItemClick(item, position, list.getItemIdAtPosition(position));
		_host.follow();
	}

	private static View find(View view, Predicate<View> which) {
		List<View> found = all(view, which);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<View> all(View view, Predicate<View> which) {
		List<View> found = new ArrayList<>();
		if (!view.isShown())
			return found;
		if (which.test(view))
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				found.addAll(all(((ViewGroup) view).getChildAt(i), which));
		return found;
	}

	/** The special stations' tiles above the groups. */
	private List<String> specials() {
		List<String> specials = new ArrayList<>();
		for (View tile : all(_root, v -> v instanceof RadioSpecialStationItemView))
			specials.add(((RadioSpecialStationItemView) tile).getSpecialStation().station.name);
		return specials;
	}
}
