package pl.aldenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Picture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import dagger.ObjectGraph;
import dataserver.Data;
import dataserver.DataServer;
import pl.aldenex.activities.ConnectionType;
import pl.aldenex.activities.Main;
import pl.aldenex.activities.Preloader;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.settings.InternetConnectionType;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.views.widget.Toolbar;

/**
 * Plays Android's part for the app under Robolectric, which creates AldeNex from the manifest: it
 * starts the data server of stubs/, launches the activities that the app starts (one task, with
 * singleTask, CLEAR_TOP and SINGLE_TOP delivering new intents), finishes and resumes them as
 * Android would, starts and stops the services it asks for, and lets the app's background work
 * run while it waits.
 */
public class AppHost {
	private static DataServer server;
	private final ArrayList<ActivityController<? extends Activity>> _task = new ArrayList<>();
	/** The activities started and not stopped, and those of them resumed and not paused. */
	private final HashSet<ActivityController<? extends Activity>> _started = new HashSet<>();
	private final HashSet<ActivityController<? extends Activity>> _resumed = new HashSet<>();
	private final HashMap<String, ServiceController<? extends Service>> _services = new HashMap<>();
	private int _startId;
	private final ArrayList<Intent> _outside = new ArrayList<>();

	public AppHost() {
		// Each test is a new process of the app: an exit begun in an earlier test of this JVM is over.
		ReflectionHelpers.setStaticField(Exit.class, "_isExiting", false);
		ReflectionHelpers.setStaticField(Exit.class, "_isRestaring", false);
		// Android names the type of every network it reports; Robolectric's come without a name.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		ArrayList<NetworkInfo> networks = new ArrayList<>(Arrays.asList(manager.getAllNetworkInfo()));
		networks.add(manager.getActiveNetworkInfo());
		for (NetworkInfo network : networks)
			if (network != null)
				ReflectionHelpers.setField(network, "mTypeName", ConnectivityManager.getNetworkTypeName(network.getType()));
	}

	public static void startDataServer() {
		if (server != null)
			return;
		try {
			server = DataServer.start(DataServer.DEFAULT_PORT);
		} catch (java.net.BindException e) {
			// Already serving: a test class with another Robolectric sandbox started it in this JVM.
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The server goes away until startDataServer runs again. */
	public static void stopDataServer() {
		server.stop();
		server = null;
	}

	/** The data that the server answers from, which a test may change. */
	public static Data servedData() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(server, "_answers"), "_data");
	}

	/** Starts the app from its launcher icon. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(RuntimeEnvironment.getApplication(), Preloader.class);
		return launch(intent);
	}

	/**
	 * Starts the app as a user who has been through the first run: the welcome screen omitted and
	 * the connection type chosen (every connection), as Welcome and ConnectionType leave them.
	 * Returns Main once the stations are listed.
	 */
	public Main startAsReturningUser() {
		return startAsReturningUser(null);
	}

	/** The same, with the app started by the given intent (a link, a notification) instead of its icon. */
	public Main startAsReturningUser(Intent intent) {
		ObjectGraph graph = graph();
		graph.get(OmitWelcomeScreen.class).run();
		SettingsManager settings = (SettingsManager) field(ConnectionType.class, graph.inject(new ConnectionType()), "settingsManager");
		settings.internetConnectionType.setValue(InternetConnectionType.ANY_INTERNET_CONNECTION);
		if (intent == null)
			launch();
		else
			launch(intent);
		if (!waitFor(() -> current() instanceof Main, 30000))
			throw new IllegalStateException("The app did not reach Main: " + current());
		return (Main) current();
	}

	/** The app's object graph, as AldeNex built it. */
	public static ObjectGraph graph() {
		return (ObjectGraph) field(StaticInjector.class, null, "staticInjector");
	}

	private static Object field(Class<?> owner, Object object, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands an intent to the app as Android would, then follows where the app goes. */
	public Activity launch(Intent intent) {
		start(intent);
		return follow();
	}

	/** Starts the activities that the app asked for, finishes the finishing ones; the current activity. */
	public Activity follow() {
		for (int i = 0; i < 100; i++) {
			// Services asked for from the test's own clicks start before the app's posted work runs.
			services();
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				start(next);
				continue;
			}
			if (services())
				continue;
			if (!finishFinishing())
				break;
		}
		return current();
	}

	/** Starts and stops the services that the app asked for; whether there were any. */
	private boolean services() {
		boolean any = false;
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			startService(intent);
			any = true;
		}
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) {
			ServiceController<? extends Service> controller = _services.remove(intent.getComponent().getClassName());
			if (controller != null)
				controller.destroy();
			any = true;
		}
		return any;
	}

	/** Waits up to timeoutMs, running the main looper and following the app, until the condition holds. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			follow();
			draw();
			if (condition.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Draws the current window, as the display does after each frame's work: views that animate by
	 * scrolling (a drawer opening, a pager settling) move on in their computeScroll there.
	 */
	private void draw() {
		Activity activity = current();
		if (activity == null)
			return;
		View decor = activity.getWindow().getDecorView();
		Picture picture = new Picture();
		decor.draw(picture.beginRecording(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1)));
		picture.endRecording();
	}

	/** The back button. */
	public Activity back() {
		Activity activity = current();
		if (activity != null)
			activity.onBackPressed();
		return follow();
	}

	public Activity current() {
		for (int i = _task.size() - 1; i >= 0; i--)
			if (!_task.get(i).get().isFinishing())
				return _task.get(i).get();
		return null;
	}

	/** The intents the app handed to other apps (no component of its own), in order. */
	public ArrayList<Intent> outsideIntents() {
		return _outside;
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		if (intent.getComponent() == null) {
			_outside.add(intent);
			return;
		}
		Class<? extends Activity> activityClass;
		try {
			activityClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		int launchMode = launchModeOf(intent);
		boolean reuse = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
				|| (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) != 0;
		ActivityController<? extends Activity> top = _task.isEmpty() ? null : _task.get(_task.size() - 1);
		for (int i = _task.size() - 1; reuse && i >= 0; i--) {
			ActivityController<? extends Activity> existing = _task.get(i);
			if (existing.get().getClass() != activityClass || existing.get().isFinishing())
				continue;
			// The activities above it are finished, it gets the intent and comes back, then they go.
			for (int j = _task.size() - 1; j > i; j--)
				_task.get(j).get().finish();
			if (_resumed.remove(top))
				top.pause();
			existing.newIntent(intent);
			bringBack(existing);
			finishFinishing();
			return;
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
		// As on each start, the resumed top is paused before the next activity comes, also when it
		// is finishing.
		if (_resumed.remove(top))
			top.pause();
		_task.add(controller);
		controller.create();
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
			_started.add(controller);
			_resumed.add(controller);
		}
		if (top != null && !top.get().isFinishing() && _started.remove(top))
			top.stop();
	}

	/** Restarts the activity if it was stopped and resumes it if it was paused. */
	private void bringBack(ActivityController<? extends Activity> controller) {
		if (_started.add(controller))
			controller.restart();
		if (_resumed.add(controller))
			controller.resume();
	}

	/**
	 * Creates the service on its first start; each start reaches its onStartCommand straight after,
	 * before the app's posted work runs (ServiceController.create would run it in between).
	 */
	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		ServiceController<? extends Service> controller = _services.get(intent.getComponent().getClassName());
		if (controller == null) {
			try {
				controller = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			_services.put(intent.getComponent().getClassName(), controller);
			controller.get().onCreate();
		}
		controller.get().onStartCommand(intent, 0, ++_startId);
	}

	/**
	 * Removes the finishing activities and says whether there were any: those still resumed are
	 * paused, the one that comes back on top is brought back, then they are stopped if still started
	 * and destroyed (one that finished in onCreate goes straight to onDestroy).
	 */
	private boolean finishFinishing() {
		ArrayList<ActivityController<? extends Activity>> finishing = new ArrayList<>();
		for (int i = _task.size() - 1; i >= 0; i--)
			if (_task.get(i).get().isFinishing())
				finishing.add(_task.remove(i));
		for (ActivityController<? extends Activity> controller : finishing)
			if (_resumed.remove(controller))
				controller.pause();
		if (!finishing.isEmpty() && !_task.isEmpty())
			bringBack(_task.get(_task.size() - 1));
		for (ActivityController<? extends Activity> controller : finishing) {
			if (_started.remove(controller))
				controller.stop();
			controller.destroy();
		}
		return !finishing.isEmpty();
	}

	private static int launchModeOf(Intent intent) {
		try {
			return RuntimeEnvironment.getApplication().getPackageManager()
					.getActivityInfo(intent.getComponent(), 0).launchMode;
		} catch (PackageManager.NameNotFoundException e) {
			return ActivityInfo.LAUNCH_MULTIPLE;
		}
	}

	/** The texts of the visible text views of the current activity, one per line. */
	public String texts() {
		StringBuilder texts = new StringBuilder();
		Activity activity = current();
		if (activity != null)
			collectTexts(activity.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	static void collectTexts(View view, StringBuilder texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}

	/** The first shown view under the view, itself included, that passes the test. */
	static View find(View view, Predicate<View> test) {
		if (!view.isShown())
			return null;
		if (test.test(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), test);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The toolbar over the view's screen: the nearest one up its parents. */
	static Toolbar toolbarOver(View view) {
		while (view.findViewById(R.id.toolbar) == null)
			view = (View) view.getParent();
		return view.findViewById(R.id.toolbar);
	}

	/** Whether the view starts below the toolbar over its screen. */
	static boolean belowToolbar(View view) {
		View toolbar = toolbarOver(view);
		int[] at = new int[2], bar = new int[2];
		view.getLocationInWindow(at);
		toolbar.getLocationInWindow(bar);
		return at[1] >= bar[1] + toolbar.getHeight();
	}

	/** Whether the toolbar shows its title whole, not cut by an ellipsis. */
	static boolean titleWhole(Toolbar toolbar) {
		View title = find(toolbar, view -> view instanceof TextView && toolbar.getTitle().toString().contentEquals(((TextView) view).getText()));
		return title != null && ((TextView) title).getLayout().getEllipsisCount(0) == 0;
	}
}
