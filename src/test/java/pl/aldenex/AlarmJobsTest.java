package pl.aldenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import pl.aldenex.activities.AlarmActivity;
import pl.aldenex.activities.Main;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.settings.AlarmSetting;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.Alarm.AlarmService;
import pl.aldenex.views.PlayerBar;
import pl.aldenex.views.SideMenuItem;
import pl.aldenex.views.settings.Select;
import pl.aldenex.views.widget.Toolbar;

/** The alarm clock, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
	private final Context _app = RuntimeEnvironment.getApplication();
	private final AlarmManager _alarmManager = (AlarmManager) _app.getSystemService(Context.ALARM_SERVICE);
	private final AudioManager _audioManager = (AudioManager) _app.getSystemService(Context.AUDIO_SERVICE);
	/** The media players the app created, with their shadows: the alarm sound plays on them. */
	private final List<ShadowMediaPlayer> _players = new ArrayList<>();
	private final AppHost _host = new AppHost();

	@BeforeClass
	public static void startDataServer() {
		AppHost.startDataServer();
	}

	@Before
	public void recordPlayers() {
		// Every source is a playable sound of 3 s here, the asset alarm.mp3 among them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> _players.add(shadow));
	}

	/**
	 * The alarm settings from the side menu. The time comes from the picker dialog (a time
	 * already past today means tomorrow); turning the alarm on schedules it with the AlarmManager
	 * at that time, and a toast says how soon it rings; off cancels it. Repeat and volume are kept;
	 * the volume bar sets the alarm stream and plays the short test sound. (The app offers no
	 * choice of the alarm's station: "go to radio" plays the default station of the settings.)
	 */
	@Test
	public void alarmSettings() {
		_host.startAsReturningUser();
		openFromSideMenu("Budzik");

		// The time: a minute ago, which has passed today, so the alarm is for tomorrow.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		time.add(Calendar.MINUTE, -1);
		click(find(v -> v.getId() == R.id.alarm_time));
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker timePicker = (TimePicker) AppHost.find(picker.getWindow().getDecorView(), v -> v instanceof TimePicker);
		timePicker.setHour(time.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(time.get(Calendar.MINUTE));
		click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
		time.add(Calendar.DATE, 1);
		assertEquals(new SimpleDateFormat("HH:mm").format(time.getTime()), ((TextView) find(v -> v.getId() == R.id.alarm_time)).getText().toString());
		assertNull("off: nothing scheduled", shadowOf(_alarmManager).peekNextScheduledAlarm());

		// On: scheduled then, and the user is told how soon.
		click(find(v -> v instanceof Switch));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(_alarmManager).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Budzik zadzwoni za 23 godz. 5[89] min."));

		// Repeat, and the volume one step up: the alarm stream takes it and the test sound plays,
		// for 1.5 s.
		click(find(v -> v instanceof CheckBox));
		SeekBar volumeBar = (SeekBar) find(v -> v instanceof SeekBar);
		int volume = volumeBar.getProgress() + 1;
		volumeBar.requestFocus();
		volumeBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(volume, _audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
		assertTrue(_host.waitFor(() -> playing() != null, 3000));
		assertEquals(AudioManager.STREAM_ALARM, playing().getTheAudioStreamType());
		_host.waitFor(() -> false, 2000);
		assertNull(playing());
		// Kept: the app reads them back on its next start.
		AlarmSetting kept = new SettingsManager(_app).alarmSettings;
		assertTrue(kept.isAlarmRepeating());
		assertEquals((float) volume / volumeBar.getMax(), kept.getAlarmVolume(), 0.001f);

		// Off: cancelled.
		click(find(v -> v instanceof Switch));
		assertNull(shadowOf(_alarmManager).peekNextScheduledAlarm());
	}

	/**
	 * The alarm rings. A reboot clears the AlarmManager and BOOT_COMPLETED to AlarmReceiver
	 * sets the alarm again. The AlarmManager delivers it: AlarmReceiver starts AlarmService
	 * wakefully, which opens AlarmActivity; it shows the time and plays alarm.mp3 on the alarm
	 * stream. A one-shot alarm turns itself off; Stop silences it and closes the screen. A repeating
	 * alarm is set again when it rings; "go to radio" opens Main, which plays the default station,
	 * also when it is current and paused.
	 */
	@Test
	public void alarmRings() {
		_host.startAsReturningUser();
		// The station the alarm leads to is the default station, chosen in the settings.
		openFromSideMenu("Ustawienia");
		click(find(v -> v instanceof Select && texts(v).startsWith("Stacja domyślna")));
		ListView stations = ShadowAlertDialog.getLatestAlertDialog().getListView();
		for (int i = 0; i < stations.getCount(); i++)
			if (stations.getItemAtPosition(i).toString().equals("Radio Dwa"))
				stations.performItemClick(null, i, 0);
		_host.back();

		// The alarm, set by the commands its settings screen runs: in an hour, on.
		Calendar time = Calendar.getInstance();
		time.add(Calendar.HOUR_OF_DAY, 1);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		AppHost.graph().get(SetAlarmTime.class).init(time).run();
		AppHost.graph().get(SetAlarmEnabled.class).init(true).run();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(_alarmManager).peekNextScheduledAlarm();
		assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());

		// A reboot empties the AlarmManager; the app sets the alarm again at boot.
		_alarmManager.cancel(alarm.operation);
		_app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		_host.follow();
		alarm = shadowOf(_alarmManager).peekNextScheduledAlarm();
		assertNotNull("re-armed after boot", alarm);
		assertEquals(time.getTimeInMillis(), alarm.getTriggerAtMs());

		// It rings on the alarm stream, keeps the device awake and shows its time; a one-shot
		// alarm turns itself off.
		ring(alarm);
		assertEquals(AudioManager.STREAM_ALARM, playing().getTheAudioStreamType());
		PowerManager.WakeLock awake = ShadowPowerManager.getLatestWakeLock();
		assertTrue(awake.isHeld());
		assertEquals(new SimpleDateFormat("HH:mm").format(time.getTime()), ((TextView) find(v -> v.getId() == R.id.alarm_time)).getText().toString());
		assertFalse(new SettingsManager(_app).alarmSettings.isAlarmEnabled());
		assertNull(shadowOf(_alarmManager).peekNextScheduledAlarm());
		// Stop: silence, the screen closes and the device may sleep.
		click(find(v -> v.getId() == R.id.stopButton));
		assertNull(playing());
		assertFalse(awake.isHeld());
		assertTrue(_host.current() instanceof Main);

		// Repeating: it is set again when it rings. "Go to radio": Main plays the default station.
		AppHost.graph().get(SetAlarmRepeating.class).init(true).run();
		AppHost.graph().get(SetAlarmEnabled.class).init(true).run();
		ring(shadowOf(_alarmManager).peekNextScheduledAlarm());
		assertNotNull("set again", shadowOf(_alarmManager).peekNextScheduledAlarm());
		click(find(v -> v.getId() == R.id.nextButton));
		assertTrue(_host.waitFor(() -> _host.current() instanceof Main && radioPlays("Radio Dwa"), 10000));
		assertNull(playing());
		// The user pauses it; at the next ring "go to radio" plays it again.
		click(find(v -> v instanceof PlayerBar).findViewById(R.id.buttonPause));
		ring(shadowOf(_alarmManager).peekNextScheduledAlarm());
		click(find(v -> v.getId() == R.id.nextButton));
		assertTrue(_host.waitFor(() -> _host.current() instanceof Main && radioPlays("Radio Dwa"), 10000));
		// The user pauses the radio: its stream plays on into no other test.
		click(find(v -> v instanceof PlayerBar).findViewById(R.id.buttonPause));
	}

	/**
	 * The AlarmManager delivers the alarm; AlarmReceiver asks for AlarmService, which Android
	 * starts; AlarmActivity rings.
	 */
	private void ring(ShadowAlarmManager.ScheduledAlarm alarm) {
		shadowOf(_alarmManager).fireAlarm(alarm);
		assertTrue(_host.waitFor(() -> _host.current() instanceof AlarmActivity && playing() != null, 5000));
	}

	/** Whether the station is the one playing: the player bar offers pause for the current station. */
	private boolean radioPlays(String station) {
		View bar = find(v -> v instanceof PlayerBar);
		Station<?> current = AppHost.graph().get(Model.class).currentStation.getValue();
		return bar != null && bar.findViewById(R.id.buttonPause).isShown() && current != null && station.equals(current.name);
	}

	/** Opens the side menu from the toolbar and clicks its item of that label. */
	private void openFromSideMenu(String label) {
		click(find(v -> v instanceof ImageButton && v.getParent() instanceof Toolbar));
		drawFrames(500);
		click(find(v -> v instanceof SideMenuItem && texts(v).trim().equals(label)));
		drawFrames(500);
	}

	/**
	 * Lets the time pass while the window draws its frames, as Android does: the drawer slides
	 * open on the frames it draws (its scroll is computed in draw).
	 */
	private void drawFrames(long ms) {
		View window = _host.current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			window.draw(new Canvas(bitmap));
		}
		_host.follow();
	}

	/** The shadow of the media player that plays now, or null. */
	private ShadowMediaPlayer playing() {
		for (ShadowMediaPlayer player : _players)
			if (player.getState() == ShadowMediaPlayer.State.STARTED)
				return player;
		return null;
	}

	private void click(View view) {
		assertNotNull(view);
		assertTrue("shown and enabled: " + view, view.isShown() && view.isEnabled());
		view.performClick();
		_host.follow();
	}

	private View find(Predicate<View> test) {
		return AppHost.find(_host.current().getWindow().getDecorView(), test);
	}

	private static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		AppHost.collectTexts(view, texts);
		return texts.toString();
	}
}
