/*
 * Runs the app's start-up sequence as a single-run command whose work lives in the inner Task.
 * Task first runs an UpdateRemoteConfig command. When that completes, the stations list is fetched
 * if the model has none, and the special stations list is also refreshed when the resource flag
 * allows it. Failures and cancellations along the chain are passed straight through as the task's
 * own outcome. Clones share the model, both updaters and the context with the outer object.
 */
package pl.aldenex.commands;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.utils.SpecialStationsUpdater;
import pl.aldenex.utils.StationsUpdater;

public class Startup
extends SingleRunCommand<Void, Void>
{
	private boolean _specialStationsUpdateEnabled = false; 
	private Model _model;
	private StationsUpdater _stationsUpdater;
	private SpecialStationsUpdater _specialStationUpdater;
	private Context _context;
	
	@Inject Provider<UpdateRemoteConfig> updateRemoteConfigProvider;
	
	@Inject
	public Startup(Model model, StationsUpdater stationsUpdater, SpecialStationsUpdater specialStationUpdater, Context context)
	{
		// The base class is given Task's class together with this outer instance, because a
		// non-static inner class can only be created with its enclosing object.
		_taskClass = Task.class;
		_taskEnclosingInstance = this;
		
		_model = model;
		_stationsUpdater = stationsUpdater;
		_specialStationUpdater = specialStationUpdater;
		_context = context;
		// Read once at construction. Both updateSpecialStationsList and cancel consult this flag.
		_specialStationsUpdateEnabled = _context.getResources().getBoolean(R.bool.UpdateSpecialStationsList_enabled);
	}
	
	@Override
	public Startup clone()
	{
		Startup startup = new Startup(_model, _stationsUpdater, _specialStationUpdater, _context);
		// A direct constructor call skips field injection, so the provider has to be copied by
		// hand.
		startup.updateRemoteConfigProvider = updateRemoteConfigProvider;
		return startup;
	}

	private class Task
	extends Command<Void, Void>
	{
		public Task()
		{
		}
		
		@Override
		public void run()
		{
			super.run();
			
			final Command updateRemoteConfigCommand = updateRemoteConfigProvider.get();
			updateRemoteConfigCommand.getOnComplete().add(new SignalListener<Command<Void, Void>>(this)
			{
				@Override
				public void onSignal(Command<Void, Void> command)
				{
					upateStationsList();
					return;
				}
	
			});
			updateRemoteConfigCommand.getOnFailed().add(new SignalListener<Command<Void, Void>>(this)
			{
				@Override
				public void onSignal(Command<Void, Void> command)
				{
					dispatchOnFailed();
					return;
				}
	
			});
			updateRemoteConfigCommand.getOnCancelled().add(new SignalListener<Command<Void, Void>>(this)
			{
				@Override
				public void onSignal(Command<Void, Void> command)
				{
					dispatchOnCancelled();
					return;
				}
	
			});
			
			// Run only after all three listeners are attached, so a result reported during the run
			// call itself is still caught.
			updateRemoteConfigCommand.run();
		}
		
		private void upateStationsList()
		{
			// When the stations list is null or empty, the task waits for the updater's download.
			// When, say, 40 stations are already loaded, it skips the download, starts the
			// special-list refresh and completes at once.
			if(_model.stationsList.stations == null || _model.stationsList.stations.size() == 0)
			{
				_stationsUpdater.onStationsListUpdateComplete.addOnce(new SignalListener<Void>(this)
				{
					@Override
					public void onSignal(Void e)
					{
						// On success the special-list refresh starts, the other two stations
						// listeners are detached so they cannot fire later, and playlist item
						// updates begin. Only after that does the task complete.
						updateSpecialStationsList();
						_stationsUpdater.onStationsListUpdateError.removeAll(Task.this);
						_stationsUpdater.onStationsListUpdateCancelled.removeAll(Task.this);
			
						_stationsUpdater.startStationPlaylistCurrentItemsUpdates();
						
						dispatchOnComplete();
					}
			
				});
				_stationsUpdater.onStationsListUpdateError.addOnce(new SignalListener<Void>(this)
				{
					@Override
					public void onSignal(Void e)
					{
						_stationsUpdater.onStationsListUpdateComplete.removeAll(Task.this);
						_stationsUpdater.onStationsListUpdateCancelled.removeAll(Task.this);
			
						dispatchOnFailed();
					}
			
				});
				_stationsUpdater.onStationsListUpdateCancelled.addOnce(new SignalListener<Void>(this)
				{
					@Override
					public void onSignal(Void e)
					{
						_stationsUpdater.onStationsListUpdateComplete.removeAll(Task.this);
						_stationsUpdater.onStationsListUpdateError.removeAll(Task.this);
			
						dispatchOnCancelled();
					}
			
				});
			
				_stationsUpdater.startStationsListUpdates();
			}
			else
			{
				updateSpecialStationsList();
				
				// Completion is dispatched straight after the special-list refresh is started; it
				// does not wait for that refresh's result.
				this.dispatchOnComplete();
			}
		}
		
		private void updateSpecialStationsList()
		{
			// With the flag off, no listeners are added and no update starts, so the callers
			// simply go on to complete.
			if(!_specialStationsUpdateEnabled)
				return;
				
			_specialStationUpdater.onSpecialStationsListUpdateComplete.addOnce(new SignalListener<Void>(this)
			{
				@Override
				public void onSignal(Void e)
				{
					_specialStationUpdater.onSpecialStationsListUpdateError.removeAll(Task.this);
					_specialStationUpdater.onSpecialStationsListUpdateCancelled.removeAll(Task.this);
					
					// The task may have ended already on the stations list, so it ends only once.
					if(getStatus().getValue() == CommandStatus.RUNNING)
						dispatchOnComplete();
				}
				
			});
			
			_specialStationUpdater.onSpecialStationsListUpdateError.addOnce(new SignalListener<Void>(this)
			{
				@Override
				public void onSignal(Void e)
				{
					_specialStationUpdater.onSpecialStationsListUpdateComplete.removeAll(Task.this);
					_specialStationUpdater.onSpecialStationsListUpdateCancelled.removeAll(Task.this);
										
					if(getStatus().getValue() == CommandStatus.RUNNING)
						dispatchOnFailed();
				}
				
			});

			_specialStationUpdater.onSpecialStationsListUpdateCancelled.addOnce(new SignalListener<Void>(this)
			{
				@Override
				public void onSignal(Void e)
				{
					_specialStationUpdater.onSpecialStationsListUpdateComplete.removeAll(Task.this);
					_specialStationUpdater.onSpecialStationsListUpdateError.removeAll(Task.this);
										
					if(getStatus().getValue() == CommandStatus.RUNNING)
						dispatchOnCancelled();
				}
				
			});
			
			// Started after all three listeners are attached. Whichever outcome arrives first
			// detaches the other two.
			_specialStationUpdater.startSpecialStationsListUpdates();
		}
		
		@Override
		public Command<Void, Void> clone()
		{
			return null;
		}
		
		@Override
		public void cancel()
		{
			// Cancel detaches this task from every updater signal before stopping the updates, so
			// no outcome signalled after this point reaches the task.
			super.cancel();
		
			// The special updater is only touched when the flag is on, which matches
			// updateSpecialStationsList, since that method starts nothing otherwise.
			if(_specialStationsUpdateEnabled)
			{
				_specialStationUpdater.onSpecialStationsListUpdateComplete.removeAll(this);
				_specialStationUpdater.onSpecialStationsListUpdateError.removeAll(this);
				_specialStationUpdater.onSpecialStationsListUpdateCancelled.removeAll(this);
				_specialStationUpdater.stopSpecialStationsListUpdates();
			}
	
			_stationsUpdater.onStationsListUpdateComplete.removeAll(this);
			_stationsUpdater.onStationsListUpdateError.removeAll(this);
			_stationsUpdater.onStationsListUpdateCancelled.removeAll(this);
			_stationsUpdater.stopStationsListUpdates();
		}
	}
}
