/*
 * Runs GetTVStationsSchedule and switches the view between preloader, content and error. Taps
 * become NavigateTo calls whose arguments the target screens read: a station as "stationId", a
 * programme as "tvProgram" with its station's id. The click listeners and the view's own resume
 * and pause are tied to onResume and onPause, and _getSchedule is the single command in flight.
 */
package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.Command;
import pl.aldenex.commands.GetTVStationsSchedule;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.model.TVStation;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVSchedule;

/**
 * Presenter for the schedule of all TV stations. It loads the EPG on the first resume (and again
 * on "try again" after a failure), and opens a station's schedule or a programme when tapped.
 */
public class TVSchedulePresenter extends PathNodeViewPresenter<TVSchedule, PathNode>
{
	@Inject
	Handler 							handler;

	@Inject
	Provider<GetTVStationsSchedule> 	getScheduleProvider;

	@Inject
	Provider<NavigateTo> 				navigateTo;

	@Inject
	ViewPresenterLifecycleController 	lifecycleController;

	private List<TVStation> 			_schedule;
	private GetTVStationsSchedule 		_getSchedule;

	/**
	 * Its state on the path node is kept under an id of its own, apart from other presenters
	 * sharing that node.
	 */
	public TVSchedulePresenter()
	{
		setPathNodeClientIdPrefix("tvSchedulePresenter");
	}

	@Override
	protected void onPostConstruct()
	{
		super.onPostConstruct();

		// Shown as a subscreen, it waits paused until its pager shows it.
		if (ScreenDescription.valueOf(ScreenType.TV_SCHEDULE).isSubscreen())
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
	}

	@Override
	protected void onAttachView(TVSchedule view)
	{
		super.onAttachView(view);

		view.init(handler);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		getView().getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			@Override
			public void onSignal(ScreenType value)
			{
				navigateTo.get().init(value).run();
			}
		});

		getView().getOnTVStationClicked().add(new SignalListener<TVStation>(this)
		{
			@Override
			public void onSignal(TVStation value)
			{
				Bundle args = new Bundle();
				args.putString("stationId", value.id);
				navigateTo.get().init(ScreenType.TV_STATION_SCHEDULE, args).run();
			}
		});

		getView().getOnTVProgramClicked().add(new SignalListener<EPGProgram>(this)
		{
			@Override
			public void onSignal(EPGProgram value)
			{
				Bundle args = new Bundle();
				args.putSerializable("tvProgram", value);
				// Only a programme with a station passes "stationId", which the programme screen
				// looks up in the stations list.
				if (value.station != null)
					args.putString("stationId", value.station.id);
				navigateTo.get().init(ScreenType.TV_PROGRAM, args).run();
			}
		});

		getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
		{
			@Override
			public void onSignal(Void value)
			{
				updateSchedule();
			}
		});

		// _schedule stays null until a load succeeds, so a failed or dropped load is retried on
		// the next resume, while a loaded schedule is kept.
		if (_schedule == null)
			updateSchedule();

		getView().resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// The view is paused before its listeners go, mirroring onResume, where it resumes after
		// they are added.
		getView().pause();

		getView().getOnGoToScreenClicked().removeAll(this);
		getView().getOnTVStationClicked().removeAll(this);
		getView().getOnTVProgramClicked().removeAll(this);
		getView().getOnTryAgainClicked().removeAll(this);

		// A schedule still loading is dropped; the next resume asks for it again.
		if (_getSchedule != null)
		{
			_getSchedule.removeAllListeners(this);
			_getSchedule.cancel();
			_getSchedule = null;
		}
	}

	private void updateSchedule()
	{
		// One command at a time: a try-again tap while loading is ignored.
		if (_getSchedule != null)
			return;

		getView().showPreloader();

		_getSchedule = getScheduleProvider.get();
		_getSchedule.getOnComplete().add(new SignalListener<Command<List<TVStation>, Void>>(this)
		{
			@Override
			public void onSignal(Command<List<TVStation>, Void> command)
			{
				_getSchedule = null;
				// Kept so later resumes show this schedule without loading again.
				_schedule = command.getResult();
				getView().setSchedule(_schedule);
				getView().showContent();
			}
		});
		_getSchedule.getOnFailed().add(new SignalListener<Command<List<TVStation>, Void>>(this)
		{
			@Override
			public void onSignal(Command<List<TVStation>, Void> command)
			{
				// _schedule is left as it was, so only try again or a later resume loads it.
				_getSchedule = null;
				getView().showError();
			}
		});
		// Listeners are added before run so no outcome signalled during run is missed.
		_getSchedule.run();
	}
}
