/*
 * Presents one group of radio stations. When its view attaches, it shows the current station,
 * subscribes to station clicks and loads from the model the group named in the path node's
 * arguments. Clicking a radio station fetches, initialises and runs a play command. On detach the
 * group is cleared and the click listener removed. The listener is created with this presenter as
 * owner, which is what lets removeAll(this) find it.
 */
package pl.aldenex.presenters;

import android.os.Bundle;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.signals.SignalListener;

import pl.aldenex.commands.NavigateTo;
import pl.aldenex.commands.PlayRadioStation;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.views.RadioStationsGroup;

/**
 * Presenter prezentujący widok grupy stacji radiowych
 */
public class RadioStationsGroupPresenter extends PathNodeViewPresenter<RadioStationsGroup, PathNode>
{
    {
        // Runs in the instance initializer, so the prefix is set before the constructor body and
        // before any injection.
        setPathNodeClientIdPrefix("radioStationsListPresenter");
    }

    @Inject
    Model model;

    @Inject
    Handler handler;

    @Inject
    Provider<NavigateTo> navigateToProvider;

    @Inject
    Provider<PlayRadioStation> playRadioStationProvider;

    @Override
    protected void onAttachView(RadioStationsGroup view)
    {
        super.onAttachView(view);

        view.init(model.currentStation); // init view

        // add listeners
        getView().getOnStationClicked().add(new SignalListener<pl.aldenex.model.Station<?>>(this)
        {
            @Override
            public void onSignal(pl.aldenex.model.Station<?> station)
            {
                onStationClicked(station);
            }
        });

        // set stations group
        final Bundle bundle = this.getPathNode().getArguments();
        if(bundle != null)
        {
            // A missing bundle, a null or empty id, or an id the model does not know all leave the
            // view without a group, and no error is raised.
            final String groupId = bundle.getString("stationsGroupId");
            if(groupId != null && !groupId.equals(""))
            {
                final StationsGroup group = this.model.stationsList.getRadiosGroupById(groupId);
                if(group != null)
                {
                    this.getView().setStationsGroup(group);
                }
            }
        }
    }

    protected void onStationClicked(Station<?> station)
    {
        // Only RadioStation instances are played; a click on any other Station subtype does
        // nothing.
        if(station instanceof RadioStation)
        {
            // A command is fetched from the provider on every click and must be given the station
            // through init before run is called.
            this.playRadioStationProvider.get().init((RadioStation)station).run(); // run radio station
        }
    }

    @Override
    protected void onDetachView(RadioStationsGroup view)
    {
        super.onDetachView(view);

        // The view holds no group while detached; the next attach sets it again from the
        // arguments.
        view.setStationsGroup(null);

        view.getOnStationClicked().removeAll(this);
    }
}
