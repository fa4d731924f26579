/*
 * Registers the thirteen named event signals from Signals with a Dagger object graph. getBindings
 * adds one provides-adapter per signal to the BindingsGroup, each under a string key of the form
 * qualifier/type. When an injection site asks the graph for that key, the adapter's get() calls
 * the matching provide method on the one Signals instance passed to getBindings. The graph finds
 * bindings only by exact key string, so these keys must match what injection sites request. Each
 * adapter is flagged singleton and library, so one Signal object is shared per key and a signal
 * nobody injects is not reported.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;

import javax.inject.Provider;

import gartevo.signals.Signal;

import pl.aldenex.model.PlayerPlaylistItem;
import pl.aldenex.model.StreamType;

/**
 * Module adapter for {@link Signals}. This class
 * contains the @Provides bindings of the module.
 */
public final class Signals$$ModuleAdapter extends ModuleAdapter<Signals> {
  /**
   * Empty: the module names no entry-point types, so the graph does not expect to inject any class
   * on its behalf.
   */
  private static final String[] INJECTS = new String[] {
  };

  /**
   * Empty: no class has static fields filled when the graph is created.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * Empty: no other module is pulled in alongside this one.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public Signals$$ModuleAdapter() {
    // Argument order is module class, injects, static injections, overrides, includes, complete,
    // library. The last flags match the @dagger.Module attributes on Signals: complete=false lets
    // the graph accept the module without resolving everything from it alone, and library=true
    // stops unused bindings from being reported.
    super(Signals.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override
  public Signals newModule() {
    return new Signals();
  }

  @Override
  public void getBindings(BindingsGroup map, Signals module) {
    // Each key must equal, character for character, both the key the adapter passes to its own
    // super constructor and the key taken from an injection site. For example, a field @Inject
    // @Named("onNetworkResponse") Signal<NetworkResponse> resolves to the key on this line.
    // Renaming a signal means changing all of these together.
    map.contributeProvidesBinding("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", new ProvideOnNetworkResponseSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onPlayerLoaded)/gartevo.signals.Signal<pl.aldenex.model.StreamType>", new ProvideOnPlayerLoadedSignalProvidesAdapter(module));
    // Eight of these keys have the type Signal<java.lang.Void> and differ only in the Named value,
    // so two of those signals given the same name would yield the same key.
    map.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaybackStopped)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnPlayerPlaybackStoppedSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaybackPaused)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnPlayerPlaybackPausedSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>", new ProvideOnPlayerPlaylistItemLoadedSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaybackResumed)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnPlayerPlaybackResumedSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onVideoAdsChecking)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnVideoAdsCheckingSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnVideoAdsAvailableSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnAudioAdsCheckingSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnAudioAdsAvailableSignalProvidesAdapter(module));
    // Nested generic types appear fully qualified in the key, as in
    // Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>.
    map.contributeProvidesBinding("@javax.inject.Named(value=onPlayerPlaylistLoaded)/gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>", new ProvideOnPlayerPlaylistLoadedSignalProvidesAdapter(module));
    // The key carries pl.aldenex.views.Settings in full; the key text does not depend on how the
    // source refers to the type.
    map.contributeProvidesBinding("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", new ProvideOnSettingsBuildingSignalProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", new ProvideOnRadioAutorunSignalProvidesAdapter(module));
  }

  /**
   * Provides adapter for {@code Signals.provideOnRadioAutorunSignal()}.
   */
  public static final class ProvideOnRadioAutorunSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    /**
     * The Signals instance handed over in getBindings; get() delegates to it, so all adapters from
     * one getBindings call share it.
     */
    private final Signals module;

    public ProvideOnRadioAutorunSignalProvidesAdapter(Signals module) {
      // true marks the binding singleton, so the graph calls get() once and reuses that Signal for
      // every onRadioAutorun injection. The last two strings name the module class and the provide
      // method this binding stands for.
      super("@javax.inject.Named(value=onRadioAutorun)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnRadioAutorunSignal");
      this.module = module;
      // Marks the binding as library so that, if nothing injects this signal, the graph does not
      // report it as unused.
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      // The module method returns a new Signal on each call; sharing comes only from the singleton
      // flag above.
      return module.provideOnRadioAutorunSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnSettingsBuildingSignal()}.
   */
  public static final class ProvideOnSettingsBuildingSignalProvidesAdapter extends ProvidesBinding<Signal<pl.aldenex.views.Settings>>
      implements Provider<Signal<pl.aldenex.views.Settings>> {
    private final Signals module;

    public ProvideOnSettingsBuildingSignalProvidesAdapter(Signals module) {
      // The key must stay identical to the onSettingsBuilding entry contributed in getBindings.
      super("@javax.inject.Named(value=onSettingsBuilding)/gartevo.signals.Signal<pl.aldenex.views.Settings>", true, "pl.aldenex.boot.Signals", "provideOnSettingsBuildingSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<pl.aldenex.views.Settings> get() {
      // Called once per graph because of the singleton flag; every injection of this key then
      // receives the returned Signal.
      return module.provideOnSettingsBuildingSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnPlayerPlaylistLoadedSignal()}.
   */
  public static final class ProvideOnPlayerPlaylistLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<List<PlayerPlaylistItem>>>
      implements Provider<Signal<List<PlayerPlaylistItem>>> {
    private final Signals module;

    public ProvideOnPlayerPlaylistLoadedSignalProvidesAdapter(Signals module) {
      // The payload is a whole List of PlayerPlaylistItem, while the onPlayerPlaylistItemLoaded
      // binding carries a single item; both type parameters appear in the key.
      super("@javax.inject.Named(value=onPlayerPlaylistLoaded)/gartevo.signals.Signal<java.util.List<pl.aldenex.model.PlayerPlaylistItem>>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaylistLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<List<PlayerPlaylistItem>> get() {
      return module.provideOnPlayerPlaylistLoadedSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnAudioAdsAvailableSignal()}.
   */
  public static final class ProvideOnAudioAdsAvailableSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnAudioAdsAvailableSignalProvidesAdapter(Signals module) {
      // Same key as the onAudioAdsAvailable line in getBindings; if either copy differs, injection
      // sites resolve against the getBindings key rather than this one.
      super("@javax.inject.Named(value=onAudioAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnAudioAdsAvailableSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnAudioAdsAvailableSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnAudioAdsCheckingSignal()}.
   */
  public static final class ProvideOnAudioAdsCheckingSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnAudioAdsCheckingSignalProvidesAdapter(Signals module) {
      // The audio ad-checking signal is told apart from the video one only by its Named value and
      // provide method.
      super("@javax.inject.Named(value=onAudioAdsChecking)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnAudioAdsCheckingSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnAudioAdsCheckingSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnVideoAdsAvailableSignal()}.
   */
  public static final class ProvideOnVideoAdsAvailableSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnVideoAdsAvailableSignalProvidesAdapter(Signals module) {
      // The key differs from onVideoAdsChecking only in the Named value; both are Signal<Void>.
      super("@javax.inject.Named(value=onVideoAdsAvailable)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnVideoAdsAvailableSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnVideoAdsAvailableSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnVideoAdsCheckingSignal()}.
   */
  public static final class ProvideOnVideoAdsCheckingSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnVideoAdsCheckingSignalProvidesAdapter(Signals module) {
      super("@javax.inject.Named(value=onVideoAdsChecking)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnVideoAdsCheckingSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnVideoAdsCheckingSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnPlayerPlaybackResumedSignal()}.
   */
  public static final class ProvideOnPlayerPlaybackResumedSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnPlayerPlaybackResumedSignalProvidesAdapter(Signals module) {
      // Singleton and library flags are set exactly as for the other Void signals; only the key
      // and method name vary.
      super("@javax.inject.Named(value=onPlayerPlaybackResumed)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaybackResumedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnPlayerPlaybackResumedSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnPlayerPlaylistItemLoadedSignal()}.
   */
  public static final class ProvideOnPlayerPlaylistItemLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<PlayerPlaylistItem>>
      implements Provider<Signal<PlayerPlaylistItem>> {
    private final Signals module;

    public ProvideOnPlayerPlaylistItemLoadedSignalProvidesAdapter(Signals module) {
      // The payload is a single PlayerPlaylistItem, so the key ends in that class rather than a
      // List.
      super("@javax.inject.Named(value=onPlayerPlaylistItemLoaded)/gartevo.signals.Signal<pl.aldenex.model.PlayerPlaylistItem>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaylistItemLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<PlayerPlaylistItem> get() {
      return module.provideOnPlayerPlaylistItemLoadedSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnPlayerPlaybackPausedSignal()}.
   */
  public static final class ProvideOnPlayerPlaybackPausedSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnPlayerPlaybackPausedSignalProvidesAdapter(Signals module) {
      // Paused, stopped and resumed each get their own singleton Signal, told apart only by the
      // Named value.
      super("@javax.inject.Named(value=onPlayerPlaybackPaused)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaybackPausedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnPlayerPlaybackPausedSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnPlayerPlaybackStoppedSignal()}.
   */
  public static final class ProvideOnPlayerPlaybackStoppedSignalProvidesAdapter extends ProvidesBinding<Signal<Void>>
      implements Provider<Signal<Void>> {
    private final Signals module;

    public ProvideOnPlayerPlaybackStoppedSignalProvidesAdapter(Signals module) {
      super("@javax.inject.Named(value=onPlayerPlaybackStopped)/gartevo.signals.Signal<java.lang.Void>", true, "pl.aldenex.boot.Signals", "provideOnPlayerPlaybackStoppedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<Void> get() {
      return module.provideOnPlayerPlaybackStoppedSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnPlayerLoadedSignal()}.
   */
  public static final class ProvideOnPlayerLoadedSignalProvidesAdapter extends ProvidesBinding<Signal<StreamType>>
      implements Provider<Signal<StreamType>> {
    private final Signals module;

    public ProvideOnPlayerLoadedSignalProvidesAdapter(Signals module) {
      // The payload type is StreamType from pl.aldenex.model, as the key spells out.
      super("@javax.inject.Named(value=onPlayerLoaded)/gartevo.signals.Signal<pl.aldenex.model.StreamType>", true, "pl.aldenex.boot.Signals", "provideOnPlayerLoadedSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<StreamType> get() {
      return module.provideOnPlayerLoadedSignal();
    }
  }

  /**
   * Provides adapter for {@code Signals.provideOnNetworkResponseSignal()}.
   */
  public static final class ProvideOnNetworkResponseSignalProvidesAdapter extends ProvidesBinding<Signal<NetworkResponse>>
      implements Provider<Signal<NetworkResponse>> {
    private final Signals module;

    public ProvideOnNetworkResponseSignalProvidesAdapter(Signals module) {
      // NetworkResponse is in this same package, so it needs no import, but the key still names it
      // as pl.aldenex.boot.NetworkResponse.
      super("@javax.inject.Named(value=onNetworkResponse)/gartevo.signals.Signal<pl.aldenex.boot.NetworkResponse>", true, "pl.aldenex.boot.Signals", "provideOnNetworkResponseSignal");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Signal<NetworkResponse> get() {
      // With this adapter, each of the thirteen keys contributed in getBindings has its own
      // adapter class.
      return module.provideOnNetworkResponseSignal();
    }
  }
}
