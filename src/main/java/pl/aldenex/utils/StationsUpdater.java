/*
 * Runs three kinds of update commands on a repeating schedule through an Android Handler and turns
 * their outcomes into public signals. Each start method gets a fresh command from its provider,
 * wires listeners through addToSchedule and runs the command at once. When a run completes, fails
 * or is cancelled, a reschedule listener clones the command and posts the clone after an interval
 * read from resources. _scheduledOrRunningTasks, keyed by command class, holds one live command
 * per kind, so a repeated start reuses or replaces that entry instead of starting a parallel loop.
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
import pl.aldenex.commands.UpdateStationPlaylist;
import pl.aldenex.commands.UpdateStationPlaylistCurrentItems;
import pl.aldenex.commands.UpdateStationsList;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;

@Singleton
public class StationsUpdater
		{
		/**
		 * Listeners subscribe to these signals; the Void ones carry no payload, while the Station
		 * ones carry the station of the playlist command that finished or failed.
		 */
		public Signal<Void> onStationsListUpdateComplete = new Signal<Void>();
		public Signal<Void> onStationsListUpdateError = new Signal<Void>();
		public Signal<Void> onStationsListUpdateCancelled = new Signal<Void>();
		public Signal<Void> onStationPlaylistCurrentItemsUpdate = new Signal<Void>();
		public Signal<Void> onStationPlaylistCurrentItemsUpdateError = new Signal<Void>();
		public Signal<Station<?>> onStationPlaylistUpdate = new Signal<Station<?>>();
		public Signal<Station<?>> onStationPlaylistUpdateError = new Signal<Station<?>>();
		
		private Handler _handler;
		private Resources _resources;
		private Provider<UpdateStationsList> _updateStationsListProvider;
		private Provider<UpdateStationPlaylist> _updateStationPlaylistProvider;
		private Provider<UpdateStationPlaylistCurrentItems> _updateStationPlaylistCurrentItemsProvider;
		/**
		 * Holds the current command of each class, whether waiting on the handler or running;
		 * because the class is the key, a playlist command for one station replaces the one for
		 * another.
		 */
		private HashMap<Class, Command> _scheduledOrRunningTasks = new HashMap<Class, Command>();
		
		@Inject
		public StationsUpdater(Handler handler, Resources resources, Provider<UpdateStationsList> updateStationsListProvider, Provider<UpdateStationPlaylist> updateStationPlaylistProvider, Provider<UpdateStationPlaylistCurrentItems> updateStationPlaylistCurrentItemsProvider)
			{
			_handler = handler;
			_resources = resources;
			_updateStationsListProvider = updateStationsListProvider;
			_updateStationPlaylistProvider = updateStationPlaylistProvider;
			_updateStationPlaylistCurrentItemsProvider = updateStationPlaylistCurrentItemsProvider;
			}
		
		/**
		 * Attaches the caller's listeners plus a reschedule listener to the outcome signals and
		 * records the task; it neither runs nor posts the task, so callers must run it themselves.
		 */
		private void addToSchedule(Command task, int interval, SignalListener<Command> onComplete, SignalListener<Command> onFailed)
			{
			SignalListener<Command> reschedule = new SignalListener<Command>(task)
			{
			@Override
			public void onSignal(Command task)
				{
				// The map entry is cleared so the recursive call can store the clone under the
				// same class key; with an interval of 60000 the clone runs 60 s (postDelayed takes
				// milliseconds) after this run ends.
				task.removeAllListeners();
				_scheduledOrRunningTasks.remove(task.getClass());
				// create new task instance
				Command newTask = task.clone();
				// add new task to this scheduler, using the same parameters as the last one (recursive call)
				addToSchedule(newTask, interval, onComplete, onFailed);
				// schedule new task for further execution
				_handler.postDelayed(newTask, interval);
				}
			};
		if (onComplete != null)
			task.getOnComplete().add(onComplete);
		
		if (onFailed != null)
			task.getOnFailed().add(onFailed);
			
		// Registered on cancellation too, so a cancel also leads to a rescheduled clone unless the
		// listeners are removed before the cancel signal fires.
		task.getOnComplete().add(reschedule);
		task.getOnCancelled().add(reschedule);
		task.getOnFailed().add(reschedule);
		
		_scheduledOrRunningTasks.put(task.getClass(), task);
			}
		
		/**
		 * Cancels the command of this class when asked, removes it from the map and withdraws any
		 * post of it still queued on the handler.
		 */
		private void removeFromSchedule(Class taskClass, boolean cancelExecution)
			{
			Command task = _scheduledOrRunningTasks.get(taskClass);
			if (task != null)
				{
				task.removeAllListeners(task);
				if (cancelExecution)
					{
					task.cancel();
					task.removeAllListeners();
					}
				}
			_scheduledOrRunningTasks.remove(taskClass);
			_handler.removeCallbacks(task);
			}

		private Command getScheduledCommad(Class taskClass)
			{
			return _scheduledOrRunningTasks.get(taskClass);
			}
		
		///////////////////////////////////////////
		//              STATIONS LIST            //
		///////////////////////////////////////////
		
		public void startStationsListUpdates()
			{
			// A PENDING command is waiting for its delayed post, so the post is withdrawn and it
			// runs now; a command in any other status is left alone and no new one is made.
			Command task = getScheduledCommad(UpdateStationsList.class);
			if (task != null)
				{
				if (task.getStatus().getValue() == CommandStatus.PENDING)
					{
					_handler.removeCallbacks(task);
					task.run();
					}
				return;
				}
				
			UpdateStationsList newTask = _updateStationsListProvider.get();

			SignalListener<Command> onComplete = new SignalListener<Command>()
				{
				@Override
				public void onSignal(Command obj)
					{
					onStationsListUpdateComplete.dispatch();
					}				
				};
				
			SignalListener<Command> onFailed = new SignalListener<Command>()
				{
				@Override
				public void onSignal(Command obj)
					{
					onStationsListUpdateError.dispatch();
					}				
				};

			
			// schedule the task
			int updateInterval = _resources.getInteger(R.integer.StationsUpdater_updateStationsListInterval);
			addToSchedule(newTask, updateInterval, onComplete, onFailed);
			
			// start not after interval, but now
			newTask.run();
			}
		
		public void stopStationsListUpdates()
			{
			// Only this stop method also dispatches a cancelled signal.
			removeFromSchedule(UpdateStationsList.class, true);
			onStationsListUpdateCancelled.dispatch();
			}
			
		///////////////////////////////////////////
		//       STATION PLAYLIST CURRENT ITEMS  //
		///////////////////////////////////////////

		public void startStationPlaylistCurrentItemsUpdates()
			{
			Command task = getScheduledCommad(UpdateStationPlaylistCurrentItems.class);
			if (task != null)
				{
				if (task.getStatus().getValue() == CommandStatus.PENDING)
					{
					_handler.removeCallbacks(task);
					task.run();
					}
				return;
				}
				
			UpdateStationPlaylistCurrentItems newTask = _updateStationPlaylistCurrentItemsProvider.get();

			SignalListener<Command> onComplete = new SignalListener<Command>()
				{
				@Override
				public void onSignal(Command obj)
					{
					onStationPlaylistCurrentItemsUpdate.dispatch();
					}				
				};
				
			SignalListener<Command> onFailed = new SignalListener<Command>()
				{
				@Override
				public void onSignal(Command obj)
					{
					onStationPlaylistCurrentItemsUpdateError.dispatch();
					}				
				};

			
		// schedule the task
		int updateInterval = _resources.getInteger(R.integer.StationsUpdater_updateStationsPlaylistCurrentItemInterval);
		addToSchedule(newTask, updateInterval, onComplete, onFailed);
		
		// start not afer interval, but now
		newTask.run();
			}
		
		public void stopStationPlaylistCurrentItemsUpdates()
			{
			removeFromSchedule(UpdateStationPlaylistCurrentItems.class, true);
			}
			
		///////////////////////////////////////////
		//              STATION PLAYLIST         //
		///////////////////////////////////////////

		public void startStationPlaylistUpdates(RadioStation station)
			{
			Command task = getScheduledCommad(UpdateStationPlaylist.class);
			if (task != null)
				{
				// The station is matched by identity; a pending command for it runs at once, while
				// a running command or one for another station is cancelled and replaced by a new
				// one.
				if (((UpdateStationPlaylist)task).getStation() == station && task.getStatus().getValue() == CommandStatus.PENDING)
					{
					// it is the same station, run it now
					_handler.removeCallbacks(task);
					task.run();
					return;
					}
				
				// it is not the same station, remove current station schedule
				removeFromSchedule(UpdateStationPlaylist.class, true);
				}
				
			// The station bound by init is what the listeners below read back through getStation.
			UpdateStationPlaylist newTask = _updateStationPlaylistProvider.get().init(station);

			SignalListener<Command> onComplete = new SignalListener<Command>()
				{
				@Override
				public void onSignal(Command obj)
					{
					onStationPlaylistUpdate.dispatch(((UpdateStationPlaylist)obj).getStation());
					}				
				};
				
			SignalListener<Command> onFailed = new SignalListener<Command>()
				{
				@Override
				public void onSignal(Command obj)
					{
					onStationPlaylistUpdateError.dispatch(((UpdateStationPlaylist)obj).getStation());
					}				
				};

			
		// schedule the task
		int updateInterval = _resources.getInteger(R.integer.StationsUpdater_updateStationPlaylistInterval);
		addToSchedule(newTask, updateInterval, onComplete, onFailed);
		
		// start not afer interval, but now
		newTask.run();
			}
		
		public void stopStationPlaylistUpdates()
			{
			removeFromSchedule(UpdateStationPlaylist.class, true);
			}
			
		
		}
