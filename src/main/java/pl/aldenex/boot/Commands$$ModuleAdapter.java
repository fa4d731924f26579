/*
 * Describes the Commands module to Dagger: the classes it may inject, its settings as an
 * incomplete library module, and three provide bindings. getBindings registers one adapter per
 * navigation type. Each adapter keeps the module instance it was given and forwards every get to
 * the matching provide method, so the choice between phone and tablet variants stays inside
 * Commands.
 */
package pl.aldenex.boot;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateUp;

/**
 * A manifest of {@code @Provides} methods for Commands.
 */
public final class Commands$$ModuleAdapter extends ModuleAdapter<Commands> {
  /** The module includes. */
  private static final Class<?>[] INCLUDES = {
  };

  /** Injectable collaborators. */
  private static final String[] INJECTS = { 
    "members/pl.aldenex.boot.Commands",
    "members/pl.aldenex.commands.OpenSideMenu",
    "members/pl.aldenex.commands.CloseSideMenu",
    "members/pl.aldenex.commands.ToggleSideMenu",
    "members/pl.aldenex.commands.ResolvePlayerPlaylistItem",
    "members/pl.aldenex.commands.GoToGooglePlay",
    "members/pl.aldenex.commands.DownloadData",
    "members/pl.aldenex.commands.Exit",
    "members/pl.aldenex.commands.Startup",
    "members/pl.aldenex.commands.OmitWelcomeScreen",
    "members/pl.aldenex.commands.NavigateBackPhone",
    "members/pl.aldenex.commands.NavigateBackTablet",
    "members/pl.aldenex.commands.NavigateToPhone",
    "members/pl.aldenex.commands.NavigateToTablet",
    "members/pl.aldenex.commands.NavigateUpPhone",
    "members/pl.aldenex.commands.NavigateUpTablet",
    "members/pl.aldenex.commands.NavigateToDefault",
    "members/pl.aldenex.commands.RadioPlayerStart",
    "members/pl.aldenex.commands.RadioPlayerStop",
    "members/pl.aldenex.commands.PlayTVStation",
    "members/pl.aldenex.commands.PlayVideo",
    "members/pl.aldenex.commands.UpdateStationPlaylist",
    "members/pl.aldenex.commands.UpdateStationPlaylistCurrentItems",
    "members/pl.aldenex.commands.UpdateStationsList",
    "members/pl.aldenex.commands.UpdateSpecialStationsList",
    "members/pl.aldenex.commands.SetCurrentStation",
    "members/pl.aldenex.commands.ShowArtistInfo",
    "members/pl.aldenex.commands.RefreshRadioStations",
    "members/pl.aldenex.commands.ChooseSubstation",
    "members/pl.aldenex.commands.SetDefaultSubstation",
    "members/pl.aldenex.commands.Logout",
    "members/pl.aldenex.commands.AddItemToUserFavourites",
    "members/pl.aldenex.commands.RemoveItemFromUserFavourites",
    "members/pl.aldenex.commands.ShowSongInfo",
    "members/pl.aldenex.commands.UpdateUserInfo",
    "members/pl.aldenex.commands.UpdateUserFavourites",
    "members/pl.aldenex.commands.NavigateToURL",
    "members/pl.aldenex.commands.GetTVStationsSchedule",
    "members/pl.aldenex.commands.UpdateTVStationSchedule",
    "members/pl.aldenex.commands.RequestWakelock",
    "members/pl.aldenex.commands.ShowAlarmSetToast",
    "members/pl.aldenex.commands.IsAlarmPlayerPlaying",
    "members/pl.aldenex.commands.PlayAlarmSound",
    "members/pl.aldenex.commands.StopAlarmSound",
    "members/pl.aldenex.commands.SetAlarmEnabled",
    "members/pl.aldenex.commands.SetAlarmRepeating",
    "members/pl.aldenex.commands.SetAlarmTime",
    "members/pl.aldenex.commands.SetAlarmVolume",
    "members/pl.aldenex.commands.ShowAlarmSetToast",
    "members/pl.aldenex.commands.IsAlarmPlayerPlaying",
    "members/pl.aldenex.commands.PlayAlarmSound",
    "members/pl.aldenex.commands.RateApp",
    "members/pl.aldenex.commands.ShowSendSuggestionDialog",
    "members/pl.aldenex.commands.ShowGoToGooglePlayDialog",
    "members/pl.aldenex.commands.SendEmailMessage",
    "members/pl.aldenex.commands.ScheduleNextAlarm",
    "members/pl.aldenex.commands.CancelAlarm",
    "members/pl.aldenex.commands.StartAlarmInAlarmActivity",
    "members/pl.aldenex.commands.StartAlarmInRadioPlayer",
    "members/pl.aldenex.commands.ShowKeyboard",
    "members/pl.aldenex.commands.HideKeyboard",
    "members/pl.aldenex.presenters.HideNavigationBar",
    "members/pl.aldenex.commands.WarmupChrome",
  };

  /** Manifest of methods supporting static injection. */
  private static final Class<?>[] STATIC_INJECTIONS = { 
  };

  public Commands$$ModuleAdapter() {
    // Arguments in order are the module class, the injectable member keys, no static injections,
    // overrides false, no includes, complete false and library true. These match the @Module
    // annotation on Commands, so a graph can be built while Handler and the root ObjectGraph come
    // from other modules, and unrequested provide bindings are not reported.
    super(Commands.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public Commands newModule() {
    // A fresh Commands has null injector and handler until its members are injected, and the
    // provide methods read injector, so they depend on that injection having happened.
    return new Commands();
  }

  /**
   * Each key is the bare type name with no qualifier, so plain requests for NavigateTo,
   * NavigateBack or NavigateUp land on these adapters. All three share the same module instance
   * and therefore the same injector field.
   */
  @Override public void getBindings(BindingsGroup map, Commands module) {
    map.contributeProvidesBinding("pl.aldenex.commands.NavigateTo", new ProvideNavigateToProvidesAdapter(module));
    map.contributeProvidesBinding("pl.aldenex.commands.NavigateBack", new ProvideNavigateBackProvidesAdapter(module));
    map.contributeProvidesBinding("pl.aldenex.commands.NavigateUp", new ProvideNavigateUpProvidesAdapter(module));
  }

  /**
   * A binding for {@link pl.aldenex.commands.NavigateTo pl.aldenex.commands.NavigateTo}.
   */
  public static final class ProvideNavigateToProvidesAdapter extends ProvidesBinding<NavigateTo> implements Provider<NavigateTo> {
    private final Commands module;

    public ProvideNavigateToProvidesAdapter(Commands module) {
      // false makes the binding unscoped, so every get calls provideNavigateTo again and the
      // layout check runs on each request instead of being fixed at first use. The last two
      // strings identify the declaring module and method.
      super("pl.aldenex.commands.NavigateTo", false, "pl.aldenex.boot.Commands", "provideNavigateTo");
      this.module = module;
      // Marks the binding as library, so the graph does not flag it as unused when nothing
      // requests NavigateTo.
      setLibrary(true);
    }

    @Override public NavigateTo get() {
      // Delegates to the module, which obtains the concrete command from the root graph, so that
      // command arrives with its own fields injected.
      return module.provideNavigateTo();
    }
  }

  /**
   * A binding for {@link pl.aldenex.commands.NavigateBack pl.aldenex.commands.NavigateBack}.
   */
  public static final class ProvideNavigateBackProvidesAdapter extends ProvidesBinding<NavigateBack> implements Provider<NavigateBack> {
    private final Commands module;

    public ProvideNavigateBackProvidesAdapter(Commands module) {
      // Same unscoped, library setup as the NavigateTo adapter, so each request runs
      // provideNavigateBack again.
      super("pl.aldenex.commands.NavigateBack", false, "pl.aldenex.boot.Commands", "provideNavigateBack");
      this.module = module;
      setLibrary(true);
    }

    @Override public NavigateBack get() {
      return module.provideNavigateBack();
    }
  }

  /**
   * A binding for {@link pl.aldenex.commands.NavigateUp pl.aldenex.commands.NavigateUp}.
   */
  public static final class ProvideNavigateUpProvidesAdapter extends ProvidesBinding<NavigateUp> implements Provider<NavigateUp> {
    private final Commands module;

    public ProvideNavigateUpProvidesAdapter(Commands module) {
      // Same setup again; provideNavigateUp is called afresh on every request.
      super("pl.aldenex.commands.NavigateUp", false, "pl.aldenex.boot.Commands", "provideNavigateUp");
      this.module = module;
      setLibrary(true);
    }

    @Override public NavigateUp get() {
      // Relies on the module's injector field already being injected, because provideNavigateUp
      // reads it to build the result.
      return module.provideNavigateUp();
    }
  }
}
