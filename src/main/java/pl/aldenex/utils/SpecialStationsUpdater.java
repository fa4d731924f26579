/*
 * Keeps one UpdateSpecialStationsList command on a repeating schedule and reports its results
 * through three signals. startSpecialStationsListUpdates either creates and runs the command, or
 * runs a waiting one at once. addToSchedule hooks each command so that, when it completes, fails
 * or is cancelled, a clone is registered and posted after the configured lifetime.
 * _scheduledOrRunningTasks maps a command class to its current command, so at most one command per
 * class is tracked; stopSpecialStationsListUpdates removes and cancels it.
 */
package pl.aldenex.utils;

import android.content.res.Resources;
import android.os.Handler;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.CommandStatus;
import pl.aldenex.commands.UpdateSpecialStationsList;

@Singleton
public class SpecialStationsUpdater 
{
	public Signal<Void> onSpecialStationsListUpdateComplete = new Signal<Void>();
	public Signal<Void> onSpecialStationsListUpdateError = new Signal<Void>();
	public Signal<Void> onSpecialStationsListUpdateCancelled = new Signal<Void>();
	
	private Resources _resources;
	
	private Handler _handler;
	/**
	 * Keyed by command class; each cycle replaces the entry with the cloned command.
	 */
	private HashMap<Class, Command> _scheduledOrRunningTasks = new HashMap<Class, Command>();
	
	private Provider<UpdateSpecialStationsList> _updateSpecialStationsListProvider;

    @Inject
    public SpecialStationsUpdater(
    		Handler handler,
    		Resources resources,
    		Provider<UpdateSpecialStationsList> updateSpecialStationsListProvider)
    {
    	_handler = handler;
    	_resources = resources;
    	_updateSpecialStationsListProvider = updateSpecialStationsListProvider;
    }

	// whenever the command finishes, a clone of it is scheduled to run again after repeatTime
	private void addToSchedule(final Command command, final int repeatTime, final SignalListener<Command> onCompleteListener, final SignalListener<Command> onFailedListener)
	{
		// Strips all listeners from the finished command, then the recursive call attaches the
		// same user listeners to the clone, so they carry forward from cycle to cycle.
		final SignalListener<Command> anyFinishListener = new SignalListener<Command>(command) {
			public void onSignal(Command value) {
				value.removeAllListeners();
				_scheduledOrRunningTasks.remove(value.getClass());
				
				Command bis = value.clone();
				
				addToSchedule(bis, repeatTime, onCompleteListener, onFailedListener);
				
				// Example: with a lifetime of 3600000 ms, the next run starts an hour after the
				// previous run finishes, not an hour after it started.
				_handler.postDelayed(bis, repeatTime);
			}
		};
			
		if (onCompleteListener != null)
			command.getOnComplete().add(onCompleteListener);
		
		if (onFailedListener != null)
			command.getOnFailed().add(onFailedListener);
		
		command.getOnComplete().add(anyFinishListener);
		// Cancellation also triggers rescheduling, in the same way as completion and failure.
		command.getOnCancelled().add(anyFinishListener);
		command.getOnFailed().add(anyFinishListener);
		
		_scheduledOrRunningTasks.put(command.getClass(), command);
	}
	
	private void removeFromSchedule(Class cls, boolean cancel)
	{
		Command task = _scheduledOrRunningTasks.get(cls);
		if (task != null)
		{
			task.removeAllListeners(task);
			
			if (cancel)
			{
				task.cancel();
				task.removeAllListeners();
			}
		}
		
		// Removing both the map entry and the handler callback keeps a command that is waiting on
		// the handler from running.
		_scheduledOrRunningTasks.remove(cls);
		_handler.removeCallbacks(task);
	}
	
	private Command getScheduledCommad(Class cls)
	{
		return _scheduledOrRunningTasks.get(cls);
	}
	
	public void startSpecialStationsListUpdates()
	{
		Command cmd = getScheduledCommad(UpdateSpecialStationsList.class);
		
		if (cmd != null) 
		{
			// A command that is still waiting on the handler is taken off it and run now; a
			// command that is already running is left alone.
			if (cmd.getStatus().getValue() == CommandStatus.PENDING)
			{
				_handler.removeCallbacks(cmd);
				cmd.run();
			}
		} 
		else 
		{
			UpdateSpecialStationsList bcmd = _updateSpecialStationsListProvider.get();
			
			SignalListener<Command> onComplete = new SignalListener<Command>() {
				public void onSignal(Command value) {
					onSpecialStationsListUpdateComplete.dispatch();
				}
			};
			SignalListener<Command> onFailed = new SignalListener<Command>() {
				public void onSignal(Command value) {
	
					onSpecialStationsListUpdateError.dispatch();
				}
			};
	
			// The repeat delay comes from an integer resource and is passed to postDelayed, so it
			// is in milliseconds.
			addToSchedule(bcmd, _resources.getInteger(R.integer.UpdateSpecialStationsList_sharedPreferences_stationsListLifetime), onComplete, onFailed);
			
			bcmd.run();
		}
	}
	
	public void stopSpecialStationsListUpdates()
	{
		removeFromSchedule(UpdateSpecialStationsList.class, true);
		
		// Dispatched even when no command was scheduled.
		onSpecialStationsListUpdateCancelled.dispatch();
	}
}
