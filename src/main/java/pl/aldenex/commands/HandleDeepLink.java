/*
 * Turns an Android Intent carrying a link into an in-app action: opening a movie, a season of a
 * series, or a station group list, or playing a radio station. init stores the intent and a flag.
 * run passes the intent through handleIntent and stores whether the link was recognised and acted
 * on as the Boolean result. The open methods pull ids from URI path segments and pack them into a
 * Bundle for navigateTo. navigateTo either writes them into the shared named ValueObjects or runs
 * a NavigateTo command straight away, depending on the flag.
 */
package pl.aldenex.commands;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;

import pl.aldenex.model.Model;
import pl.aldenex.model.Movie;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.views.ScreenType;

public class HandleDeepLink extends Command<Boolean, Void> {

	private Intent mIntent;
	private boolean mSetDefaultScreen;
	
	@Inject
	Provider<HandleDeepLink> cloneProvider;

	@Inject
	Model model;
	
	@Inject
	Resources resources;
	
	@Inject
	Provider<PlayRadioStation> playRadioStation; 
	
	@Inject
	Provider<NavigateTo> navigateToProvider;

	@Inject
	@Named("defaultScreenType")
	ValueObject<ScreenType> defaultScreenType;
	
	@Inject
	@Named("defaultScreenArguments")
	ValueObject<Bundle> defaultScreenArguments;
	
	@Override
	public void run() {
		super.run();
		
		// _result is set before dispatchOnComplete, so listeners that read getResult see the
		// outcome of this run.
		_result = handleIntent(mIntent);

		dispatchOnComplete();
	}

	public HandleDeepLink init(Intent intent, boolean setDefaultScreen) {
		mIntent = intent;
		mSetDefaultScreen = setDefaultScreen;
		
		return this;
	}

	private boolean handleIntent(Intent intent) {
		boolean handledAsOpenItem;

		if (intent == null)
			return false;

		// A VIEW intent carries the link as its data URI, and a MAIN intent carries it as a string
		// extra under deepLink. Any other intent is rejected below.
		handledAsOpenItem = Intent.ACTION_VIEW.equals(intent.getAction())
				&& intent.getData() != null;
		boolean handledAsInternalItem = Intent.ACTION_MAIN.equals(intent.getAction())
				&& intent.getExtras() != null
				&& intent.getExtras().containsKey("deepLink");

		Uri callbackUri = null;
		if (handledAsOpenItem)
			callbackUri = intent.getData();
		else if (handledAsInternalItem)
			callbackUri = Uri.parse(intent.getExtras().getString("deepLink"));
		else
			return false;

		if (callbackUri.getHost() == null)
			return false;
		if (callbackUri.getHost().equals("www.radio-portal.example")) {
			if (callbackUri.getPathSegments().size() < 3)
				return false;
			String id = callbackUri.getPathSegments().get(2);
			return openMovie(id);
		} 
		else if (callbackUri.getHost().equals("movie")) {
			if (callbackUri.getPathSegments().isEmpty())
				return false;
			String id = callbackUri.getPathSegments().get(0);
			return openMovie(id);
		}
		else if (callbackUri.getHost().equals("station_group")) {
			return openRadioGroup(callbackUri);
		}
		else if (callbackUri.getHost().equals("series_season")) {
			return openSeries(callbackUri);
		}
		else if (callbackUri.getHost().equals("station")) {
			return openRadioStation(callbackUri);
		}
		

		// A host that matches none of the branches above counts as not handled.
		return false;
	}

	private boolean openRadioStation(Uri callbackUri) {
		if (callbackUri.getPathSegments().isEmpty())
			return false;
		String stationId = callbackUri.getPathSegments().get(0);
		// A missing station, or one that is not a RadioStation, fails the instanceof test below,
		// so no playback starts.
		Station station = model.stationsList.getStationById(stationId);
		
		if(!(station instanceof RadioStation))
			return false;
		
		// Playback starts directly even when mSetDefaultScreen is true; only navigateTo reads that
		// flag.
		playRadioStation.get().init((RadioStation) station).run();
		return true;
	}

	private boolean openSeries(Uri callbackUri) {
		if (callbackUri.getPathSegments().size() < 2)
			return false;
		String seriesId = callbackUri.getPathSegments().get(0);
		String seasonId = callbackUri.getPathSegments().get(1);

		if (seriesId == null || seasonId == null)
			return false;

		Bundle arguments = new Bundle();
		arguments.putString("seasonId", seasonId);
		arguments.putString("seriesId", seriesId);
		
		navigateTo(ScreenType.SEASON, arguments);
		return true;
	}

	private boolean openRadioGroup(Uri callbackUri) {
		if (callbackUri.getPathSegments().isEmpty())
			return false;

		Bundle arguments = new Bundle();
		arguments.putString("stationsGroupId", callbackUri.getPathSegments()
				.get(0));

		navigateTo(ScreenType.RADIO_STATIONS_LIST, arguments);
		return true;
	}

	private boolean openMovie(String id) {
		if (id == null)
			return false;

		// Only the id is filled in; this bare Movie goes to the movie screen serialized into the
		// arguments.
		Movie movie = new Movie();
		movie.id = id;

		Bundle arguments = new Bundle();
		arguments.putSerializable("movie", movie);

		navigateTo(ScreenType.MOVIE, arguments);

		return true;
	}
	
	protected void navigateTo(ScreenType screenType, Bundle arguments) {
		// When the flag is true, nothing is shown now. The screen type and arguments are written
		// into the shared named values instead of navigating.
		if(mSetDefaultScreen) {
			defaultScreenType.setValue(screenType);
			defaultScreenArguments.setValue(arguments);
		} else {
			navigateToProvider.get().init(screenType, arguments).run();
		}
	}

	@Override
	public Command<Boolean, Void> clone() {
		// Builds another command from the provider with the same intent and flag, so the copy
		// repeats the same handling.
		return cloneProvider.get().init(mIntent, mSetDefaultScreen);
	}
}
