/*
 * Opens a TV station's stream in an external viewer as a command. run first picks a stream from
 * the station: a lone stream, the stream matching the saved default quality, or the first stream
 * when the saved quality is absent from the list. With no saved quality, it shows a dialog where
 * the user picks SD or HD and can save the choice. A stream with a uri is resolved through
 * ResolveStream and its result is played, while one with only a url is played directly. Playing
 * stops the radio player and fires an ACTION_VIEW intent, and the nested command's completion,
 * failure and cancellation are forwarded to this command's own signals.
 */
package pl.aldenex.commands;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.R;
import pl.aldenex.model.Quality;
import pl.aldenex.model.Station;
import pl.aldenex.model.Stream;
import pl.aldenex.service.DataService;
import pl.aldenex.settings.SettingsManager;
import pl.aldenex.utils.DialogAutoClose;

public class PlayTVStation extends Command<Void, Void>
{
	@Inject
	@Named("current")
	Provider<Activity> activity;
	@Inject
	Provider<PlayTVStation> cloneProvider;
	@Inject
	SettingsManager settingsManager;
	@Inject
	Provider<ResolveStream> resolveStreamProvider;
	@Inject
	DataService dataService;
	@Inject
	Resources resources;
    @Inject
	Provider<RadioPlayerStop> radioPlayerStop;
	
	/**
	 * Set by init. run reads its streams, so init must be called before run.
	 */
	private Station<?> _station;
	/**
	 * Kept so that clear can dismiss the chooser once a choice is made or the command is
	 * cancelled.
	 */
	private AlertDialog _chooseStreamDialog;

	public PlayTVStation init(Station<?> station)
	{
		_station = station;
		return this;
	}
	
	@Override
	public void run()
	{
		super.run();

		if (_station.streams == null || _station.streams.size() == 0)
			dispatchOnFailed();
		else
		{
			// Passing false lets the lookup return null when neither a single stream nor a saved
			// quality decides, and that null is what leads to the chooser.
			Stream defaultStream = resolveStreamQuality(false);
			
			// A picked stream with neither a uri nor a url also falls through to the chooser.
			if (defaultStream != null)
			{
				// If defaultStream has an uri, play it:
				if (defaultStream.uri != null)
				{
					playStream(defaultStream);
					return;
				}
				
				// else - if it has an url, play it:
				if (defaultStream.url != null)
				{
					playStation(defaultStream.url);
					return;
				}
			}

			// present quality chooser dialog
			showChooseStreamDialog();
		}
	}

	@SuppressLint("InflateParams")
	private void showChooseStreamDialog()
	{
		// Inflated without a parent because the dialog hosts the view. This requires a current
		// activity to exist.
		ViewGroup layout = (ViewGroup)activity.get().getLayoutInflater().inflate(R.layout.alert_dialog_list_with_checkbox, null);
		
		final CheckBox rememberCheckbox = (CheckBox)layout.findViewById(R.id.checkbox);
		
		rememberCheckbox.setText("Zapamiętaj wybór");
		
		ListView list = (ListView)layout.findViewById(R.id.list);
		final String[] values = new String[] 
        {
			Quality.SD.name,
			Quality.HD.name
        }; 
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(layout.getContext(), android.R.layout.simple_list_item_1, values);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				clear();
				// Row 0 is SD and row 1 is HD, matching the order of values.
				Quality quality = position == 0 ? Quality.SD : Quality.HD;

				// remember quality
				if (rememberCheckbox.isChecked())
					settingsManager.defaultVideoQuality.setValue(quality.id);
				
				// The tapped quality takes priority over the saved one. If no stream has that
				// quality, the first stream is used.
				Stream stream = resolveStreamQuality(true, quality);
				// Example: the user taps HD and the HD stream has only a url, so it is opened
				// directly. A stream with a uri goes through ResolveStream first, and a null
				// stream makes playStream report failure.
				if (stream != null && stream.uri == null && stream.url != null)
					playStation(stream.url);
				else
					playStream(stream);
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.get());
		builder.setTitle("Wybierz jakość video");
		
		_chooseStreamDialog = builder.create();
		_chooseStreamDialog.setView(layout, 0, 0, 0, 0);
		_chooseStreamDialog.setCanceledOnTouchOutside(true);
		_chooseStreamDialog.show();

		// cancel the command when the dialog is cancelled:
		_chooseStreamDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// cancel also dismisses and forgets the dialog through clear before the base class
				// handles cancellation.
				cancel();
			}
		});
		
		// close the dialog when the activity stops or the user navigates away
		DialogAutoClose.cancelOnActivityStop(_chooseStreamDialog);
		DialogAutoClose.cancelOnPathTraversal(_chooseStreamDialog);
	}

	private Stream resolveStreamQuality(boolean orFirstAvailable)
	{
		return resolveStreamQuality(orFirstAvailable, null);
	}
	
	private Stream resolveStreamQuality(boolean orFirstAvailable, Quality quality)
	{
		// Example: with streams [SD, HD] and HD saved, the HD stream is returned. With no saved
		// quality resolved and orFirstAvailable false, the result is null. A single stream is
		// returned whatever its quality.
		if (_station.streams.size() == 1)
			return _station.streams.get(0);
		else
		{
			// if quality is not specified as a parameter (eg. from the chooser dialog),
			//  we try to get the default quality id from settings:
			if (quality == null)
				quality = Quality.getQualityById(settingsManager.defaultVideoQuality.getValue());
			
			// try to find desired quality in available streams, else use the first one:
			if (quality != null)
			{
				for (Stream stream : _station.streams)
				{
					if (stream.quality == quality)
						return stream;
				}
				
				return _station.streams.get(0);
			}
			
			// no quality specified
			if (orFirstAvailable)
				return _station.streams.get(0);
		}
		
		return null;
	}
	
	private void playStream(Stream stream)
	{
		if (stream == null)
		{
			dispatchOnFailed();
			return;
		}

		// The uri is handed to ResolveStream, and its string result becomes the address played on
		// completion.
		Command<String, Void> command = resolveStreamProvider.get().init(stream.uri);
		command.getOnComplete().add(new SignalListener<Command<String,Void>>()
		{
			@Override
			public void onSignal(Command<String, Void> command)
			{
				playStation(command.getResult());
			}
		});
		
		command.getOnCancelled().add(new SignalListener<Command<String,Void>>()
		{
			@Override
			public void onSignal(Command<String, Void> command)
			{
				dispatchOnCancelled();
			}
		});
		
		command.getOnFailed().add(new SignalListener<Command<String,Void>>()
		{
			@Override
			public void onSignal(Command<String, Void> command)
			{
				dispatchOnFailed();
			}
		});
		
		command.run();
	}
	
	private void playStation(String uri)
	{
		// Radio playback is stopped before the video intent starts, so the two do not play
		// together.
		radioPlayerStop.get().run();
		
		try
		{
			Uri myUri = Uri.parse(uri);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(myUri);
			activity.get().startActivity(intent);
			dispatchOnComplete();
		}
		catch (Exception e)
		{
			// Any exception from parsing the address or starting the activity is reported as a
			// failure, for example when no app handles the intent.
			dispatchOnFailed();
		}
	}

	@Override
	public void cancel()
	{
		// Dismisses the chooser first, so no dialog remains once cancellation is signalled.
		clear();
		super.cancel();
	}

	private void clear()
	{
		// Calling clear again does nothing, because the reference is nulled after dismissal.
		if (_chooseStreamDialog != null)
		{
			_chooseStreamDialog.dismiss();
			_chooseStreamDialog = null;
		}
	}
	
	@Override
	public Command<Void, Void> clone()
	{
		// Only the station is copied; the new command has its own dialog field.
		PlayTVStation command = cloneProvider.get();
		command.init(this._station);
		return command;
	}

}
