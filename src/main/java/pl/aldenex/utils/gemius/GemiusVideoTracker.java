/*
 * Reports video playback in Video activities to the Gemius stream SDK. init stores the identifiers
 * and registers a lifecycle listener; when a Video activity registers, trackVideo watches its
 * video model and video view values. A new view gets a fresh Player and subscriptions to its seek,
 * ad, buffering and playback signals, and a valid video model starts a new program on that player.
 * Each signal becomes an ad event or a program event depending on playingAd, keyed by the current
 * video's program id and the view's current position. When the tracked activity unregisters, its
 * listeners are removed and the per-activity state is cleared.
 */
package pl.aldenex.utils.gemius;

import android.app.Activity;
import android.app.Application;
import android.widget.VideoView;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;
import com.smartadserver.android.videolibrary.SASAdEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;
import gartevo.signals.SignalListener;

import pl.aldenex.activities.Video;
import pl.aldenex.views.widget.IVideoView;

@Singleton
public class GemiusVideoTracker {

  /**
   * Player identifier passed to every Gemius Player created here.
   */
  private static final String PLAYER_ID = "videoPlayer";

  @Inject
  Application application;

  @Inject
  ApplicationLifecycle applicationLifecycle;

  /**
   * Set by init. hitCollector and gemiusId configure each Player, while brn and appId go into
   * custom parameters of programs, and appId also into ads.
   */
  private String appId;
  private String brn;
  private String hitCollector;
  private String gemiusId;

  /**
   * Replaced for each new view and set to null when the tracked activity unregisters; every event
   * is sent through it.
   */
  Player gemiusPlayer;

  /**
   * Ads are named "ad0", "ad1" and so on. adId advances only when an ad completes, so the start of
   * an ad and the events sent during it share one name. playingAd routes the shared signals to ad
   * or program events.
   */
  private int adId = 0;
  private boolean playingAd = false;

  public IVideoView currentVideoView;
  private pl.aldenex.model.Video currentVideo;
  private Video currentVideoActivity;

  /**
   * Must be called before any Video activity registers, because tracking starts only through the
   * listener added here.
   */
  public void init(String appId, String gemiusId, String hitCollector, String brn) {
    this.appId = appId;
    this.brn = brn;
    this.hitCollector = hitCollector;
    this.gemiusId = gemiusId;

    applicationLifecycle.addApplicationLifecycleListener(listener);
  }

  private Player createNewGemiusPlayer() {
    Player gemiusPlayer = new Player(PLAYER_ID, hitCollector, gemiusId, new PlayerData());
    gemiusPlayer.setContext(application);
    return gemiusPlayer;
  }

  private boolean verifyVideo(pl.aldenex.model.Video video) {
    // Both fields must be non-empty: typologyGSC is mapped by Typology, and programIdGSC keys
    // every program and event call. For example, a programIdGSC of "" fails the check, so no
    // program is started.
    return video != null && video.typologyGSC != null && !video.typologyGSC.isEmpty() && video.programIdGSC != null && !video.programIdGSC.isEmpty();
  }

  private void trackVideo(final Video videoActivity) {
    // A valid video becomes currentVideo and starts a new program. An invalid one detaches the
    // signal listeners from the current view, so nothing is reported for it.
    videoActivity.video.addListener(new IValueChangeListener<pl.aldenex.model.Video>() {
      @Override
      public void onChange(pl.aldenex.model.Video video) {
        if (verifyVideo(video)) {
          currentVideo = video;
          createNewGemiusProgram(video);
        } else if (currentVideoView != null) {
          removeListeners(currentVideoView);
        }
      }
    });

    // Registered with this tracker as owner so onActivityUnregistered can drop it with
    // removeAllListeners(this). A null view value is ignored.
    videoActivity.videoView.addListener(new IValueChangeListener<IVideoView>() {
      @Override
      public void onChange(IVideoView value) {
        if (value != null) {
          currentVideoView = value;
          currentVideoActivity = videoActivity;
          gemiusPlayer = createNewGemiusPlayer();
          createListeners(value);
        }
      }
    }, this);
  }

  /**
   * gemiusPlayer must already exist here, so the view value has to arrive before a valid video.
   * Typology turns the category name into a code, for example "Sport" into "7".
   */
  private void createNewGemiusProgram(pl.aldenex.model.Video video) {
    ProgramData programData = new ProgramData();
    programData.setTypology(Typology.getTypologyValue(video.typologyGSC));
    programData.setDuration(video.duration);
    programData.setName(video.name);
    programData.addCustomParameter("KAF", "D");
    programData.addCustomParameter("BRN", brn);
    programData.addCustomParameter("APLIKACJA", appId);
    programData.setProgramType(ProgramData.ProgramType.VIDEO);
    gemiusPlayer.newProgram(video.programIdGSC, programData);
  }

  private void createListeners(IVideoView videoView) {
    // Every listener is created with this tracker as owner so removeListeners can drop them all
    // with removeAll(this). Seek start is sent as SEEK and seek end as PLAY, both as program
    // events.
    videoView.getOnSeekStarted().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        gemiusPlayer.programEvent(currentVideo.programIdGSC, sender.getCurrentPosition(),
          Player.EventType.SEEK, getEventProgramData());
      }
    });
    videoView.getOnSeekEnded().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        gemiusPlayer.programEvent(currentVideo.programIdGSC, sender.getCurrentPosition(),
          Player.EventType.PLAY, getEventProgramData());
      }
    });
    // Sends COMPLETE under the current ad name, then advances the id and returns routing to
    // program events. For example, ad0 completes and the next ad starts as ad1.
    videoView.getOnAdPlaybackCompleted().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        sendAdEvent(sender, Player.EventType.COMPLETE);
        adId++;
        playingAd = false;
      }
    });
    // playingAd is set only after newAd, so the playback signals that follow are reported against
    // this ad.
    videoView.getOnAdPlaybackStared().add(new SignalListener<SASAdEvent>(this) {
      @Override
      public void onSignal(SASAdEvent sender) {
        AdData adData = new AdData();
        adData.setDuration(sender.getDuration());
        adData.setAdType(AdData.AdType.PROMO);
        adData.addCustomParameter("REKLAMA", appId);
        gemiusPlayer.newAd("ad" + adId, adData);
        playingAd = true;
      }
    });
    // The remaining signals share one pattern in which playingAd chooses between adEvent and
    // programEvent.
    videoView.getOnBufferingStarted().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        if (playingAd) {
          sendAdEvent(sender, Player.EventType.BUFFER);
        } else {
          sendProgramEvent(sender, Player.EventType.BUFFER);
        }
      }
    });
    videoView.getOnBufferingEnded().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        if (playingAd) {
          sendAdEvent(sender, Player.EventType.PLAY);
        } else {
          sendProgramEvent(sender, Player.EventType.PLAY);
        }
      }
    });
    videoView.getOnPlaybackStarted().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        if (playingAd) {
          sendAdEvent(sender, Player.EventType.PLAY);
        } else {
          sendProgramEvent(sender, Player.EventType.PLAY);
        }
      }
    });
    videoView.getOnPlaybackResumed().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        if (playingAd) {
          sendAdEvent(sender, Player.EventType.PLAY);
        } else {
          sendProgramEvent(sender, Player.EventType.PLAY);
        }
      }
    });
    videoView.getOnPlaybackPaused().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        if (playingAd) {
          sendAdEvent(sender, Player.EventType.PAUSE);
        } else {
          sendProgramEvent(sender, Player.EventType.PAUSE);
        }
      }
    });
    // The end of playback maps to CLOSE for an ad but to COMPLETE for the program.
    videoView.getOnPlaybackEnded().add(new SignalListener<VideoView>(this) {
      @Override
      public void onSignal(VideoView sender) {
        if (playingAd) {
          sendAdEvent(sender, Player.EventType.CLOSE);
        } else {
          sendProgramEvent(sender, Player.EventType.COMPLETE);
        }
      }
    });
  }

  private void sendProgramEvent(VideoView sender, Player.EventType eventType) {
    // Requires currentVideo to be non-null, since its programIdGSC identifies the program.
    gemiusPlayer.programEvent(currentVideo.programIdGSC, sender.getCurrentPosition(), eventType, getEventProgramData());
  }

  private void sendAdEvent(VideoView sender, Player.EventType eventType) {
    // Carries both the program id and the ad name, which ties the ad event to its program.
    gemiusPlayer.adEvent(currentVideo.programIdGSC, "ad" + adId, sender.getCurrentPosition(), eventType,
      getEventAdData());
  }

  private EventAdData getEventAdData() {
    EventAdData eventAdData = new EventAdData();
    eventAdData.setAutoPlay(true);
    return eventAdData;
  }

  /**
   * Program events always use part 1 and autoplay false, while ad events are marked autoplay.
   */
  private EventProgramData getEventProgramData() {
    EventProgramData eventProgramData = new EventProgramData();
    eventProgramData.setPartID(1);
    eventProgramData.setAutoPlay(false);
    return eventProgramData;
  }

  /**
   * Mirrors createListeners signal by signal, so a signal added there needs a matching removal
   * here.
   */
  private void removeListeners(IVideoView videoView) {
    videoView.getOnSeekStarted().removeAll(this);
    videoView.getOnSeekEnded().removeAll(this);
    videoView.getOnAdPlaybackCompleted().removeAll(this);
    videoView.getOnAdPlaybackStared().removeAll(this);
    videoView.getOnBufferingStarted().removeAll(this);
    videoView.getOnBufferingEnded().removeAll(this);
    videoView.getOnPlaybackStarted().removeAll(this);
    videoView.getOnPlaybackResumed().removeAll(this);
    videoView.getOnPlaybackPaused().removeAll(this);
    videoView.getOnPlaybackEnded().removeAll(this);
  }

  /**
   * onStart and onStop do nothing; only activity registration and unregistration drive tracking.
   */
  private ApplicationLifecycle.ApplicationLifecycleListener listener = new ApplicationLifecycle.ApplicationLifecycleListener() {
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityRegistered(Activity activity) {
      if (activity instanceof Video) {
        trackVideo((Video)activity);
      }
    }

    @Override
    public void onActivityUnregistered(Activity activity) {
      // Clears all per-activity state when the currently tracked activity leaves, so the next Video
      // activity starts a new player and program. adId keeps counting across activities.
      if (activity instanceof Video) {
        ((Video)activity).videoView.removeAllListeners(GemiusVideoTracker.this);
        // Only the tracked activity clears the shared state; unregistering any other Video
        // activity leaves it intact.
        if (activity == currentVideoActivity) {
          if(currentVideoView!=null) removeListeners(currentVideoView);
          currentVideoView = null;
          currentVideo = null;
          gemiusPlayer = null;
          currentVideoActivity = null;
        }
      }
    }

  };
}
