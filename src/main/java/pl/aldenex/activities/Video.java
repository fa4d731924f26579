/*
 * Plays one video full-screen in landscape and ties the player's events to application-wide
 * signals. `onCreate` returns to the preloader when no stations are loaded. Otherwise it reads the
 * video, language and content rating from the intent extras, picks a stream, and inflates either
 * the ad layout or the plain layout. The first `onResume` posts `initVideoView`, which wires the
 * player's signals and starts playback; later resumes only resume the player. The `_adsAvailable`
 * and `_adsCompleted` flags are shared by `onCreate`, the playback-begin listener and `onPause`.
 * Together they decide whether leaving the screen pauses playback or closes the activity.
 */
package pl.aldenex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.VideoView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.ValueObject;
import gartevo.os.Build;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.commands.GoToActivity;
import pl.aldenex.model.Language;
import pl.aldenex.model.Model;
import pl.aldenex.model.Stream;
import pl.aldenex.model.StreamType;
import pl.aldenex.presenters.HideNavigationBar;
import pl.aldenex.utils.NetworkUtils;
import pl.aldenex.utils.StreamUtils;
import pl.aldenex.views.widget.IVideoView;
import pl.aldenex.views.widget.SASVideoViewWrapper;

/**
 * Full-screen landscape player for one pl.aldenex.model.Video passed in the intent extras. It picks
 * one compatible stream and, when ads are available, uses the SmartAd layout.
 */
public class Video extends Activity {

	/**
	 * Delay in milliseconds before the navigation bar is hidden again after it reappears or the
	 * activity resumes.
	 */
	private static final int HIDE_NAVIGATION_DELAY = 3500;

	public ValueObject<IVideoView> videoView = new ValueObject<IVideoView>();
	/**
	 * Set only when real playback begins, so observers of `video` learn of the video after any ad
	 * has finished.
	 */
	public ValueObject<pl.aldenex.model.Video> video = new ValueObject<pl.aldenex.model.Video>();

	/**
	 * Makes sure `initVideoView` runs once per activity; every later `onResume` calls `resume()`
	 * on the existing player instead.
	 */
	private boolean _videoInitialized = false;
	private boolean _adsAvailable = false;
	/**
	 * Becomes true at the first playback begin. While ads are available and this is still false,
	 * `onPause` closes the activity instead of pausing.
	 */
	private boolean _adsCompleted = false;

	@Inject @Named("onNetworkResponse") Signal<NetworkResponse> onNetworkResponse;
	@Inject @Named("onPlayerPlaybackStopped") Provider<Signal<Void>> onPlayerPlaybackStopped;
	@Inject @Named("onPlayerPlaybackResumed") Provider<Signal<Void>> onPlayerPlaybackResumed;
	@Inject @Named("onPlayerLoaded") Provider<Signal<StreamType>> onPlayerLoaded;
	@Inject @Named("current") Provider<Activity> currentActivity;
	@Inject Provider<GoToActivity> goToActivity;
	@Inject Provider<HideNavigationBar> hideNavigationBar;
	@Inject Application application;
	@Inject Handler handler;
	@Inject Model model;
	@Inject Resources resources;

	private pl.aldenex.views.widget.Video _videoHolder;
	private Stream _stream;
	private pl.aldenex.model.Video _video;
	private Language _language;
	/**
	 * Holds -1 when the intent carries no `contentRating` extra.
	 */
	private int _contentRating;
	private View _contentRatingView;
	private View _preloader;

	/**
	 * Kept so that `showErrorAlert` does not stack a second dialog and `onPause` can dismiss the
	 * open one.
	 */
	AlertDialog _alertDialog;

	/**
	 * A single shared instance, so that `handler.removeCallbacks` in `onPause` can cancel any
	 * pending hide.
	 */
	private Runnable hideNavigation = new Runnable() {
		public void run() {
			hideNavigationBar.get().run();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		super.onCreate(savedInstanceState);

		hideNavigationBar.get().run();
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			public void onSystemUiVisibilityChange(int visibility) {
				// When the system bars become visible again, hiding is scheduled after
				// `HIDE_NAVIGATION_DELAY` and the media controller is shown.
				if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
					handler.postDelayed(hideNavigation, HIDE_NAVIGATION_DELAY);
					_videoHolder.getMediaController().show();
				}
			}
		});

		// With no stations loaded, the activity closes and the preloader is opened with
		// `FLAG_ACTIVITY_CLEAR_TOP`.
		if (model.stationsList.stations == null || model.stationsList.stations.size() == 0) {
			finish();
			goToActivity.get().init(Preloader.class, Intent.FLAG_ACTIVITY_CLEAR_TOP).run();
			return;
		}

		_adsAvailable = getResources().getBoolean(R.bool.SmartAd_videoAdsAvailable);
		_video = (pl.aldenex.model.Video) getIntent().getExtras().getSerializable("video");
		_language = (Language) getIntent().getExtras().getSerializable("language");
		_contentRating = getIntent().getExtras().getInt("contentRating", -1);

		// Only compatible streams are considered. With a language, the first compatible stream
		// whose language equals it wins; with no language, the first compatible stream wins.
		// Example: language given but no compatible stream matches, so `_stream` stays null and
		// the activity finishes.
		if (_video != null && _video.streams != null && _video.streams.size() > 0) {
			List<Stream> streams = StreamUtils.getCompatibleVideoStreams(_video.streams);

			if (_language != null) {
				for(Stream stream : streams) {
					if (_language.equals(stream.language)) {
						_stream = stream;
						break;
					}
				}
			} else {
				_stream = streams.size() > 0 ? streams.get(0) : null;
			}
		}

		// This also catches a missing video, an empty stream list, or no compatible stream.
		if (_stream == null) {
			finish();
			return;
		}

		// Below SDK level 16 the plain layout is always used, whatever the resource flag says.
		if (Build.VERSION.SDK_INT < 16) {
			_adsAvailable = false;
		}

		setTitle(_video.name);
		
		if (_adsAvailable) {
			setContentView(R.layout.video_with_sas_ads);
		} else {
			setContentView(R.layout.video);
		}

		// The layout chosen above decides whether the inner view is a `SASVideoViewWrapper` or a
		// plain `VideoView`. `initVideoView` handles both.
		_videoHolder = (pl.aldenex.views.widget.Video) findViewById(R.id.video);
		_videoHolder.setContentRating(_contentRating);
		videoView.setValue((IVideoView) _videoHolder.getVideoView());
		_contentRatingView = _videoHolder.findViewById(R.id.contentRating);
		_preloader = findViewById(R.id.preloader);
	}

	private void initVideoView() {
		// Playback started and playback resumed both dispatch the resumed signal. Paused, stopped
		// and ended all dispatch the stopped signal.
		videoView.getValue().getOnPlaybackStarted().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				onPlayerPlaybackResumed.get().dispatch();
			}
		});

		videoView.getValue().getOnPlaybackPaused().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				onPlayerPlaybackStopped.get().dispatch();
			}
		});

		videoView.getValue().getOnPlaybackResumed().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				onPlayerPlaybackResumed.get().dispatch();
			}
		});

		videoView.getValue().getOnPlaybackStopped().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				onPlayerPlaybackStopped.get().dispatch();
			}
		});

		videoView.getValue().getOnPlaybackEnded().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				onPlayerPlaybackStopped.get().dispatch();
				// Finishing when playback ends returns the user to the previous screen.
				finish();
			}
		});

		videoView.getValue().getOnPlaybackError().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				// On error, playback stops and listeners hear "stopped". The user sees the alert,
				// and a failed `NetworkResponse` with code -1 and the stream URL is dispatched.
				source.stopPlayback();
				onPlayerPlaybackStopped.get().dispatch();
				showErrorAlert();
				if (_stream != null) {
					onNetworkResponse.dispatch(new NetworkResponse(false, -1, _stream.url));
				}
			}
		});

		// The wrapper path hides the preloader and rating view from the start. The plain path
		// shows the preloader until buffering ends and again whenever buffering starts.
		if (videoView.getValue() instanceof SASVideoViewWrapper) {
			_preloader.setVisibility(View.GONE);
			_contentRatingView.setVisibility(View.GONE);
		} else {
			videoView.getValue().getOnBufferingStarted().add(new SignalListener<VideoView>() {
				public void onSignal(VideoView source) {
					_preloader.setVisibility(View.VISIBLE);
				}
			});

			videoView.getValue().getOnBufferingEnded().add(new SignalListener<VideoView>() {
				public void onSignal(VideoView source) {
					_preloader.setVisibility(View.GONE);
				}
			});

			_preloader.setVisibility(View.VISIBLE);
		}

		videoView.getValue().getOnPlaybackBegin().add(new SignalListener<VideoView>() {
			public void onSignal(VideoView source) {
				// The first real playback begin marks any ad as finished, shows the rating overlay
				// and publishes the video to observers of `video`.
				_adsCompleted = true;
				_contentRatingView.setVisibility(View.VISIBLE);
				video.setValue(_video);
			}
		});

		// The wrapper receives the video id as well as the URL; the plain view receives the URL
		// only.
		if (videoView.getValue() instanceof SASVideoViewWrapper) {
			((SASVideoViewWrapper) videoView.getValue()).setVideoPath(_stream.url, _video.id);
		} else {
			((android.widget.VideoView) videoView.getValue()).setVideoPath(_stream.url);
		}

		videoView.getValue().start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When no connection is allowed, only the error alert appears: playback is not initialised
		// and no navigation hide is scheduled.
		if (!NetworkUtils.isConnectionAllowed()) {
			showErrorAlert();
			return;
		}

		if (_videoInitialized == false) {
			// The flag is set before posting, so a second resume arriving before the posted task
			// runs cannot start initialisation twice.
			_videoInitialized = true;

			// initialization is deferred to a later pass of the message loop
			handler.post(new Runnable() {
				public void run() {
					onPlayerLoaded.get().dispatch(StreamType.VIDEO);
					initVideoView();
				}
			});
		} else {
			videoView.getValue().resume();
		}

		handler.postDelayed(hideNavigation, HIDE_NAVIGATION_DELAY);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Removing the listener and the pending hide keeps the navigation-bar logic from running
		// while the activity is paused.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
		handler.removeCallbacks(hideNavigation);

		// Leaving during an ad closes the activity instead of pausing it, and `isFinishing` avoids
		// finishing twice.
		if(_adsAvailable && !_adsCompleted) {
			if (!isFinishing()) {
				finish();
			}
		} else {
			videoView.getValue().pause();
		}

		if (_alertDialog != null) {
			_alertDialog.dismiss();
			// Clearing the field lets a later `showErrorAlert` build a fresh dialog.
			_alertDialog = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (videoView.getValue() instanceof SASVideoViewWrapper) {
			((SASVideoViewWrapper) videoView.getValue()).onDestroy();
		}
		
		// Listeners are dropped from both `ValueObject`s so observers no longer hold this
		// activity.
		videoView.removeAllListeners();
		video.removeAllListeners();
	}

	/**
	 * If the activity is already finishing, no dialog is shown. If a dialog is already showing,
	 * nothing happens. Otherwise a new alert is built, and its OK button closes the activity.
	 */
	protected void showErrorAlert() {
		if (isFinishing()) {
			finish();
			return;
		}

		if (_alertDialog != null && _alertDialog.isShowing()) {
			return;
		}

		_alertDialog = new AlertDialog.Builder(this).create();
		_alertDialog.setMessage(resources.getString(R.string.Video_playbackError));
		_alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		_alertDialog.setIcon(null);
		_alertDialog.show();
	}
}
