/*
 * Checks, under Robolectric, how a ClassicPath from ClassicPathExtension steps between nodes: goTo
 * adds a node and leaves only the newest one visible and entered, and goBack removes the newest
 * and makes the one below it visible and entered again.
 */
package gartevo.droidLegs.extensions.classicPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider;
import gartevo.droidLegs.extensions.currentActivityProvider.CurrentActivityProvider;
import gartevo.droidLegs.extensions.currentConfigurationProvider.CurrentConfigurationProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassicPathTest {
	@Test
	public void goToHidesThePreviousNodeAndGoBackShowsItAgain() {
		DroidLegs droidLegs = new DroidLegs();
		droidLegs.addExtensions(new ApplicationProvider(RuntimeEnvironment.getApplication()));
		droidLegs.addExtensions(new CurrentActivityProvider());
		droidLegs.addExtensions(new CurrentConfigurationProvider());
		ClassicPathExtension extension = new ClassicPathExtension();
		droidLegs.addExtensions(extension);
		// The path is asked for only after init, once the three provider extensions and
		// ClassicPathExtension have all been added.
		droidLegs.init();
		// As the app's Path module gets it: a ClassicPath injected with its executor.
		ClassicPath<PathNode> path = extension.provideTypedClassicPath();
		PathNode first = new PathNode("first");
		PathNode second = new PathNode("second");

		path.goTo(first);
		path.goTo(second);
		assertEquals(2, path.size());
		assertTrue(second.getVisible() && second.getEntered());
		// The earlier node stays on the path and counts in size, but it is hidden and not entered.
		assertFalse(first.getVisible() || first.getEntered());

		path.goBack();
		assertEquals(1, path.size());
		assertSame(first, path.getLastNode());
		assertTrue(first.getVisible() && first.getEntered());
		// The node taken off by goBack is hidden and no longer entered.
		assertFalse(second.getVisible() || second.getEntered());

		// The way back is finished, so the next step is taken at once.
		PathNode third = new PathNode("third");
		path.goTo(third);
		assertEquals(2, path.size());
		// Two goTo calls, one goBack and one more goTo leave size 2, with third on top.
		assertSame(third, path.getLastNode());
	}
}
