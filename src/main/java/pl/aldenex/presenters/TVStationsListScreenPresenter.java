/*
 * Presents the list of TV stations and turns the view's clicks into commands. When the view
 * attaches, it shows the stations of the model's first TV group. While resumed, a station click
 * runs a PlayTVStation command and a screen click runs a NavigateTo command. onPause removes those
 * listeners. After construction, the presenter may also pause itself through the lifecycle
 * controller when its screen is laid out as a subscreen.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.model.Model;
import pl.aldenex.model.Station;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;
import pl.aldenex.views.TVStationsListScreen;

public class TVStationsListScreenPresenter extends PathNodeViewPresenter<TVStationsListScreen, PathNode> {

	@Inject
	Handler 							handler;
	
	@Inject
	Model 								model;
	
	@Inject
	Resources 							resources;
	
	@Inject
	Provider<PlayTVStation> 			playTVStation;
	
	@Inject
	Provider<NavigateTo> 				navigateTo;
	
	@Inject
	ViewPresenterLifecycleController 	lifecycleController;
	

	public TVStationsListScreenPresenter()
	{
		super();
		setPathNodeClientIdPrefix("tvStationsListPresenter");
	}
	
	
	protected void onPostConstruct()
	{
		super.onPostConstruct();
		
		/* Pause with the subscreen presenter id if shown as a subscreen */
		ScreenDescription screenLayout = ScreenDescription.valueOf(ScreenType.TV_STATIONS_LIST);
		if (screenLayout.isSubscreen()) {
			// lifecycleController must already be injected when onPostConstruct runs, or this call
			// fails.
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
		}
	}
	
	
	protected void onAttachView(TVStationsListScreen view)
	{
		super.onAttachView(view);

		// The view is initialised and filled only when the first TV group exists and has stations.
		// Otherwise init(handler) is skipped and the view gets no stations.
		if(model.stationsList.tvGroups.size() > 0)
			if(model.stationsList.tvGroups.get(0).stations.size() > 0)
			{
				getView().init(handler);
				((TVStationsListScreen)getView()).setStations(model.stationsList.tvGroups.get(0).stations);
			}
	}
	
	
	protected void onResume() 
	{
		super.onResume();
		
		((TVStationsListScreen)getView()).getOnStationClicked().add(new SignalListener<Station<?>>(this)
		{
			public void onSignal(Station<?> value) 
			{
				// Each click takes a new PlayTVStation from the provider and runs it with the
				// clicked station.
				playTVStation.get().init(value).run();				
			}
		});
		
		((TVStationsListScreen)getView()).getOnGoToScreenClicked().add(new SignalListener<ScreenType>(this)
		{
			public void onSignal(ScreenType value) 
			{
				navigateTo.get().init(value).run();
			}
		});
	}

	
	protected void onPause() 
	{
		// Both listeners were added with this as owner, so removeAll(this) drops exactly them and
		// the next onResume does not register duplicates.
		super.onPause();

		((TVStationsListScreen)getView()).getOnStationClicked().removeAll(this);
		((TVStationsListScreen)getView()).getOnGoToScreenClicked().removeAll(this);
	}
}
