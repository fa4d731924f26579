package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pl.aldenex.AppHost.belowToolbar;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import pl.aldenex.activities.Main;
import pl.aldenex.activities.Video;
import pl.aldenex.views.VODRotator;
import pl.aldenex.views.itemRenderers.MovieDetailsView;
import pl.aldenex.views.itemRenderers.SeasonDetailsView;
import pl.aldenex.views.settings.Select;

/**
 * Video on demand from the app's start, with the data of stubs/dataserver/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public class VodJobsTest {
	private final AppHost host = new AppHost();

	@BeforeClass
	public static void server() {
		AppHost.startDataServer();
	}

	/**
	 * The rotator opens its first item, a movie, and moves on after it; a category's group picker opens a season with its
	 * episodes or a group's movies, a page at a time; a movie from the next page plays in Video.
	 * The season's and the movie's details begin below their screen's toolbar.
	 */
	@Test
	public void rotatorCategoriesMoviesListSeasonMovieAndItsVideo() {
		openVod();
		VODRotator rotator = find(VODRotator.class);
		assertTrue(host.waitFor(() -> rotator.getChildCount() > 0, 10000));
		tapAt(rotator);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Babcia Helena kupuje motocykl i rusza w Polskę."), 10000));
		host.back();
		// Back on it, the rotator moves on by itself after 15 s, as on its first show.
		VODRotator again = find(VODRotator.class);
		assertTrue(host.waitFor(() -> again.getChildCount() > 0, 10000));
		int shown = again.getCurrentViewIndex();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertTrue(host.waitFor(() -> again.getCurrentViewIndex() != shown, 3000));

		// Seriale: its picker lists the seasons of the series, the second opens with its episodes
		tap("Seriale");
		pickGroup("Ulica Lipowa", 1);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Zima\nSezon 02, odc. 01"), 10000));
		assertTrue(host.texts().contains("Wiosna\nSezon 02, odc. 02"));
		assertTrue(belowToolbar(find(SeasonDetailsView.class)));
		host.back();

		// Filmy: the group Archiwum has 25 movies, 24 a page
		tap("Filmy");
		pickGroup("Nowości", 2);
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Archiwum\nWakacje z kotem"), 10000));
		// A card rates its movie on its five stars (Wakacje z kotem: 3.6).
		View card = find(host.current().getWindow().getDecorView(), "Wakacje z kotem");
		while (card.findViewById(R.id.rating) == null)
			card = (View) card.getParent();
		RatingBar stars = card.findViewById(R.id.rating);
		assertEquals(3.6f, stars.getRating(), stars.getStepSize());
		scrollTo("Pokaż więcej");
		assertFalse(host.texts().contains("Kapelusz"));
		tap("Pokaż więcej");
		scrollTo("Kapelusz");
		assertFalse(host.texts().contains("Pokaż więcej"));

		tap("Kapelusz");
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Rok produkcji: 2016"), 10000));
		assertTrue(host.texts().contains("O filmie: Zgubiony kapelusz zmienia losy trzech osób."));
		assertTrue(belowToolbar(find(MovieDetailsView.class)));
		scrollTo("Oglądaj");
		tap("Oglądaj");
		assertTrue(host.waitFor(() -> host.current() instanceof Video, 5000));
		android.widget.VideoView video = host.current().findViewById(R.id.videoView);
		assertTrue(host.waitFor(() -> shadowOf(video).getVideoURIString() != null, 5000));
		assertEquals("Kapelusz", host.current().getTitle());
		assertEquals("http://localhost:8765/vod/media/m26/pl.mp4", shadowOf(video).getVideoURIString());
		// The frame resized, the video fills it again.
		host.current().findViewById(R.id.video).setLayoutParams(new FrameLayout.LayoutParams(400, 300));
		host.follow();
		assertEquals(Arrays.asList(400, 300), Arrays.asList(video.getWidth(), video.getHeight()));

		// Paused while it loads, as the activity does when left, it doesn't start once prepared.
		video.pause();
		shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
		assertNotEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
	}

	/**
	 * A movie above the protection level the app plays offers the app's store page instead.
	 */
	@Test
	public void protectedMovieOffersAnUpdate() {
		openVod();
		scrollTo("Nocny pociąg");
		tap("Nocny pociąg");
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Rok produkcji: 2023"), 10000));
		scrollTo("Oglądaj");
		tap("Oglądaj");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Ten film wymaga nowszej wersji aplikacji."));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=pl.aldenex", store.getDataString());
		assertFalse(dialog.isShowing());
		assertTrue(host.current() instanceof Main);
	}

	/** A new user's first run (all connections allowed), then the VOD tab of the home screen. */
	private void openVod() {
		host.launch();
		while (host.current().findViewById(R.id.nextButton) != null) {
			Activity screen = host.current();
			Select select = find(Select.class);
			if (select != null) {
				select.performClick();
				ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
				options.performItemClick(null, options.getCount() - 1, 0);
			}
			screen.findViewById(R.id.nextButton).performClick();
			assertTrue(host.waitFor(() -> host.current() != screen, 5000));
		}
		assertTrue(host.waitFor(() -> host.current() instanceof Main && host.texts().contains("Wideo"), 30000));
		tap("Wideo");
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains("Nowości") && host.texts().contains("Nocny pociąg"), 10000));
	}

	/** Once the category shows its first group, picks the group at that index in its picker. */
	private void pickGroup(String firstGroup, int index) {
		assertTrue(host.texts(), host.waitFor(() -> host.texts().contains(firstGroup + "\nPokaż wszystkie"), 10000));
		scrollTo("Wybierz grupę");
		tap("Wybierz grupę");
		ListView groups = ShadowAlertDialog.getLatestAlertDialog().getListView();
		groups.performItemClick(groups.getChildAt(index), index, 0);
		host.follow();
	}

	/** Scrolls the list on screen down until the text shows. */
	private void scrollTo(String text) {
		ListView list = find(ListView.class);
		for (int i = 0; find(host.current().getWindow().getDecorView(), text) == null && i < list.getCount(); i++) {
			list.setSelection(i);
			host.waitFor(() -> false, 200);
		}
	}

	/** A finger's tap in the middle of the view, through the activity's window. */
	private void tapAt(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		host.current().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		host.current().dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
		host.follow();
	}

	private void tap(String text) {
		View view = find(host.current().getWindow().getDecorView(), text);
		assertTrue("no " + text + " in\n" + host.texts(), view != null);
		// A touch on a text goes to the first clickable view that holds it.
		while (!view.isClickable())
			view = (View) view.getParent();
		assertTrue(view.isEnabled());
		view.performClick();
		host.follow();
	}

	/** The view of that type on screen. */
	private <T> T find(Class<T> type) {
		return onScreen(host.current().getWindow().getDecorView(), type);
	}

	private static <T> T onScreen(View view, Class<T> type) {
		if (!view.getGlobalVisibleRect(new Rect()))
			return null;
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = onScreen(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The view on screen that shows the text. */
	private static View find(View view, String text) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
			return null;
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
