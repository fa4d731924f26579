/*
 * Opens the artist-info screen for one artist chosen from a list. A single artist is sent straight
 * to navigation, while several artists produce a chooser dialog whose click starts navigation.
 * Navigation happens only when the current activity is Main; otherwise the command fails.
 * Cancelling dismisses any open chooser.
 */
package pl.aldenex.commands;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.activities.Main;
import pl.aldenex.model.Artist;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.views.ScreenType;

public class ShowArtistInfo extends Command<Void, Void>
{
    private Provider<NavigateTo> _navigateTo;
    private List<Artist> _artists;
    /**
     * Non-null only after the multi-artist branch has built the chooser.
     */
    private AlertDialog _alertDialog;
    private ApplicationLifecycle _applicationLifecycle;

    @Inject
    public ShowArtistInfo(Provider<NavigateTo> navigateTo, ApplicationLifecycle applicationLifecycle)
    {
        _navigateTo = navigateTo;
        _applicationLifecycle = applicationLifecycle;
    }

    public ShowArtistInfo init(List<Artist> artist)
    {
        _artists = artist;

        return this;
    }

    @Override
    public void run()
    {
        // Runs only from PENDING, so a second run on the same instance does nothing.
        if (getStatus().getValue() != CommandStatus.PENDING) return;

        super.run();

        // A null or empty list fails at once, without showing anything.
        if (_artists == null || _artists.size() == 0)
        {
            dispatchOnFailed();
            return;
        }

        if (_artists.size() > 1)
        {
            // Dialog rows follow list order, so the clicked index maps straight back into
            // _artists.
            String[] items = new String[_artists.size()];

            for (int i = 0; i < _artists.size(); i++)
            {
                items[i] = _artists.get(i).name;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(_applicationLifecycle.getCurrentActivity());
            builder.setTitle("Wybierz artystę");
            builder.setItems(items, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    Artist artist = _artists.get(i);

                    requestArtistInfo(artist);

                    clear();
                }
            });

            _alertDialog = builder.create();
            _alertDialog.setCanceledOnTouchOutside(true);
            _alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialogInterface)
                {
                    // Touching outside the chooser cancels the command, not just the dialog.
                    cancel();
                }
            });
            _alertDialog.show();
            DialogAutoClose.cancelOnActivityStop(_alertDialog);
            DialogAutoClose.cancelOnPathTraversal(_alertDialog);
        }
        else
        {
            requestArtistInfo(_artists.get(0));
        }
    }

    private void requestArtistInfo(Artist artist)
    {
        // Navigation is only attempted when the current activity is Main; any other activity ends
        // in failure.
        if (_applicationLifecycle.getCurrentActivity() instanceof Main)
        {
            Bundle config = new Bundle();
            // The chosen artist travels to the target screen as a Serializable under the key
            // "artist".
            config.putSerializable("artist", artist);
            _navigateTo.get().init(ScreenType.ARTIST_INFO, config).run();

            // The chooser is dismissed before completion is dispatched, so no dialog outlives the
            // command.
            clear();

            dispatchOnComplete();
        }
        else
        {
            clear();

            dispatchOnFailed();
        }
    }

    private void clear()
    {
        // The single-artist path never creates a dialog, hence the null check.
        if (_alertDialog != null) _alertDialog.dismiss();
    }

    @Override
    public void cancel()
    {
        // The dialog is dismissed before the base cancel runs.
        clear();

        super.cancel();
    }

    @Override
    public Command<Void, Void> clone()
    {
        // The clone shares the same artist list object, so later changes to that list affect both
        // commands.
        ShowArtistInfo clone = new ShowArtistInfo(_navigateTo, _applicationLifecycle);

        clone.init(_artists);

        return clone;
    }
}
