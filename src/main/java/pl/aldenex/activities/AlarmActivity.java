/*
 * Alarm screen that is filled by StaticInjector in its constructor and shows the alarm layout. It
 * uses portrait orientation on smartphone layouts and sensor landscape otherwise. It runs a
 * wakelock command on create, releases one on destroy, and runs an Exit command when back is
 * pressed.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.utils.Layout;

public class AlarmActivity extends Activity
{
	@Inject Provider<RequestWakelock> wakelockProvider;
	@Inject Provider<Exit> exitProvider;
	
	public AlarmActivity()
	{
		// Injecting in the constructor fills both providers before onCreate, onDestroy or
		// onBackPressed use them.
		StaticInjector.inject(this);
	}	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.alarm);
		if(Layout.getLayout() == Layout.SMARTPHONE)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		wakelockProvider.get().run();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The alarm is over: the device may sleep again.
		wakelockProvider.get().release();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		exitProvider.get().init(false).run();
	}
}
