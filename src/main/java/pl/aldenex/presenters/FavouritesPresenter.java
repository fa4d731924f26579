/*
 * Presenter for the favourites screen, tied to the view's lifecycle through onResume and onPause.
 * On resume it watches the model's login status. When logged in it runs an injected
 * UpdateUserFavourites command and shows its result; otherwise it shows a login panel that
 * navigates to the login screen. It also wires the view's song, artist, remove and retry signals
 * to freshly obtained commands. Every listener is registered with this presenter as owner, and
 * onPause drops them all by owner, cancels the pending update and forgets pending removals.
 */
package pl.aldenex.presenters;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.Command;
import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.RemoveItemFromUserFavourites;
import pl.aldenex.commands.ShowArtistInfo;
import pl.aldenex.commands.ShowSongInfo;
import pl.aldenex.commands.UpdateUserFavourites;
import pl.aldenex.model.LoginStatus;
import pl.aldenex.model.Model;
import pl.aldenex.model.Song;
import pl.aldenex.service.DataService;
import pl.aldenex.views.Favourites;
import pl.aldenex.views.ScreenType;

public class FavouritesPresenter
        extends PathNodeViewPresenter<Favourites, PathNode>
{
    @Inject
    DataService dataService;

    @Inject
    Model model;


    @Inject
    Provider<RemoveItemFromUserFavourites> removeItemFromFavourites;

    @Inject
    Provider<ShowSongInfo> showSongInfo;

    @Inject
    Provider<ShowArtistInfo> showArtistInfo;

    @Inject
    Provider<NavigateTo> navigateTo;

    @Inject
    Provider<UpdateUserFavourites> updateUserFavourites;

    /**
     * Update command currently in flight, or null when none has started or after onPause; kept so
     * onPause can detach from it and cancel it.
     */
    UpdateUserFavourites _updateCommand;
    /**
     * Removal commands started but not yet completed or failed; each one removes itself from the
     * list when it finishes.
     */
    List<RemoveItemFromUserFavourites> _removeCommands = new LinkedList<>();

    @Override
    protected void onResume()
    {
        super.onResume();

        IValueChangeListener<LoginStatus> changeListener = new IValueChangeListener<LoginStatus>()
        {
            @Override
            public void onChange(LoginStatus newValue)
            {
                // Any status other than LOGGED_IN shows the login panel.
                if (newValue == LoginStatus.LOGGED_IN)
                {
                    loadFavouritesList();
                }
                else
                {
                    getView().showLoginPanel();
                    // Clears earlier login listeners first, so repeated non-logged-in changes
                    // leave only one handler and one click navigates only once.
                    getView().getOnLoginClicked().removeAll(FavouritesPresenter.this);
                    getView().getOnLoginClicked().add(new SignalListener<Void>(FavouritesPresenter.this)
                    {
                        @Override
                        public void onSignal(Void input)
                        {
                            navigateTo.get().init(ScreenType.LOGIN).run();
                        }
                    });
                }
            }
        };

        // Registered with this presenter as owner, which lets onPause remove it with
        // removeAllListeners(this).
        model.user.loginStatus.addListener(changeListener, this);

        // Calls the listener once with the current value, so the screen reflects the status at
        // resume and not only after the next change.
        changeListener.onChange(model.user.loginStatus.getValue()); // fire now

        getView().getOnShowArtistInfoClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                showArtistInfo.get().init(song.artists).run();
            }
        });

        getView().getOnShowSongInfoClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song song)
            {
                showSongInfo.get().init(song).run();

            }
        });

        getView().getOnRemoveFromFavouritesClicked().add(new SignalListener<Song>(this)
        {
            @Override
            public void onSignal(Song item)
            {
                // Each click gets a new command from the provider, so several removals can run at
                // the same time.
                final RemoveItemFromUserFavourites removeCommand = removeItemFromFavourites.get().init(item);

                removeCommand.getOnComplete().add(new SignalListener<Command<Void, Void>>(FavouritesPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> command)
                    {
                        // On success the list is redrawn from the model's favourites value, not by
                        // removing the item locally.
                        _removeCommands.remove(removeCommand);
                        getView().setFavoritesItems(model.user.favourites.getValue());
                    }
                });
                removeCommand.getOnFailed().add(new SignalListener<Command<Void, Void>>(FavouritesPresenter.this)
                {
                    @Override
                    public void onSignal(Command<Void, Void> command)
                    {
                        _removeCommands.remove(removeCommand);
                    }
                });

                // Listeners are attached and the command is tracked before run, so a completion
                // fired during run still reaches them.
                _removeCommands.add(removeCommand);
                removeCommand.run();
            }
        });

        getView().getOnTryAgainClicked().add(new SignalListener<Void>(this)
        {
            @Override
            public void onSignal(Void signalData)
            {
                loadFavouritesList();
            }
        });

    }

    /**
     * Shows the preloader, then replaces _updateCommand with a new command from the provider. On
     * completion it shows the model's favourites and the content; on failure it shows the error
     * state, from which the try-again signal calls this again.
     */
    private void loadFavouritesList()
    {

        getView().showPreloader();

        _updateCommand = updateUserFavourites.get();

        _updateCommand.getOnComplete().add(new SignalListener<Command<Void, UpdateUserFavourites.FailReason>>(this)
        {
            @Override
            public void onSignal(Command<Void, UpdateUserFavourites.FailReason> command)
            {
                getView().setFavoritesItems(model.user.favourites.getValue());
                getView().showContent();
            }
        });

        _updateCommand.getOnFailed().add(new SignalListener<Command<Void, UpdateUserFavourites.FailReason>>(this)
        {
            @Override
            public void onSignal(Command<Void, UpdateUserFavourites.FailReason> command)
            {
                getView().showError();
            }
        });

        _updateCommand.run();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        getView().getOnTryAgainClicked().removeAll(this);
        getView().getOnLoginClicked().removeAll(this);
        getView().getOnShowArtistInfoClicked().removeAll(this);
        getView().getOnShowSongInfoClicked().removeAll(this);
        getView().getOnRemoveFromFavouritesClicked().removeAll(this);

        model.user.loginStatus.removeAllListeners(this);

        // Stays null when the user was never logged in during this resume, because only
        // loadFavouritesList assigns it.
        if(_updateCommand != null)
        {
            _updateCommand.removeAllListeners(this);
            _updateCommand.cancel();
            _updateCommand = null;
        }

        // Removal commands are only detached, not cancelled, so they still run to the end; their
        // results just no longer update this view.
        for(RemoveItemFromUserFavourites cmd : _removeCommands)
        {
            cmd.removeAllListeners(this);
        }
        _removeCommands.clear();
    }
}
