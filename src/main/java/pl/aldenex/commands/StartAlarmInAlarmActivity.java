/*
 * Command that opens AlarmActivity in a new task, passing on the alarm_time extra from the intent
 * given to init, then reports completion. init must be called before run. clone puts the same
 * context and intent on a freshly injected instance.
 */
package pl.aldenex.commands;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;
import javax.inject.Provider;

import pl.aldenex.activities.AlarmActivity;

public class StartAlarmInAlarmActivity
	extends Command<Void, Void>
{
	private Context context;
	private Intent intent;
	
	@Inject Provider<StartAlarmInAlarmActivity> cloneProvider;
	
	public StartAlarmInAlarmActivity init(Context context, Intent intent)
	{
		this.context = context;
		this.intent = intent;
		
		return this;
	}

	@Override
	public void run()
	{
		super.run();

		Intent intent = new Intent(this.context,  AlarmActivity.class);

		intent.putExtra("alarm_time", this.intent.getStringExtra("alarm_time"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
		this.dispatchOnComplete();
	}
	
	@Override
	public StartAlarmInAlarmActivity clone()
	{
		return this.cloneProvider.get().init(this.context, this.intent);
	}

}
