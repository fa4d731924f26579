package pl.aldenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.aldenex.activities.Preloader;
import pl.aldenex.activities.Welcome;

@RunWith(RobolectricTestRunner.class)
public class AldeNexStartTest {
	/**
	 * Robolectric creates AldeNex from the manifest, so onCreate has built the graph and started
	 * every extension before the test runs; a failure there fails the test. The launcher activity
	 * is then injected by ActivityInjector and, on a first start, goes on to the Welcome screen
	 * (the startup it runs on resume may open another screen after that, e.g. Error with no data
	 * server).
	 */
	@Test
	public void appStartsAndPreloaderOpensWelcome() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof AldeNex);

		Preloader preloader = Robolectric.buildActivity(Preloader.class).setup().get();

		List<String> started = new ArrayList<>();
		for (Intent intent; (intent = shadowOf(preloader).getNextStartedActivity()) != null; )
			started.add(intent.getComponent().getClassName());
		assertTrue("started: " + started, started.contains(Welcome.class.getName()));
		assertTrue(preloader.isFinishing());
	}
}
