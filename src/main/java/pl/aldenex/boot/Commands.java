/*
 * Acts as both a Dagger module and an extension: it starts command scheduling and picks
 * device-specific navigation commands. When init runs, the injected Handler is passed to
 * CommandScheduler. The three provide methods use the injected root ObjectGraph to fetch either
 * the phone or the tablet implementation of NavigateTo, NavigateBack and NavigateUp, based on
 * Layout.getLayout(). Both fields must be injected before init or any provide method is called,
 * since each of these reads one of them.
 */
package pl.aldenex.boot;

import android.os.Handler;

import dagger.Module;
import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.droidLegs.extensions.Extension;

import pl.aldenex.commands.AddItemToUserFavourites;
import pl.aldenex.commands.CancelAlarm;
import pl.aldenex.commands.ChooseSubstation;
import pl.aldenex.commands.CloseSideMenu;
import pl.aldenex.commands.CommandScheduler;
import pl.aldenex.commands.DownloadData;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.GetTVStationsSchedule;
import pl.aldenex.commands.GoToGooglePlay;
import pl.aldenex.commands.HideKeyboard;
import pl.aldenex.commands.IsAlarmPlayerPlaying;
import pl.aldenex.commands.Logout;
import pl.aldenex.commands.NavigateBack;
import pl.aldenex.commands.NavigateBackPhone;
import pl.aldenex.commands.NavigateBackTablet;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.NavigateToDefault;
import pl.aldenex.commands.NavigateToPhone;
import pl.aldenex.commands.NavigateToTablet;
import pl.aldenex.commands.NavigateToURL;
import pl.aldenex.commands.NavigateUp;
import pl.aldenex.commands.NavigateUpPhone;
import pl.aldenex.commands.NavigateUpTablet;
import pl.aldenex.commands.OmitWelcomeScreen;
import pl.aldenex.commands.OpenSideMenu;
import pl.aldenex.commands.PlayAlarmSound;
import pl.aldenex.commands.PlayTVStation;
import pl.aldenex.commands.PlayVideo;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.commands.RateApp;
import pl.aldenex.commands.RefreshRadioStations;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.RequestWakelock;
import pl.aldenex.commands.ResolvePlayerPlaylistItem;
import pl.aldenex.commands.ScheduleNextAlarm;
import pl.aldenex.commands.SendEmailMessage;
import pl.aldenex.commands.SetAlarmEnabled;
import pl.aldenex.commands.SetAlarmRepeating;
import pl.aldenex.commands.SetAlarmTime;
import pl.aldenex.commands.SetAlarmVolume;
import pl.aldenex.commands.SetCurrentStation;
import pl.aldenex.commands.SetDefaultSubstation;
import pl.aldenex.commands.ShowAlarmSetToast;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowGoToGooglePlayDialog;
import pl.aldenex.commands.ShowKeyboard;
import pl.aldenex.commands.ShowSendSuggestionDialog;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.commands.StartAlarmInAlarmActivity;
import pl.aldenex.commands.StartAlarmInRadioPlayer;
import pl.aldenex.commands.Startup;
import pl.aldenex.commands.StopAlarmSound;
import pl.aldenex.commands.ToggleSideMenu;
import pl.aldenex.commands.UpdateSpecialStationsList;
import pl.aldenex.commands.UpdateStationPlaylist;
import pl.aldenex.commands.UpdateStationPlaylistCurrentItems;
import pl.aldenex.commands.UpdateStationsList;
import pl.aldenex.commands.UpdateTVStationSchedule;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.commands.UpdateUserInfo;
import pl.aldenex.commands.WarmupChrome;
import pl.aldenex.presenters.HideNavigationBar;
import pl.aldenex.utils.Layout;

/**
 * complete = false lets the graph accept this module even though Handler and the root ObjectGraph
 * are bound elsewhere. library = true stops the graph from reporting provide methods nobody asks
 * for. Commands lists itself in injects so it can receive its own fields.
 */
@Module (library = true, complete = false, injects = {
                Commands.class,
                OpenSideMenu.class,
                CloseSideMenu.class,
                ToggleSideMenu.class,
                ResolvePlayerPlaylistItem.class,
                GoToGooglePlay.class,
                DownloadData.class,
                Exit.class,
                Startup.class,
                OmitWelcomeScreen.class,
                NavigateBackPhone.class,
                NavigateBackTablet.class,
                NavigateToPhone.class,
                NavigateToTablet.class,
                NavigateUpPhone.class,
                NavigateUpTablet.class,
                NavigateToDefault.class,
                RadioPlayerStart.class,
                RadioPlayerStop.class,
                PlayTVStation.class,
                PlayVideo.class,
                UpdateStationPlaylist.class,
                UpdateStationPlaylistCurrentItems.class,
                UpdateStationsList.class,
                UpdateSpecialStationsList.class,
                SetCurrentStation.class,
                ShowArtistInfo.class,
                RefreshRadioStations.class,
                ChooseSubstation.class,
                SetDefaultSubstation.class,
                Logout.class,
                AddItemToUserFavourites.class,
                RemoveItemFromUserFavourites.class,
                ShowSongInfo.class,
                UpdateUserInfo.class,
                UpdateUserFavourites.class,
                NavigateToURL.class,
                GetTVStationsSchedule.class,
                UpdateTVStationSchedule.class,
                RequestWakelock.class,
                ShowAlarmSetToast.class,
                IsAlarmPlayerPlaying.class,
                PlayAlarmSound.class,
                StopAlarmSound.class,
                SetAlarmEnabled.class,
                SetAlarmRepeating.class,
                SetAlarmTime.class,
                SetAlarmVolume.class,
                ShowAlarmSetToast.class,
                IsAlarmPlayerPlaying.class,
                PlayAlarmSound.class,
                RateApp.class,
                ShowSendSuggestionDialog.class,
                ShowGoToGooglePlayDialog.class,
                SendEmailMessage.class,
                ScheduleNextAlarm.class,
                CancelAlarm.class,
                StartAlarmInAlarmActivity.class,
                StartAlarmInRadioPlayer.class,
                ShowKeyboard.class,
                HideKeyboard.class,
                HideNavigationBar.class,
                WarmupChrome.class
            })

public class Commands implements Extension {
    
    // Because of the root qualifier, only the ObjectGraph bound under that name is injected here.
    // The provide methods use it to build variant commands with their own members injected.
    @Named("root") @Inject ObjectGraph injector;
    // Null until members injection runs; its only use here is being handed to CommandScheduler in
    // init.
    @Inject Handler handler;
    
    @Override public void init() {        
        // Must run after this object's members are injected, otherwise CommandScheduler.init
        // receives a null handler.
        CommandScheduler.init(handler);
    }
    
    @Provides NavigateTo provideNavigateTo() {
        // Evaluated on every request because the binding is unscoped. Only SMARTPHONE selects the
        // phone class; any other layout value falls through to the tablet branch.
        if (Layout.getLayout() == Layout.SMARTPHONE) {
            // ObjectGraph.get only serves types named in some module's injects list, which is why
            // both NavigateToPhone and NavigateToTablet appear in the annotation above.
            return injector.get(NavigateToPhone.class);
        } else {
            return injector.get(NavigateToTablet.class);
        }
        
    }
    
    @Provides NavigateBack provideNavigateBack() {
        // Same rule as provideNavigateTo: only SMARTPHONE picks the phone variant, and every other
        // value picks the tablet one.
        if (Layout.getLayout() == Layout.SMARTPHONE) {
            return injector.get(NavigateBackPhone.class);
        } else {        
            return injector.get(NavigateBackTablet.class);
        }
    }
    
    @Provides NavigateUp provideNavigateUp() {
        // Same layout split again; the chosen class must also be listed in injects for
        // injector.get to accept it.
        if (Layout.getLayout() == Layout.SMARTPHONE) {
            return injector.get(NavigateUpPhone.class);
        } else {
            return injector.get(NavigateUpTablet.class);
        }
    }
}
