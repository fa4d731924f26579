/*
 * Shows one TV station's program schedule and keeps it current. On resume it finds the station
 * from the path node's stationId argument and hands it to the view. It also subscribes to the
 * view's try-again and program-click signals, and starts an UpdateTVStationSchedule command when
 * the schedule is empty or stale. onPause unsubscribes and cancels that command. _updateSchedule
 * holds the one command in flight, a successful run stamps _lastUpdateTimestamp, and detaching the
 * view resets that stamp to zero.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.UpdateTVStationSchedule;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.model.TVStation;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVStationSchedule;

public class TVStationSchedulePresenter extends PathNodeViewPresenter<TVStationSchedule, PathNode> {

	@Inject
	Handler 							handler;
	
	@Inject
	Provider<UpdateTVStationSchedule> 	updateScheduleProvider;
	
	@Inject
	Model 								model;
	
	@Inject
	Provider<NavigateTo> 				navigateTo;
	
	@Inject
	Resources 							resources;

	private TVStation 					_station;
	private UpdateTVStationSchedule 	_updateSchedule;
	private long 						_lastUpdateTimestamp = 0L;
	
	protected void onAttachView(TVStationSchedule view)
	{
		super.onAttachView(view);
		
		view.init(handler);
	}

	
	protected void onDetachView(TVStationSchedule view)
	{
		super.onDetachView(view);
		
		// Zero makes the staleness test in onResume pass, so the next resume with a resolved
		// station refreshes the schedule.
		_lastUpdateTimestamp = 0L;
	}
	
	
	protected void onResume() 
	{
		super.onResume();
		
		// Resolution is retried on each resume until it finds a station. If the id does not belong
		// to a TVStation, _station stays null.
		if(_station == null) resolveStation();
		
		// The view's station is replaced only when its id differs from the resolved one. A view
		// with no station receives _station even when that is null.
		if(getView().getStation() != null)
		{
			if(_station != null && _station.id != null)
				if(!_station.id.equals(getView().getStation().id))
					getView().setStation(_station);
		}
		else
			getView().setStation(_station);

		((TVStationSchedule)getView()).getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			public void onSignal(Void value) 
			{
				updateStationSchedule();
			}
		});
		
		((TVStationSchedule)getView()).getOnProgramClicked().add(new SignalListener<EPGProgram>(this)
		{
			public void onSignal(EPGProgram value) 
			{
				Bundle args = new Bundle();
				args.putSerializable("tvProgram", value);
				// The station id goes with the program so the TV_PROGRAM screen can tell which
				// station the program came from.
				args.putSerializable("stationId", _station.id);
				navigateTo.get().init(ScreenType.TV_PROGRAM, args).run();
			}
		});
		
		// Refreshes when the schedule is null or empty, or when more milliseconds than the
		// configured interval have passed since the last successful update. For example, with an
		// interval of 60000 and an update 30000 ms ago the test fails. With _lastUpdateTimestamp
		// at 0 the difference is the whole current time, so the test passes.
		if(_station != null && (_station.schedule == null || _station.schedule.size() == 0 || System.currentTimeMillis() - _lastUpdateTimestamp > resources.getInteger(R.integer.EPG_stationEPG_minUpdateInterval)))
			updateStationSchedule();
		
		getView().resume();
	}


	protected void onPause() 
	{
		super.onPause();
		
		getView().pause();
		
		((TVStationSchedule)getView()).getOnTryAgainClicked().removeAll(this);
		((TVStationSchedule)getView()).getOnProgramClicked().removeAll(this);
		
		// Clearing the running command here lets the next updateStationSchedule start a new one
		// instead of returning early.
		cancelUpdateStationSchedule();
	}
	
	
	private void updateStationSchedule()
	{
		// The preloader is shown before the guard, so a try-again click during a running update
		// shows loading without starting a second command.
		getView().showPreloader();
		
		if(_updateSchedule != null) 
			return;
		
		_updateSchedule = updateScheduleProvider.get().init(_station);
		_updateSchedule.getOnComplete().add(new SignalListener<Command<Void, Void>>()
		{
			public void onSignal(Command<Void, Void> value) 
			{
				_updateSchedule = null;
				// Only success stamps the time; a failure leaves the previous stamp as it was.
				_lastUpdateTimestamp = System.currentTimeMillis();
				getView().showContent();
			}
		});
		_updateSchedule.getOnFailed().add(new SignalListener<Command<Void, Void>>()
		{
			public void onSignal(Command<Void, Void> value) 
			{
				_updateSchedule = null;
				getView().showError();
			}
		});
		
		_updateSchedule.run();
	}
	
	
	private void cancelUpdateStationSchedule()
	{
		if(_updateSchedule != null)
		{
			_updateSchedule.cancel();
			_updateSchedule = null;
		}
	}
	
	
	private void resolveStation()
	{
		String stationId = getPathNode().getArguments().getString("stationId");
		// The id comes from the path node's arguments bundle and is looked up in the model's
		// stations list.
		Station station = model.stationsList.getStationById(stationId);
		if(station != null && station instanceof TVStation)
		{
			_station = (TVStation)station;
		}
	}
}
