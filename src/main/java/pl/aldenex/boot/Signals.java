/*
 * Declares the application's named event channels as Dagger provide methods. Each method returns a
 * fresh Signal carrying a payload type, or Void for events with no payload. @Singleton makes the
 * graph hand the same Signal to every publisher and subscriber that injects that name.
 */
package pl.aldenex.boot;

import dagger.Provides;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.signals.Signal;

import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;

/**
 * complete=false lets the graph accept this module even when it cannot resolve everything from it
 * alone; library=true keeps signals nobody injects from being reported as unused.
 */
@dagger.Module(library = true, complete = false)
public class Signals implements Extension {

  @Provides @Named("onNetworkResponse")
  @Singleton Signal<NetworkResponse> provideOnNetworkResponseSignal() {
    return new Signal<NetworkResponse>();
  }

  @Provides @Named("onPlayerLoaded")
  @Singleton Signal<StreamType> provideOnPlayerLoadedSignal() {
    return new Signal<StreamType>();
  }

  @Provides @Named("onPlayerPlaybackStopped")
  @Singleton Signal<Void> provideOnPlayerPlaybackStoppedSignal() {
    return new Signal<Void>();
  }

  @Provides @Named("onPlayerPlaybackPaused")
  @Singleton Signal<Void> provideOnPlayerPlaybackPausedSignal() {
    return new Signal<Void>();
  }

  @Provides @Named("onPlayerPlaylistItemLoaded")
  @Singleton Signal<PlayerPlaylistItem> provideOnPlayerPlaylistItemLoadedSignal() {
    return new Signal<PlayerPlaylistItem>();
  }

  @Provides
  @Named("onPlayerPlaybackResumed")
  @Singleton
  Signal<Void> provideOnPlayerPlaybackResumedSignal() {
    return new Signal<Void>();
  }

  @Provides
  @Named("onVideoAdsChecking")
  @Singleton
  Signal<Void> provideOnVideoAdsCheckingSignal() {
    return new Signal<Void>();
  }

  @Provides
  @Named("onVideoAdsAvailable")
  @Singleton
  Signal<Void> provideOnVideoAdsAvailableSignal() {
    return new Signal<Void>();
  }

  @Provides
  @Named("onAudioAdsChecking")
  @Singleton
  Signal<Void> provideOnAudioAdsCheckingSignal() {
    return new Signal<Void>();
  }

  @Provides
  @Named("onAudioAdsAvailable")
  @Singleton
  Signal<Void> provideOnAudioAdsAvailableSignal() {
    return new Signal<Void>();
  }

  @Provides @Named("onPlayerPlaylistLoaded")
  @Singleton Signal<List<PlayerPlaylistItem>> provideOnPlayerPlaylistLoadedSignal() {
    return new Signal<List<PlayerPlaylistItem>>();
  }

  @Provides @Named("onSettingsBuilding")
  @Singleton Signal<pl.aldenex.views.Settings> provideOnSettingsBuildingSignal() {
    return new Signal<pl.aldenex.views.Settings>();
  }

  @Provides @Named("onRadioAutorun")
  @Singleton Signal<Void> provideOnRadioAutorunSignal() {
    return new Signal<Void>();
  }

  @Override
  public void init() {

  }

}
