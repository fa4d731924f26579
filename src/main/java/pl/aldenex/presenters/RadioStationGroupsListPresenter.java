/*
 * Presents the radio station groups screen by filling a RadioStationGroupsList view with the
 * model's special stations and radio groups. Clicking a special station plays it, and clicking a
 * group navigates to the stations list for that group. The group click listener is registered only
 * between onResume and onPause, while the special-station listener is added when the view
 * attaches.
 */
package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayRadioStation;
import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.RadioStationGroupsList;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class RadioStationGroupsListPresenter extends PathNodeViewPresenter<RadioStationGroupsList, PathNode> {

	@Inject
	Provider<NavigateTo> navigateTo;
	
	@Inject
	ViewPresenterLifecycleController lifecycleController;
	
	@Inject
	Provider<PlayTVStation> playTVStation;
	
	@Inject
	Model model;
	
	@Inject
	Handler handler;
	
	@Inject
	Resources resources;

	@Inject
	Provider<PlayRadioStation> playRadioStationProvider;
	
	/**
	 * Static, so every instance shares the last attached view until that view is detached.
	 */
	private static RadioStationGroupsList view;
	
	public RadioStationGroupsList getRadioStationGroupsListView() {
		return view;
	}
	
	public RadioStationGroupsListPresenter() {
		setPathNodeClientIdPrefix("radioStationGroupsListPresenter");
	}
	
	@Override
	protected void onPostConstruct()
	{
		super.onPostConstruct();
		
		// When this screen is shown as a subscreen, the lifecycle controller is asked to pause the
		// presenter under the subscreen presenter id.
		if (ScreenDescription.valueOf(ScreenType.RADIO_GROUPS_LIST).isSubscreen())
			lifecycleController.pause(this, R.id.SubscreenPresenter_id);
	}
	
	@Override
	protected void onAttachView(RadioStationGroupsList view2) {
		super.onAttachView(view2);
		
		// The handler is handed to the view before any station data is set.
		view2.init(handler);
		view2.setSpecialStations(model.stationsList.specialStations);
		view2.setStationGroups(model.stationsList.radioGroups);
		view2.getRadioSpecialChannelsView().getOnStationClicked().add(new SignalListener<Station<?>>(this){

			@Override
			public void onSignal(Station<?> obj) {
				// The clicked station is cast to RadioStation because PlayRadioStation is
				// initialised with that type.
				playRadioStationProvider.get().init((RadioStation) obj).run();
				
			}
			
		});
		
		view = view2;
	}
	
	@Override
	protected void onDetachView(RadioStationGroupsList view) {
		// The static field is cleared only when it still points at this view. Detaching an older
		// view therefore does not drop a newer one attached by another instance.
		if (RadioStationGroupsListPresenter.view == view)
			RadioStationGroupsListPresenter.view = null;
		
		super.onDetachView(view);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		getView().getOnStationsGroupClicked().add(new SignalListener<StationsGroup>(this) {

			@Override
			public void onSignal(StationsGroup obj) {
				Bundle args = new Bundle();
				// The group's id is passed to the stations list screen as its stationsGroupId
				// argument.
				args.putString("stationsGroupId", obj.id);
				navigateTo.get().init(ScreenType.RADIO_STATIONS_LIST, args).run();
			}
		});
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();

		// Removes only the listeners owned by this presenter, which matches the one added in
		// onResume.
		getView().getOnStationsGroupClicked().removeAll(this);
	}
}
