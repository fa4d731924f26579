/*
 * Command that starts playback of a video, or explains why it can't. When the video's protection
 * level is above the level set in resources, it shows a dialog whose message depends on whether a
 * newer app version is available: the positive button runs the goToGooglePlay command and
 * completes, and the negative button or a cancel cancels. Otherwise the video's streams are
 * filtered to compatible ones. No stream fails, one stream plays directly, and several open a
 * language picker. playStream opens the video activity, stops the radio player and completes.
 */
package pl.aldenex.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import pl.aldenex.R;
import pl.aldenex.model.Language;
import pl.aldenex.model.Stream;
import pl.aldenex.model.Video;
import pl.aldenex.utils.AppUpdater;
import pl.aldenex.utils.DialogAutoClose;
import pl.aldenex.utils.StreamUtils;

public class PlayVideo extends Command<Void, Void>
{
	@Inject
	Provider<PlayVideo> cloneProvider;

	@Inject
	Resources resources;

	@Inject
	@Named("current")
	Provider<Activity> activity;

	@Inject
	Provider<GoToGooglePlay> goToGooglePlay;

	@Inject
	Provider<RadioPlayerStop> radioPlayerStop;

	@Inject
	AppUpdater appUpdater;

	@Inject
	Provider<GoToActivity> goToActivity;

	/**
	 * -1 means no rating was given, because init(Video) leaves it unchanged; it is still passed on
	 * as the "contentRating" extra.
	 */
	private int _contentRating = -1;
	private Video _video;
	private AlertDialog _chooseLanguageDialog;
	private AlertDialog _protectionLevelDialog;


	public PlayVideo init(Video video, int contentRating)
	{
		_video = video;
		_contentRating = contentRating;

		return this;
	}

	public PlayVideo init(Video video)
	{
		_video = video;

		return this;
	}

	@Override
	public void run()
	{
		// Only a PENDING command proceeds, so calling run again after it has started opens no
		// second dialog.
		if (getStatus().getValue() != CommandStatus.PENDING) return;

		super.run();

		if (_video.protectionLevel > resources.getInteger(R.integer.Video_protectionLevel))
		{
			_protectionLevelDialog = new AlertDialog.Builder(this.activity.get()).create();
			_protectionLevelDialog.setCanceledOnTouchOutside(true);

			// The message suggests updating only when the latest available version number is
			// greater than the current one; otherwise it suggests checking for updates.
			if (appUpdater.getCurrentVersion() < appUpdater.getLatestAvailableVersion())
				_protectionLevelDialog.setMessage(this.resources.getString(R.string.Video_protection_not_implemented_update));
			else
				_protectionLevelDialog.setMessage(this.resources.getString(R.string.Video_protection_not_implemented_checkForUpdate));
			_protectionLevelDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					cancel();
				}
			});
			_protectionLevelDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Tak", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// dismiss does not fire the cancel listener, so closing the dialog here does
					// not also cancel a command that is about to complete.
					clear();
					goToGooglePlay.get().run();
					dispatchOnComplete();
				}
			});
			_protectionLevelDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Nie", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					cancel();
				}
			});
			_protectionLevelDialog.setIcon(null);
			_protectionLevelDialog.show();
			DialogAutoClose.cancelOnActivityPause(_protectionLevelDialog);
			DialogAutoClose.cancelOnPathTraversal(_protectionLevelDialog);
		}
		else
		{
			List<Stream> streams = StreamUtils.getCompatibleVideoStreams(_video.streams);
			
			// Only streams that pass StreamUtils count, so a video whose streams are all
			// incompatible fails even though it has streams.
			if (streams.size() == 0)
			{
				dispatchOnFailed();
			}
			else if (streams.size() == 1)
			{
				// With a single stream its language is used even when it is null; only the picker
				// path drops null languages.
				playStream(streams.get(0).language);
			}
			else
			{
				final List<Language> languages = new ArrayList<>();
				// Null languages are skipped and duplicates are removed with equals-based indexOf,
				// keeping first-seen order. For example, streams EN, EN, PL and null give [EN,
				// PL].
				for (Stream s : streams) if (s.language != null && languages.indexOf(s.language) == -1) languages.add(s.language);
	
				String[] items = new String[languages.size()];
				for (int i = 0; i < languages.size(); i++) items[i] = languages.get(i).name;
	
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.get());
				builder.setTitle(this.resources.getString(R.string.Movie_chooseLanguage));
				builder.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						// The clicked index maps straight into languages because items was filled
						// from that list in the same order.
						Language language = languages.get(item);
	
						clear();
						playStream(language);
					}
				});
	
				_chooseLanguageDialog = builder.create();
				_chooseLanguageDialog.setCanceledOnTouchOutside(true);
				_chooseLanguageDialog.show();
				_chooseLanguageDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						cancel();
					}
				});
				DialogAutoClose.cancelOnActivityPause(_chooseLanguageDialog);
				DialogAutoClose.cancelOnPathTraversal(_chooseLanguageDialog);
			}
		}
	}
	
	private void playStream(Language language)
	{
		Bundle b = new Bundle();
		b.putSerializable("video", _video);
		b.putSerializable("language", language);
		b.putInt("contentRating", _contentRating);

		// The Bundle keys "video", "language" and "contentRating" are what the video activity
		// receives; the activity is opened before the radio stop is triggered.
		goToActivity.get().init(pl.aldenex.activities.Video.class, b).run();
		this.radioPlayerStop.get().run(); // Trigger Player Stop, but we don't care when it will complete
		dispatchOnComplete();
	}

	@Override
	public void cancel()
	{
		// The dialogs are dismissed before the base cancel runs, so no picker stays on screen for
		// a command that has been cancelled.
		this.clear();
		super.cancel();
	}

	private void clear()
	{
		// Each run creates at most one of the two dialogs, so either field may still be null.
		if (_chooseLanguageDialog != null) _chooseLanguageDialog.dismiss();
		if (_protectionLevelDialog != null) _protectionLevelDialog.dismiss();
	}

	@Override
	public Command<Void, Void> clone()
	{
		// The clone comes from the injector so that its dependencies are filled; only the video
		// and rating are copied, not the dialogs or the status.
		PlayVideo cloned = this.cloneProvider.get();
		cloned.init(_video, _contentRating);

		return cloned;
	}
}
