package pl.aldenex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import pl.aldenex.activities.Main;
import pl.aldenex.views.itemRenderers.StationsGroupView;
import pl.aldenex.views.settings.Select;

/**
 * Not a test: starts the app in its host, as a new user's first run goes (README: the start
 * command). Prints what each screen shows and writes its screenshot under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {
	private int _screen;

	@Test
	public void firstRun() throws IOException {
		AppHost.startDataServer();
		AppHost host = new AppHost();

		show(host.launch());
		// Welcome's and ConnectionType's next button; on ConnectionType the user first chooses how
		// the app may connect (the option that allows every connection).
		while (host.current().findViewById(R.id.nextButton) != null) {
			Select select = find(host.current().getWindow().getDecorView(), Select.class);
			if (select != null) {
				select.performClick();
				ListView options = ShadowAlertDialog.getLatestAlertDialog().getListView();
				options.performItemClick(null, options.getCount() - 1, 0);
				host.waitFor(() -> false, 500);
				show(host.current());
			}
			host.current().findViewById(R.id.nextButton).performClick();
			host.follow();
			show(host.current());
		}
		// Preloader loads the stations through Startup and opens Main, which lists them.
		host.waitFor(() -> host.current() instanceof Main && find(host.current().getWindow().getDecorView(), StationsGroupView.class) != null, 30000);
		host.waitFor(() -> false, 2000);
		show(host.current());
	}

	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private void show(Activity activity) throws IOException {
		String name = String.format("%02d-%s", ++_screen, activity.getClass().getSimpleName());
		View root = activity.getWindow().getDecorView();
		System.out.println("=== " + name);
		StringBuilder texts = new StringBuilder();
		AppHost.collectTexts(root, texts);
		System.out.print(texts);
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
