/*
 * Inflates each layout that the app itself defines under an AppCompat light theme, and collects
 * every failure with its innermost cause so that a single run reports all broken layouts.
 */
package pl.aldenex;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * With the plain Application, the app's own application class does not start for a test that only
 * inflates views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {
	/**
	 * Every layout of the app (R.layout also holds the libraries' layouts; those are skipped) must
	 * inflate: each class it names exists and takes the attributes it is given.
	 */
	@Test
	public void everyLayoutOfTheAppInflates() throws Exception {
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light_NoActionBar);
		LayoutInflater inflater = LayoutInflater.from(context);
		List<String> failures = new ArrayList<>();
		int inflated = 0;

		for (Field field : R.layout.class.getFields()) {
			int id = field.getInt(null);
			TypedValue file = new TypedValue();
			// Resolves the id to its file path, such as res/layout/name.xml; library layouts have
			// no such file under src/main and are skipped.
			context.getResources().getValue(id, file, true);
			if (!new File("src/main/" + file.string).exists())
				continue;

			try {
				// Attaching to a FrameLayout parent lets the root's layout attributes be applied
				// as they would be in use.
				inflater.inflate(id, new FrameLayout(context), true);
				inflated++;
			} catch (Throwable e) {
				// Inflation errors wrap their cause, so walk down the chain to the innermost
				// exception.
				Throwable cause = e;
				while (cause.getCause() != null)
					cause = cause.getCause();
				failures.add(field.getName() + ": " + cause);
			}
		}

		// If src/main is not under the working directory, every layout is skipped; this check
		// keeps that case from passing.
		assertTrue("no layout found", inflated + failures.size() > 0);
		assertTrue(failures.size() + " layouts do not inflate:\n" + String.join("\n", failures), failures.isEmpty());
	}
}
