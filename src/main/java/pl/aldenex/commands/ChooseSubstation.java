/*
 * Shows the substations of a Station in a list dialog on the current activity. Picking one runs
 * SetDefaultSubstation and then PlayRadioStation for it and completes the command; cancelling the
 * dialog cancels the command. Callers call init with the station, then run, and listen on the
 * Command signals.
 */
package pl.aldenex.commands;

import android.app.AlertDialog;
import android.content.DialogInterface;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.applicationLifecycle.ApplicationLifecycle;

import pl.aldenex.R;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Station;
import pl.aldenex.utils.DialogAutoClose;

public class ChooseSubstation extends Command<Void, Void>
{

    private Provider<SetDefaultSubstation> _setDefaultSubstation;

	@Override
	public Command<Void, Void> clone()
	{
		return null;
	}

	private ApplicationLifecycle _applicationLifecycle;

	private Provider<PlayRadioStation> _playRadioStation;

	@Inject
	public ChooseSubstation(ApplicationLifecycle applicationLifecycle, Provider<SetDefaultSubstation> setDefaultSubstation,
			                Provider<PlayRadioStation> playRadioStation)
	{
		super();
        _setDefaultSubstation = setDefaultSubstation;
        _applicationLifecycle = applicationLifecycle;
        _playRadioStation = playRadioStation;
	}

	private Station<?> _station;

	private AlertDialog _alertDialog;

	/**
	 * Must be called before run; a null station makes run fail.
	 */
	public ChooseSubstation init(Station<?> station)
	{
		_station = station;
		return this;
	}

	@Override
	public void run()
	{
		super.run();

		if (_station == null)
		{
			dispatchOnFailed();
			return;
		}

		// A station without substations completes immediately and shows no dialog.
		if (_station.stations == null || _station.stations.size() == 0)
		{
			dispatchOnComplete();
			return;
		}
 
		// Names are copied in list order, so the clicked position indexes straight back into
		// _station.stations.
		final String[] substationsNames = new String[_station.stations.size()];

		for (int i = 0; i < _station.stations.size(); i++)
		{
			substationsNames[i] = _station.stations.get(i).name;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(_applicationLifecycle.getCurrentActivity());
		builder.setTitle(_applicationLifecycle.getCurrentActivity().getResources()
				.getString(R.string.SubstationsList_alertHeader));

		builder.setItems(substationsNames, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int position)
			{
				_setDefaultSubstation.get().init(_station, _station.stations.get(position)).run();
				// Requires each substation to be a RadioStation; any other type throws
				// ClassCastException here, after the default has already been set.
				_playRadioStation.get().init((RadioStation) _station.stations.get(position)).run();
				dispatchOnComplete();
			}
		});
		_alertDialog = builder.create();

		_alertDialog.setCanceledOnTouchOutside(true);
		// A back press or a touch outside cancels the dialog, which moves the command to CANCELLED
		// instead of leaving it RUNNING.
		_alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{

			@Override
			public void onCancel(DialogInterface dialog)
			{
				ChooseSubstation.this.cancel();
			}
		});

		_alertDialog.show();

		DialogAutoClose.cancelOnActivityStop(_alertDialog);
		DialogAutoClose.cancelOnPathTraversal(_alertDialog);
	}

}
