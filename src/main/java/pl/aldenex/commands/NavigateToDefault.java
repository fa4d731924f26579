/*
 * Opens a first screen when the navigation path is empty. run takes the current or default station
 * and chooses a screen type in one of three cases. navigateTo then pushes a parent node with
 * createBackStack. Next it either runs NavigateTo directly or, for a radio station with connection
 * allowed, signals autorun and starts the station, with or without video ads.
 */
package pl.aldenex.commands;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.signals.Signal;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.utils.Layout;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.utils.StationsUtils;
import pl.aldenex.utils.VideoAds;
import pl.aldenex.views.ScreenDescription;
import pl.aldenex.views.ScreenType;

public class NavigateToDefault extends Command<Void, Void> {

	@Inject
	@Named("defaultScreenType")
	ValueObject<ScreenType> defaultScreenType;
	@Inject VideoAds videoAds;
	@Inject
	@Named("defaultScreenArguments")
	ValueObject<Bundle> defaultScreenArguments;
	@Inject Provider<SetCurrentStation> _setCurrentStationProvider;
	@Inject Provider<NavigateTo> _navigateTo;
	@Inject Resources resources;
	@Inject Model model;

	@Inject Path<PathNode> path;
	@Inject Provider<NavigateToDefault> cloneProvider;
	@Inject @Named("rootScreens") List<ScreenDescription> rootScreens;
	@Inject @Named("onRadioAutorun") Signal<Void> onRadioAutorun;
	@Inject Provider<PlayVideoAds> playVideoAdsProvider;
	@Inject SmartAdUtils smartAdUtils;

	@Override
	public void run() {
		super.run();
		Station<?> station = model.currentStation.getValue();

		if (station == null) {
			station = StationsUtils.getDefaultStation();
		}

		// Any existing path entry skips navigation, but completion is still dispatched.
		if (path.size() != 0) {
			dispatchOnComplete();
			return;
		}

		boolean stationAvailable = station != null;
		// True when no default screen type is set. Station present with a null value takes the
		// first branch. A set value takes the second branch whatever the station is. Both null
		// takes the third branch, using RADIO_GROUPS_LIST.
		boolean defaultScreenTypeAvailable = defaultScreenType.getValue() == null;

		if (stationAvailable & defaultScreenTypeAvailable) {
			String valueName = resources.getString(R.string.DefaultScreenAfterRadioStarted);
			// valueOf throws IllegalArgumentException if the resource string matches no ScreenType
			// constant.
			ScreenType screenType = ScreenType.valueOf(valueName);
			navigateTo(screenType, null, station);
		} else if (defaultScreenType.getValue() != null) {
			navigateTo(defaultScreenType.getValue(), defaultScreenArguments.getValue(), station);
		} else {
			navigateTo(getDefaultScreenType(), getDefaultScreenArguments(), station);
		}

		dispatchOnComplete();
	}

	private void navigateTo(ScreenType type, Bundle arguments, Station<?> station) {
		createBackStack(type);

		// A null station fails the instanceof check and navigates plainly.
		if ((station instanceof RadioStation) == false || NetworkUtils.isConnectionAllowed() == false) {
			_navigateTo.get().init(type, arguments).run();
			return;
		}

		onRadioAutorun.dispatch();
		if (videoAds.shouldShowRadioVideoAds(station)) {
			// PlayVideoAds receives the type and arguments, so no NavigateTo runs here.
			playVideoAdsProvider.get().init((RadioStation) station, type, arguments).run();
		}
		else {
			SetCurrentStation lastCall = _setCurrentStationProvider.get();
			lastCall.init(station).run();

			_navigateTo.get().init(type, arguments).run();
		}
	}

	private void createBackStack(ScreenType type) {
		if (Layout.getLayout() == Layout.SMARTPHONE) {
			// On smartphones a HOME parent is added unless HOME's description contains the type.
			// For MOVIE, that node carries screenType=VOD in its bundle.
			if (ScreenDescription.valueOf(ScreenType.HOME).contains(type, false) == false) {
				if (type == ScreenType.MOVIE) {
					Bundle bundle = new Bundle();
					bundle.putString("screenType", ScreenType.VOD.name());
					path.pathIterator().add(new PathNode(ScreenType.HOME.name(), bundle));
				}
				else {
					path.pathIterator().add(new PathNode(ScreenType.HOME.name()));
				}
			}
		} else {
			// On other layouts a parent is added only when the type is not a root screen: VOD for
			// MOVIE, otherwise the default screen with its arguments.
			if (rootScreens.indexOf(ScreenDescription.valueOf(type)) == -1) {
				if (type == ScreenType.MOVIE) {
					path.pathIterator().add(new PathNode(ScreenType.VOD.name()));
				} else {
					path.pathIterator()
					.add(new PathNode(getDefaultScreenType().name(), getDefaultScreenArguments()));
				}
			}
		}
	}

	protected ScreenType getDefaultScreenType()
	{
		return ScreenType.RADIO_GROUPS_LIST;
	}

	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}

	protected Bundle getDefaultScreenArguments()
	{
		return null;
	}
}
