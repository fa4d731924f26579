/*
 * Android service that keeps a foreground player notification in step with the current radio
 * station, its playlist item and the player state, and turns taps on the notification buttons back
 * into player commands. onStartCommand injects dependencies once. An intent with no extras then
 * calls start(); an intent with extras runs the action it names. start() subscribes to the model's
 * station, the stations updater signals and the player state, and stop() removes those
 * subscriptions. The listeners share _station and _playlistCurrentItemExpired and all redraw
 * through updateNotification, which picks the text, schedules a refresh when the song lifetime
 * ends and reposts the notification through startForeground.
 */
package pl.aldenex.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import gartevo.data.IValueChangeListener;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;
import gartevo.styles.DefaultNotificationStyles;

import pl.aldenex.R;
import pl.aldenex.activities.Main;
import pl.aldenex.boot.StaticInjector;
import pl.aldenex.commands.Exit;
import pl.aldenex.commands.RadioPlayerStart;
import pl.aldenex.commands.RadioPlayerStop;
import pl.aldenex.model.Item;
import pl.aldenex.model.Model;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.player.Player;
import pl.aldenex.player.PlayerState;
import pl.aldenex.utils.SongUtils;
import pl.aldenex.utils.StationsUpdater;
import pl.aldenex.utils.StationsUtils;

public class NotificationsService extends Service {
  /**
   * These fields are filled by StaticInjector.inject on the first non-null start intent and stay
   * null until then.
   */
  @Inject Handler _handler;
  @Inject Player _player;
  @Inject Model _model;
  @Inject StationsUpdater _stationsUpdater;
  @Inject Context _context;
  @Inject Provider<RadioPlayerStart> _radioPlayerStartProvider;
  @Inject Provider<RadioPlayerStop> _radioPlayerStopProvider;
  @Inject Provider<Exit> _exitProvider;
  
  // actions passed in the "action" extra
  public static final int ACTION_PLAY = 1;
  public static final int ACTION_STOP = 2;
  public static final int ACTION_EXIT = 3;  
  /**
   * The action values also serve as PendingIntent request codes for the buttons, so each value
   * must stay distinct. No button in this class sends ACTION_STOP_SERVICE.
   */
  public static final int ACTION_STOP_SERVICE = 4;
  
  /**
   * Guards start() and stop() so that repeated calls neither add listeners twice nor remove them
   * twice.
   */
  private boolean _started = false;
  private boolean isInjected = false;
  private DefaultNotificationStyles _styles;
  /**
   * Station whose playlist listener is attached; while it is null, updateNotification stops the
   * service's listening instead of drawing.
   */
  private RadioStation _station;
  private String _stationName;
  /**
   * Set when a playlist update fails and cleared when the item changes, the station changes or a
   * fresh update arrives. While it is set, the label is shown instead of the song.
   */
  private boolean _playlistCurrentItemExpired;
  
  /**
   * Receives the raw action number of every intent that has extras, before the action is handled;
   * an intent without an action key dispatches 0.
   */
  @Inject @Named("onNotificationClicked") Signal<Integer> onNotificationClicked;
  
  @Override
  public int onStartCommand(Intent intent_, int flags_, int startId_)
  {
		// A null intent is ignored completely, so nothing is injected or started.
		if(intent_ != null)
		{
			if(!this.isInjected)
			{
				StaticInjector.inject(this);
				this.isInjected = true;
			}
			// Any extras bundle is treated as an action request. Extras without an action key read
			// as 0, match no branch and do not call start().
			if (intent_.getExtras() != null) {
				onNotificationClicked.dispatch(intent_.getExtras().getInt("action"));
				if(intent_.getExtras().getInt("action") == ACTION_PLAY) {
					_radioPlayerStartProvider.get().run(); 
				} else if(intent_.getExtras().getInt("action") == ACTION_STOP) {
					_radioPlayerStopProvider.get().run();
				} else if(intent_.getExtras().getInt("action") == ACTION_EXIT) {
					_exitProvider.get().init(false).run();
				} else if(intent_.getExtras().getInt("action") == ACTION_STOP_SERVICE) {
					this.stop();
				}
			} else {
				this.start();
			}
		}

	    return super.onStartCommand(intent_, flags_, startId_);
  } 

  
  private void start()
  {
	// Later start intents return here, which keeps the listeners registered only once.
	if (this._started)
	{
		return;
	}
	this._started = true;
    
    // Styles must exist before any listener can reach updateNotification, because it reads the
    // title color and text sizes from them.
    this._styles = new DefaultNotificationStyles(this);
    
    this._model.currentStation.addListener(this._stationChangeHandler);
    // Called by hand to take up the station already selected before the listener was added. This
    // only attaches the playlist listener; it does not draw.
    this._stationChangeHandler.onChange(this._model.currentStation.getValue());
    
    this._stationsUpdater.onStationPlaylistCurrentItemsUpdate.add(this.onStatonPlaylistCurrentItemsUpdate);
    this._stationsUpdater.onStationPlaylistCurrentItemsUpdateError.add(this.onStationPlaylistCurrentItemsUpdateError);
    
    // The player-state listener is added after the station is set, so its first change can find
    // _station.
    this._player.state.addListener(this._playerStateChangeHandler);
    
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
    {
    	Context context = _context;
    	NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the notification id as a string, and the builder in updateNotification
        // uses the same string. Low importance and a null sound keep the frequent redraws silent.
        // On Android O and later, the channel must exist before startForeground posts into it.
        NotificationChannel mChannel = new NotificationChannel(Integer.toString(R.id.PlayerNotification_id), "Player Notifications", NotificationManager.IMPORTANCE_LOW);
        mChannel.setSound(null, null);
        mNotificationManager.createNotificationChannel(mChannel);
    }
  }

  public void stop() {
    // A stop without a start, such as onDestroy before any start intent, returns here before
    // touching the injected fields.
    if (!this._started)
    {
      return;
    }
    this._started = false;

    if (this._handler != null)
    {
      // Drops any queued song-lifetime refresh so it cannot redraw after stopping.
      this._handler.removeCallbacks(this.updateNotificationTask);
    }
    this._model.currentStation.removeListener(this._stationChangeHandler);
    this._stationsUpdater.onStationPlaylistCurrentItemsUpdate.remove(this.onStatonPlaylistCurrentItemsUpdate);
    this._stationsUpdater.onStationPlaylistCurrentItemsUpdateError.remove(this.onStationPlaylistCurrentItemsUpdateError);
    this._player.state.removeListener(this._playerStateChangeHandler);

    if (this._station != null)
    {
      this._station.playlist.current.removeListener(this._playlistItemChangeHandler);
    }

    // Clearing the station matters: the station handler returns early when the station is
    // unchanged, so without this a later start() would not re-attach the playlist listener.
    this._station = null;

    stopForeground(true);
  }

@Override
  public IBinder onBind(Intent intent_) {
    // Clients that bind get a plain Binder with no interface of this service behind it.
    return new Binder();
  }
  
  // Refreshes the notification once the current song's lifetime has passed
  private Runnable updateNotificationTask = new Runnable() {
		public void run() {
        // Passes no ticker, so a timed refresh never re-announces anything in the status bar.
        updateNotification(null);
      }
    };

  
  /**
   * Picks two text lines in priority order: connection error, then audio ad, then stopped, then
   * buffering, then the current song while it is fresh, and otherwise the station label. It then
   * builds the layout, wires the buttons and posts the notification in the foreground.
   */
  private void updateNotification(String tickerText) {
    if (_station == null)
    {
      // Without a station there is nothing to show, so the service stops listening as well as
      // dropping the notification.
      this.stop();
      return;
    }
    
    // Cancels the previous refresh so at most one is ever queued; only the song branch posts a new
    // one.
    _handler.removeCallbacks(updateNotificationTask);

    PlayerState state = _player.state.getValue();
    
    Item currentItem = _station.playlist.current.getValue();
    // Age in milliseconds of the current playlist item, measured from when it was last set.
    long currentItemChangeDelta = System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp();
    
    String firstLine;
    String secondLine;
    // The 0x00ff mask keeps the lowest byte of the ARGB title color. For example, 0xFF202020 gives
    // 0x20 = 32, which is below 128, so the title counts as dark and the dark icons are chosen.
    boolean titleDark = (_styles.getTitleColor() & 0x00ff) < 128;
    boolean isDisplButtonPlay = (state == PlayerState.STOPPED || state == PlayerState.ERROR);
    
    // The ad check uses the player's own current playlist item, not the station playlist.
    boolean isAdvertising = this._player.getCurrentPlaylistItem() != null && this._player.getCurrentPlaylistItem().type == "smartAdProgressiveAudio";
    
    // Error is tested first, so an error replaces ad text. Ad is tested before stopped and
    // buffering, and while buffering an ad it still reports buffering.
    if (state == PlayerState.ERROR)
    {
      firstLine = getResources().getString(R.string.Notification_connectionErrorFirstLine);
      secondLine = getResources().getString(R.string.Notification_connectionErrorSecondLine);
    }
    else if(isAdvertising == true)
	{
    	firstLine = _station.label;
    	if (state == PlayerState.BUFFERING)
    	{
    		secondLine = getResources().getString(R.string.Notification_buffering);
    	}
    	else
    	{
    		secondLine = getResources().getString(R.string.Notification_audioAd);
    	}
	}
    else if (state == PlayerState.STOPPED)
    {
      firstLine = _station.label;
      secondLine = getResources().getString(R.string.Notification_playbackStopped);
    }
    else if (state == PlayerState.BUFFERING)
    {
      firstLine = _station.label;
      secondLine = getResources().getString(R.string.Notification_buffering);
    }
    else if (currentItem != null && (currentItemChangeDelta < getResources().getInteger(R.integer.Playlist_currentSongLifetime) && !this._playlistCurrentItemExpired))
    {
      // The song is shown only while it is younger than Playlist_currentSongLifetime and no failed
      // update marked it expired. The refresh below fires when that lifetime ends and then falls
      // back to the label.
      secondLine = currentItem.name;

      if (currentItem instanceof Song)
      {
        firstLine = SongUtils.getArtists((Song)currentItem);
      }
      else 
      {
        firstLine = null;
      }

      // The refresh is timed for the exact moment the song reaches its lifetime. For example, with
      // a lifetime of 60000 and an item set 15000 ms ago, it runs in 45000 ms; by then the age is
      // no longer below the lifetime, so this branch is skipped and the label is shown.
      _handler.postDelayed(updateNotificationTask, getResources().getInteger(R.integer.Playlist_currentSongLifetime) - currentItemChangeDelta);
    }
    else
    {
      // Reached when there is no item, the item is too old or an update failure marked it expired.
      firstLine = _station.label;
      secondLine = null;
    }
  
    // The plain Notification is filled directly here; on Android O and later it is replaced below
    // by one built with the channel id.
    Notification notification = new Notification();
    
    notification.icon = R.drawable.status_bar_icon;
    notification.tickerText = tickerText;
    // FLAG_NO_CLEAR keeps the user's clear-all action from removing the notification.
    notification.flags |= Notification.FLAG_NO_CLEAR;
    
    RemoteViews notificationLayout = new RemoteViews(this.getPackageName(), R.layout.notification);

    notificationLayout.setImageViewResource(R.id.image, titleDark ? R.drawable.notification_icon_dark : R.drawable.notification_icon);
    // The title row uses _stationName, which the station handler derives, while the text lines use
    // the station label.
    notificationLayout.setTextViewText(R.id.title, _stationName);
    
    // An empty first line is replaced by the second. For example, a song without artists shows its
    // name on the first line and hides the second.
    if (firstLine == null || firstLine.equals(""))
    {
      firstLine = secondLine;
      secondLine = null;
    }

    notificationLayout.setTextViewText(R.id.firstLine, firstLine);
    
    // With no second line, that view is hidden and titleSpacer is shown in its place; otherwise
    // the reverse.
    if (secondLine == null || secondLine.equals(""))
    {
      notificationLayout.setInt(R.id.secondLine, "setVisibility", View.GONE);
      notificationLayout.setInt(R.id.titleSpacer, "setVisibility", View.VISIBLE);
    }
    else
    {
      notificationLayout.setInt(R.id.secondLine, "setVisibility", View.VISIBLE);
      notificationLayout.setInt(R.id.titleSpacer, "setVisibility", View.GONE);
      notificationLayout.setTextViewText(R.id.secondLine, secondLine);
    }

    
    // Below Android O, colors and sizes come from the styles object; on later versions the
    // layout's own styling is kept.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
    {
      notificationLayout.setTextColor(R.id.title, _styles.getTitleColor());
      notificationLayout.setTextColor(R.id.firstLine, _styles.getTextColor());
      notificationLayout.setTextColor(R.id.secondLine, _styles.getTextColor());
      notificationLayout.setFloat(R.id.title, "setTextSize", _styles.getTitleSize());
      notificationLayout.setFloat(R.id.firstLine, "setTextSize", _styles.getTextSize());
      notificationLayout.setFloat(R.id.secondLine, "setTextSize", _styles.getTextSize());
    }
    
    // This check uses the version from gartevo.os.Build. Below Honeycomb the play and close
    // buttons are hidden and no click intents are attached.
    if (gartevo.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      if(isDisplButtonPlay)
      {
    	  notificationLayout.setImageViewResource(R.id.playPauseButton, titleDark ? R.drawable.play : R.drawable.play_white);
      }
      else
      {
    	  notificationLayout.setImageViewResource(R.id.playPauseButton, titleDark ? R.drawable.pause : R.drawable.pause_white);
      }
    }
    else
    {
      notificationLayout.setViewVisibility(R.id.playPauseButton, View.GONE);
    }
    notificationLayout.setViewVisibility(R.id.firstLine, View.VISIBLE);
    
    if (gartevo.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
    	notificationLayout.setImageViewResource(R.id.closeButton, titleDark ? R.drawable.exit : R.drawable.exit_white);
    }
    else
    {
    	notificationLayout.setViewVisibility(R.id.closeButton, View.GONE);
    }
    
    notification.contentView = notificationLayout;
    
    Intent intent = new Intent(this, pl.aldenex.activities.Main.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Tapping the notification opens Main with extras asking it to play this station. The extra
    // keys and values come from resources.
    intent.putExtra(getString(R.string.Intent_action), getResources().getInteger(R.integer.Intent_action_playStation));
    intent.putExtra(getString(R.string.Intent_action_playStation_stationId), _station.id);
    intent.putExtra(getString(R.string.Intent_timestamp), Long.valueOf(getResources().getInteger(R.integer.Intent_timestamp_nowTimestamp)));
    // The current time truncated to an int gives each redraw its own request code, so an older
    // content PendingIntent is not reused.
    int randomRequestCode = (int)System.currentTimeMillis();
    notification.contentIntent = PendingIntent.getActivity(this._context, randomRequestCode, intent, 0);
    
    
    if (gartevo.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      Intent notificationsIntentPlay = new Intent(this, NotificationsService.class);
      if(isDisplButtonPlay)
      {
    	  // The button sends whichever action its icon shows.
    	  notificationsIntentPlay.putExtra("action", ACTION_PLAY);
      }
      else
      {
    	  notificationsIntentPlay.putExtra("action", ACTION_STOP);
      }
      // The request code is the action value itself, 1 or 2 here. FLAG_UPDATE_CURRENT then
      // refreshes the extras of an existing intent with the same code instead of creating another.
      PendingIntent notificationsIntentPlayPending = PendingIntent.getService( this, notificationsIntentPlay.getIntExtra("action", 0) , notificationsIntentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
      notificationLayout.setOnClickPendingIntent(R.id.playPauseButton, notificationsIntentPlayPending);
      
      Intent notificationsIntentStop = new Intent(this, NotificationsService.class);
      notificationsIntentStop.putExtra("action", ACTION_EXIT);
      // The close button always sends ACTION_EXIT, which runs the Exit command with false.
      PendingIntent notificationsIntentStopPending = PendingIntent.getService( this, notificationsIntentStop.getIntExtra("action", 0) , notificationsIntentStop, PendingIntent.FLAG_UPDATE_CURRENT);
      notificationLayout.setOnClickPendingIntent(R.id.closeButton, notificationsIntentStopPending);
    }
    
    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
    {
    	Context context = _context;
    	
    	PendingIntent contentIntent = notification.contentIntent;
    	NotificationCompat.Builder ncBuilder = new NotificationCompat.Builder(context, Integer.toString(R.id.PlayerNotification_id));
    	// Only the small icon, ticker, layout and content intent are carried into the built
    	// notification.
    	notification  = ncBuilder.setSmallIcon(R.drawable.status_bar_icon).setTicker(tickerText).setContent(notificationLayout).setContentIntent(contentIntent).build();
    }
    // The same id is used every time, so each call replaces the notification shown by the previous
    // call.
    startForeground(R.id.PlayerNotification_id, notification);
  }
  
  
  private IValueChangeListener<Item> _playlistItemChangeHandler = new IValueChangeListener<Item>()
  {
    public void onChange(Item value)
    {
      // A new item is fresh by definition, so the expiry mark from an earlier failed update is
      // cleared before redrawing.
      _playlistCurrentItemExpired = false;
      updateNotification(null);
    }
  };
  
  
  private IValueChangeListener<PlayerState> _playerStateChangeHandler = new IValueChangeListener<PlayerState>()
  {
    // Remembers the last state seen here, starting from STOPPED, so redraws and tickers fire only
    // on real transitions.
    private PlayerState _currentState = PlayerState.STOPPED;
    
    public void onChange(PlayerState value)
    {
      // Changes that arrive with no station are neither drawn nor recorded. The next change with a
      // station is compared against the older state.
      if ((_currentState != value) && (_station != null))
      {
        String tickerText = null;

        // For example, STOPPED to BUFFERING gives the start ticker and PLAYING to STOPPED gives
        // the stop ticker. Any move into ERROR gives the error ticker, while BUFFERING to PLAYING
        // redraws with no ticker.
        if (((_currentState == PlayerState.STOPPED || _currentState == PlayerState.ERROR) && (value == PlayerState.PLAYING || value == PlayerState.BUFFERING)))
        {
          tickerText = getResources().getString(R.string.Notification_playbackStartedTicker) + " " + _station.name;
        }
        else if (((_currentState == PlayerState.PLAYING || _currentState == PlayerState.BUFFERING) && value == PlayerState.STOPPED))
        {
          tickerText = getResources().getString(R.string.Notification_playbackStoppedTicker) + " " + _station.name;
        }
        else if (value == PlayerState.ERROR)
        {
          tickerText = getResources().getString(R.string.Notification_playbackErrorTicker);            
        }

        _currentState = value;

        updateNotification(tickerText);
      } 
    }
  };
  
  private IValueChangeListener<Station<?>> _stationChangeHandler = new IValueChangeListener<Station<?>>()
  {
    public void onChange(Station<?> value)
    {
      // Assumes every station the model reports is a RadioStation; any other Station subtype fails
      // this cast.
      RadioStation station = (RadioStation)value;
      
      // Nothing is done for the same station, which includes null followed by null.
      if (_station == station)
      {
        return;
      }

      if (_station != null)
      {
        // The listener moves from the old station's playlist to the new one, so only one playlist
        // drives redraws at a time.
        _station.playlist.current.removeListener(_playlistItemChangeHandler);
      }
      
      _station = station;
      
      _stationName = StationsUtils.getStationName(_station, false);

      if (_station != null)
      {
        _station.playlist.current.addListener(_playlistItemChangeHandler);
      }
      else
      {
        // Losing the station removes the notification and any queued refresh, but the model,
        // updater and player listeners stay registered.
        stopForeground(true);
        _handler.removeCallbacks(updateNotificationTask);
      }

      // No redraw happens here; the notification is next drawn by a playlist, player-state or
      // updater event.
      _playlistCurrentItemExpired = false;
    }
  };
  
  private SignalListener<Void> onStationPlaylistCurrentItemsUpdateError = new SignalListener<Void>()
  {
    public void onSignal(Void data_)
    {
      // Mark current playlist item as expired
      _playlistCurrentItemExpired = true;
      // With the flag set, the redraw falls through to the label branch even when the song is
      // still within its lifetime.
      updateNotification(null);
    }
  };
  
  private SignalListener<Void> onStatonPlaylistCurrentItemsUpdate = new SignalListener<Void>()
  {
    public void onSignal(Void data_)
    {
      // A successful update clears the expiry mark only while the current item is still within its
      // lifetime. An older item keeps showing the label either way, because the redraw checks the
      // age again.
      if (_station != null && System.currentTimeMillis() - _station.playlist.current.recentSetTimestamp() <= _context.getResources().getInteger(R.integer.Playlist_currentSongLifetime))
      {
        _playlistCurrentItemExpired = false;
      }
      updateNotification(null);
    }
  };
  
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Calling stop() removes this service's listeners from the model, updater and player, which
    // can outlive it.
    this.stop();
  }
}
