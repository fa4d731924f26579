/*
 * Checks that ViewPresenterMapExtension, after map links a view class to a presenter class, gives
 * a view of that class a presenter of the linked class while the view sits in an activity's
 * hierarchy, and takes the presenter away once the view is removed.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gartevo.droidLegs.DroidLegs;
import gartevo.droidLegs.extensions.applicationProvider.ApplicationProvider;
import gartevo.droidLegs.extensions.viewHierarchyObserver.ViewHierarchyObserverExtension;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPresenterMapExtensionTest {
	/**
	 * A plain View subclass, used as the mapped view class.
	 */
	public static class MappedView extends View {
		public MappedView(Context context) { super(context); }
	}

	public static class MappedViewPresenter extends ViewPresenter<MappedView> {
	}

	@Test
	public void aMappedViewGetsItsPresenterWhileInTheHierarchy() {
		DroidLegs droidLegs = new DroidLegs();
		droidLegs.addExtensions(new ApplicationProvider(RuntimeEnvironment.getApplication()));
		droidLegs.addExtensions(new ViewHierarchyObserverExtension());
		ViewPresenterMapExtension map = new ViewPresenterMapExtension();
		droidLegs.addExtensions(map);
		droidLegs.init();
		map.map(MappedView.class, MappedViewPresenter.class);
		// setup() drives the activity from creation to resumed and visible, so the view set below
		// joins a live window.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MappedView view = new MappedView(activity);

		activity.setContentView(view);
		ViewPresenter<MappedView> presenter = map.getViewPresenter(view);
		assertTrue(presenter instanceof MappedViewPresenter);
		assertSame(view, presenter.getView());
		assertFalse(presenter.isPaused());

		((ViewGroup) view.getParent()).removeView(view);
		assertNull(map.getViewPresenter(view));
		assertNull(presenter.getView());
		assertTrue(presenter.isPaused());
	}
}
