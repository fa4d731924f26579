/*
 * Reports radio station listening and in-stream ad playback to the Gemius stream SDK. init creates
 * the SDK player and watches the model's current station; each non-null station starts a new
 * Gemius program and subscribes to the playlist signals. Each loaded playlist item re-registers
 * the playback listeners (pause, resume, stop, buffering, ended), and all of them feed trackEvent.
 * trackEvent sends ad items as ad events, opening a new ad on the first PLAY, and sends every
 * other item as a program event. The autorun flags, the ad position and size, the current ad id
 * and the current item are shared across these callbacks.
 */
package pl.aldenex.utils.gemius;

import android.content.Context;
import android.content.res.Resources;

import com.gemius.sdk.stream.AdData;
import com.gemius.sdk.stream.EventAdData;
import com.gemius.sdk.stream.EventProgramData;
import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Model;
import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.SmartAd;
import pl.aldenex.model.Station;
import pl.aldenex.player.PlayerState;

@Singleton
public class GemiusStationTracker {
    private static final String PLAYER_ID = "radioPlayer";
    @Inject
    Context context;
    @Inject
    Resources res;
    Player gemiusPlayer;
    private String appId;
    @Inject
    Model model;
    @Inject
    @Named("onRadioAutorun")
    Signal<Void> onRadioAutorun;
    @Inject
    pl.aldenex.player.Player player;
    private String currentAdId;
    @Inject
    @Named("onPlayerPlaylistLoaded")
    Provider<Signal<List<PlayerPlaylistItem>>> onPlayerPlaylistLoaded;
    @Inject
    @Named("onPlayerPlaylistItemLoaded")
    Provider<Signal<PlayerPlaylistItem>> onPlayerPlaylistItemloaded;
    @Inject
    @Named("onPlayerPlaybackStopped")
    Provider<Signal<Void>> onPlayerPlaybackStopped;
    @Inject
    @Named("onPlayerPlaybackPaused")
    Provider<Signal<Void>> onPlayerPlaybackPaused;
    @Inject
    @Named("onPlayerPlaybackResumed")
    Provider<Signal<Void>> onPlayerPlaybackResumed;

    private int adPlaylistSize;
    private int currentAdPosition;
    /**
     * A null station is ignored, so clearing the current station neither starts a program nor
     * changes the listeners.
     */
    private final IValueChangeListener<Station<?>> stationChangeListener = new IValueChangeListener<Station<?>>() {
        @Override
        public void onChange(Station<?> newStation) {
            if (newStation != null) {
                trackStation(newStation);
            }
        }
    };
    private String brn;
    private boolean radioAutorun = false;
    private boolean adAutorun = false;
    private PlayerPlaylistItem currentPlaylistItem;

    /**
     * This must run after injection, because it reads the injected context and model, and before
     * any station change, because trackStation uses gemiusPlayer.
     */
    public void init(String appId, String projectName, String gemiusId, String brn) {
        this.appId = appId;
        this.brn = brn;
        gemiusPlayer = new Player(PLAYER_ID, gemiusId, projectName, new PlayerData());
        gemiusPlayer.setContext(context);

        // Passing this as the owner tags the listener with the tracker.
        model.currentStation.addListener(stationChangeListener, this);

        onRadioAutorun.add(new SignalListener<Void>() {
            @Override
            public void onSignal(Void payload) {
                // Stays set until the next PLAY program event is sent, so only that event's data
                // reports autoplay.
                radioAutorun = true;
            }
        });
    }

    private ProgramData getProgramData(Station<?> station) {
        ProgramData programData = new ProgramData();
        programData.setDuration(-1);
        programData.setTypology(Typology.getTypologyValue(station.gemiusTypology));
        programData.setName(station.name);
        programData.addCustomParameter("BRN", brn);
        programData.addCustomParameter("APLIKACJA", appId);
        programData.setProgramType(ProgramData.ProgramType.AUDIO);
        return programData;
    }

    private void trackStation(Station<?> station) {
        // Each station change opens a new program under that station's gemiusProgramId.
        gemiusPlayer.newProgram(station.gemiusProgramId, getProgramData(station));

        onPlayerPlaylistLoaded.get().add(new SignalListener<List<PlayerPlaylistItem>>(this) {
            @Override
            public void onSignal(List<PlayerPlaylistItem> payload) {
                // every item except the last one is an ad
                adPlaylistSize = payload.size() - 1;
                currentAdPosition = 0;
            }
        });

        onPlayerPlaylistItemloaded.get().add(new SignalListener<PlayerPlaylistItem>(this) {
            @Override
            public void onSignal(PlayerPlaylistItem playerPlaylistItem) {
                // The listeners are reset before the new item is stored, so later events are
                // reported against the new item.
                trackPlayback();
                currentPlaylistItem = playerPlaylistItem;
            }
        });
    }

    private void trackPlayback() {
        // Clearing the earlier registrations first keeps one listener per signal; without this,
        // each loaded item would add another copy and every event would be sent several times.
        removeListeners();
        onPlayerPlaybackPaused.get().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void payload) {
                trackEvent(Player.EventType.PAUSE);
            }
        });

        onPlayerPlaybackResumed.get().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void payload) {
                trackEvent(Player.EventType.PLAY);
            }
        });

        onPlayerPlaybackStopped.get().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void payload) {
                trackEvent(Player.EventType.STOP);
            }
        });

        player.state.addListener(new IValueChangeListener<PlayerState>() {
            @Override
            public void onChange(PlayerState playerState) {
                // Only BUFFERING is mapped here; play, pause and stop come from their own signals.
                switch (playerState) {
                    case BUFFERING:
                        trackEvent(Player.EventType.BUFFER);
                        break;
                }
            }
        }, this);

        player.onPlaybackEnded.add(new SignalListener<PlayerPlaylistItem>(this) {
            @Override
            public void onSignal(PlayerPlaylistItem payload) {
                trackEvent(Player.EventType.COMPLETE);
            }
        });
    }

    private void trackEvent(Player.EventType eventType) {
        // Events that arrive before the first playlist item has loaded are dropped.
        if (currentPlaylistItem == null) {
            return;
        }

        if (currentPlaylistItem.type.equals("smartAdProgressiveAudio")) {
            if ((eventType == Player.EventType.PLAY) && (currentAdId == null)) {
                trackAd(currentPlaylistItem);
                adAutorun = true;
            }
            // Events other than PLAY that come before an ad is opened have no ad id to report
            // against and are dropped.
            if (currentAdId == null) {
                return;
            }
            gemiusPlayer.adEvent(model.currentStation.getValue().gemiusProgramId, currentAdId, (int) player.getTime(), eventType, eventType == Player.EventType.PLAY ? getEventAdData() : null);
            adAutorun = false;
            // PAUSE, PLAY, BUFFER and the other events keep the ad open. STOP closes it without
            // advancing the position, and COMPLETE advances the position and closes it. For
            // example, after two completed ads the third reports position 2.
            switch (eventType) {
                case STOP:
                    break;
                case COMPLETE:
                    currentAdPosition++;
                    break;
                default:
                    return;
            }
            currentAdId = null;
        } else {
            // Only PLAY carries extra data; the player time is cast to int.
            gemiusPlayer.programEvent(model.currentStation.getValue().gemiusProgramId, (int) player.getTime(), eventType,
                    eventType == Player.EventType.PLAY ? getEventProgramData(): null);
            // Cleared after a PLAY program event, the only one that carries autoplay data.
            if (eventType == Player.EventType.PLAY) {
                radioAutorun = false;
            }
        }
    }

    private EventProgramData getEventProgramData() {
        EventProgramData eventProgramData = new EventProgramData();
        eventProgramData.setAutoPlay(radioAutorun);
        // Every program event reports part 1.
        eventProgramData.setPartID(1);
        return eventProgramData;
    }

    private EventAdData getEventAdData() {
        EventAdData eventAdData = new EventAdData();
        eventAdData.setAutoPlay(adAutorun);
        eventAdData.setAdPosition(currentAdPosition);
        eventAdData.setBreakSize(adPlaylistSize);
        return eventAdData;
    }

    private void trackAd(PlayerPlaylistItem adItem) {
        AdData adData = new AdData();
        // The duration is read from the player when the ad's first PLAY is handled and truncated
        // to int.
        adData.setDuration((int) player.getDuration());
        adData.setAdType(AdData.AdType.PROMO);
        adData.addCustomParameter("REKLAMA", appId);

        currentAdId = getAdId(adItem);
        gemiusPlayer.newAd(currentAdId, adData);
    }

    private String getAdId(PlayerPlaylistItem adItem) {
        // The SmartAd is looked up in the item's additionalData under a key taken from string
        // resources.
        SmartAd smartAd = (SmartAd) adItem.additionalData.getSerializable(res.getString(R.string.SmartAd_Tag_smartAd));
        if (smartAd != null) {
            if (smartAd.id != null) {
                return smartAd.id;
            }
        }
        // Without a SmartAd id, the id comes from the position, such as "ad0" for the first ad and
        // "ad1" for the next.
        return "ad" + currentAdPosition;
    }

    /**
     * This removes only the listeners registered with this as the owner on these five sources; the
     * playlist listeners added in trackStation are not touched here.
     */
    private void removeListeners() {
        onPlayerPlaybackPaused.get().removeAll(this);
        onPlayerPlaybackResumed.get().removeAll(this);
        onPlayerPlaybackStopped.get().removeAll(this);
        player.state.removeAllListeners(this);
        player.onPlaybackEnded.removeAll(this);
    }
}
