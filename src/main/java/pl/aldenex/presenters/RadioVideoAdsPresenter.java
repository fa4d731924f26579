package pl.aldenex.presenters;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.VideoView;

import com.smartadserver.android.videolibrary.SASPlayerAdConfig;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.model.RadioStation;
import pl.aldenex.utils.SmartAdUtils;
import pl.aldenex.views.RadioVideoAds;
import pl.aldenex.views.ScreenType;

/**
 * Plays the video ad that PlayVideoAds asked for before a radio station ("radioStation"), from
 * the station's own video ad placement. The audio player stops for it (onVideoAdsAvailable). Once
 * the ads are over, played or not, the station starts and the screen PlayVideoAds named
 * ("screenType" with its "arguments", else DefaultScreenAfterRadioStarted) opens.
 */
public class RadioVideoAdsPresenter extends PathNodeViewPresenter<RadioVideoAds, PathNode>
{
	@Inject
	@Named("onVideoAdsAvailable")
	Signal<Void> onVideoAdsAvailable;

	@Inject
	Provider<SetCurrentStation> setCurrentStation;

	@Inject
	Provider<NavigateTo> navigateTo;

	@Inject
	SmartAdUtils smartAdUtils;

	@Inject
	Resources resources;

	private RadioStation _station;
	private boolean _adsStarted = false;

	@Override
	protected void onAttachView(RadioVideoAds view)
	{
		super.onAttachView(view);

		if (_station == null && getPathNode().getArguments() != null)
			_station = (RadioStation) getPathNode().getArguments().getSerializable("radioStation");

		// Dispatched once, when every ad sequence is over or has failed.
		view.getVideoView().getOnPlaybackBegin().add(new SignalListener<VideoView>(this)
		{
			@Override
			public void onSignal(VideoView videoView)
			{
				onAdsFinished();
			}
		});
	}

	@Override
	protected void onDetachView(RadioVideoAds view)
	{
		super.onDetachView(view);

		view.getVideoView().getOnPlaybackBegin().removeAll(this);
		view.getVideoView().onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (!_adsStarted && _station != null)
		{
			_adsStarted = true;

			onVideoAdsAvailable.dispatch();

			// There is no content to follow the ads: the radio station is that.
			getView().getVideoView().setVideoPath("", new SASPlayerAdConfig(_station.smartVideoAdNetworkId,
					_station.smartVideoAdSiteId, _station.smartVideoAdPageId, _station.smartVideoAdFormatId, ""));
		}
	}

	private void onAdsFinished()
	{
		// Counts towards SmartAd_minInterval, which caps every ad of the app.
		smartAdUtils.confirmAdEmmision();

		setCurrentStation.get().init(_station).run();

		Bundle args = getPathNode().getArguments();
		ScreenType screenType = args.getString("screenType") != null
				? ScreenType.valueOf(args.getString("screenType"))
				: ScreenType.valueOf(resources.getString(R.string.DefaultScreenAfterRadioStarted));

		navigateTo.get().init(screenType, args.getBundle("arguments")).run();
	}
}
