/*
 * Starts playback of a radio station as a command: init stores the station and an optional target
 * screen, and run picks one of three outcomes. A station with substations but no default one sends
 * the user to the substation list. Otherwise the default substation replaces the station when it
 * is a RadioStation, and the station must then have at least one stream. Stations that should show
 * video ads go through PlayVideoAds, or fail with an alert when no connection is allowed; the rest
 * are set as current, and the app navigates to the chosen screen.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.VideoAds;
import pl.aldenex.views.ScreenType;

public class PlayRadioStation extends Command<Void, Void>
{
	@Inject
	Provider<PlayRadioStation> cloneProvider;
	@Inject
	VideoAds videoAds;
	@Inject
	Provider<NavigateTo> navigateToProvider; 
	@Inject
	Provider<SetCurrentStation> setCurrentStationProvider;
	@Inject
	Provider<PlayVideoAds> playVideoAdsProvider;
	@Inject
	Resources resources;
	@Inject
	@Named("current")
	Provider<Activity> currentActivity;
	@Inject
	SmartAdUtils smartAdUtils;
	
	/**
	 * Set by init; run fails at once while it is null.
	 */
	private RadioStation _station;
	/**
	 * Optional. When it is null, run falls back to the screen named in the
	 * DefaultScreenAfterRadioStarted string resource.
	 */
	private ScreenType _screenType;
	
	public PlayRadioStation init(RadioStation station)
	{
		_station = station;
		return this;
	}
	
	public PlayRadioStation init(RadioStation station, ScreenType screenType)
	{
		_station = station;
		_screenType = screenType;
		return this;
	}
	
	@Override
	public void run()
	{
		super.run();
		
		if (_station == null)
		{
			dispatchOnFailed();
			return;
		}

		Station defaultSubstation = StationsUtils.getDefaultSubstation(_station);
		
		// Example: a station with three substations and none marked default opens the substation
		// list keyed by the station id, and playback is left to that screen.
		if (_station.stations != null && _station.stations.size() > 0 && defaultSubstation == null)
		{
			final Bundle bundle = new Bundle();			
			bundle.putString("stationId", _station.id);
			navigateToProvider.get().init(ScreenType.RADIO_STATION_SUBSTATIONS_LIST, bundle).run();
		}
		else
		{
			// A default substation that is not a RadioStation is ignored, and the parent station
			// is played.
			if (defaultSubstation instanceof RadioStation)
				_station = (RadioStation)defaultSubstation;
		
			if (_station.streams == null || _station.streams.size() == 0)
			{
				dispatchOnFailed();
				return;
			}
			
			if (videoAds.shouldShowRadioVideoAds(_station))
			{
				if (!NetworkUtils.isConnectionAllowed())
				{
					showErrorAlert();
					dispatchOnFailed();
					return;
				}
				else
					playVideoAdsProvider.get().init(_station).run();
			}
			else
			{
				setCurrentStationProvider.get().init(_station).run();
				
				if (_screenType == null)
					_screenType = ScreenType.valueOf(resources.getString(R.string.DefaultScreenAfterRadioStarted));
					
				navigateToProvider.get().init(_screenType).run();
			}
		}
		
		// Reached on every path that did not fail, right after the started command's run returns.
		dispatchOnComplete();
	}

	protected void showErrorAlert()
	{
		final Activity activity = currentActivity.get();
		
		// Without a current activity the alert is skipped, but the caller still reports failure.
		if (activity == null)
			return;
		
		AlertDialog alert = new AlertDialog.Builder(activity).create();
		
		alert.setTitle(R.string.RadioVideoAds_noConenctionAlert_title);
		alert.setMessage(resources.getString(R.string.RadioVideoAds_noConenctionAlert_message));
		alert.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.RadioVideoAds_noConenctionAlert_button), (DialogInterface.OnClickListener)null);
		alert.setIcon(null);
		alert.setCanceledOnTouchOutside(true);
		alert.show();

		// Cancels the alert when the activity pauses or navigation moves on, so the alert does not
		// outlive its screen.
		DialogAutoClose.cancelOnActivityPause(alert);
		DialogAutoClose.cancelOnPathTraversal(alert);
	}

	@Override
	public Command<Void, Void> clone()
	{
		// Only the station is carried over. The copy starts with no screen type, so it uses the
		// resource default.
		return cloneProvider.get().init(_station);
	}
}
