/*
 * Command that starts the Main activity in a new task with an alarm action, then reports
 * completion. The intent carries the action code, the default station id, the current time in
 * milliseconds and the alarm_time extra copied from the intent given to init. The first three keys
 * and the action value come from app resources. clone makes a new injected instance that carries
 * the same context and intent.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.utils.StationsUtils;

public class StartAlarmInRadioPlayer
	extends Command<Void, Void>
{
	private Context context;
	private Intent intent;
	
	@Inject Provider<StartAlarmInRadioPlayer> cloneProvider;
	
	public StartAlarmInRadioPlayer init(Context context, Intent intent)
	{
		this.context = context;
		this.intent = intent;
		
		return this;
	}

	@Override
	public void run()
	{
		super.run();

		Intent intent = new Intent(this.context,  Main.class);
		
		final Resources resources = this.context.getResources();
		
		intent.putExtra(resources.getString(R.string.Intent_action), resources.getInteger(R.integer.Intent_action_alarm));
		intent.putExtra(resources.getString(R.string.Intent_action_alarm_stationId), StationsUtils.getDefaultStationId());
		// The timestamp is taken when run is called, not at init, so a clone run later carries its
		// own later time.
		intent.putExtra(resources.getString(R.string.Intent_timestamp), System.currentTimeMillis());
		intent.putExtra("alarm_time", this.intent.getStringExtra("alarm_time"));
		
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		this.context.startActivity(intent);
		
		this.dispatchOnComplete();
	}
	
	@Override
	public StartAlarmInRadioPlayer clone()
	{
		return this.cloneProvider.get().init(this.context, this.intent);
	}

}
