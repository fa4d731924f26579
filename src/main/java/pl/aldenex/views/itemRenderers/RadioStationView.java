/*
 * Shows one station in a list: its image (or its name when it has no image URL), a play or playing
 * icon, and two text lines. The text lines show the current song while it is fresh, and otherwise
 * the station's name and label. The current station is a ValueObject supplied through init, which
 * must be called before setStation or clear because both use it. setStation registers listeners on
 * that value and on a playlist, always with this view as owner, so clear can remove them by owner
 * before another station is bound.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gartevo.data.IValueChangeListener;
import gartevo.data.ValueObject;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Artist;
import pl.aldenex.model.Item;
import pl.aldenex.model.RadioStation;
import pl.aldenex.model.Song;
import pl.aldenex.model.Station;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.StationsUtils;

public class RadioStationView extends RelativeLayout implements StationView
{
	public RadioStationView(Context context)
	{
		super(context);
	}
	
	public RadioStationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public RadioStationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private int _stationImageWidth;
	private int _stationImageHeight;
	
	private ImageView _stationImage;
	private TextView _topText;
	private TextView _bottomText;
	private ImageView _typeImage;
	private TextView _nameText;
	
	private Station<?> _station;
	/**
	 * Obtained from StationsUtils for the bound station. When it is set, the labels read from it,
	 * and the playing icon and highlight match it as well as the station itself.
	 */
	private Station<?> _defaultSubstation;
	
	private ValueObject<Station<?>> _currentStation;
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode()) return;
		
		_stationImage = (ImageView)findViewById(R.id.image);
		_topText = (TextView)findViewById(R.id.topText);
		_bottomText = (TextView)findViewById(R.id.bottomText);
		_typeImage = (ImageView)findViewById(R.id.typeIcon);
		_nameText = (TextView)findViewById(R.id.nameText);
		
		// Taken from the declared layout size minus padding; for example, an 80 px image with 4 px
		// of padding on each side is requested at 72 px.
		_stationImageWidth = _stationImage.getLayoutParams().width - _stationImage.getPaddingLeft() - _stationImage.getPaddingRight();
		_stationImageHeight = _stationImage.getLayoutParams().height - _stationImage.getPaddingTop() - _stationImage.getPaddingBottom();
	}
	
	public void init(ValueObject<Station<?>> currentStation)
	{
		_currentStation = currentStation;
	}
	
	public void setStation(Station<?> value)
	{
		// Binding the same station again keeps its listeners and image. Binding null removes the
		// listeners and the image but leaves the texts untouched.
		if (_station == value) return;
		
		clear();
		
		_station = value;
		
		if (_station == null) return;
		
		_defaultSubstation = (RadioStation)StationsUtils.getDefaultSubstation(_station);
		
		String imageURL = value.imageUrl;
		
		// Without an image URL, the name text stands in for the image. The optional views are
		// checked for null because this view works with layouts that omit them.
		if(imageURL == null)
		{
			if(_nameText != null)
			{
				_nameText.setVisibility(View.VISIBLE);
				_nameText.setText(_station.name);
			}
		}
		else
		{
			if(_nameText != null)
			{
				_nameText.setVisibility(View.GONE);
			}

			_stationImage.showLoadingIndicator();

			String url = ImageURLUtils.getImageURL(imageURL, _stationImageWidth, _stationImageHeight);

			ImageLoader.getInstance().displayImage(url, _stationImage);
		}
		
		if (_typeImage != null)
		{
			// Any change of the current station refreshes both the icon and the label highlight.
			_currentStation.addListener(new IValueChangeListener<Station<?>>()
			{
				public void onChange(Station<?> station)
				{
					updateTypeIcon();
					updateLabel();
				}
			}, this);
			updateTypeIcon();
		}
		
		if (_bottomText != null)
		{
			IValueChangeListener<Item> onCurrentItemChange = new IValueChangeListener<Item>()
			{
				public void onChange(Item item)
				{
					updateLabel();
				}
			};
			
			// Only one playlist is watched: the default substation's if it is a radio station,
			// otherwise the station's own.
			if (_defaultSubstation instanceof RadioStation)
			{
				RadioStation radioStation = (RadioStation)_defaultSubstation;
				radioStation.playlist.current.addListener(onCurrentItemChange, this);
			}
			else if (_station instanceof RadioStation)
			{
				RadioStation radioStation = (RadioStation)_station;
				radioStation.playlist.current.addListener(onCurrentItemChange, this);
			}
		}
		
		updateLabel();
	}
	
	public Station<?> getStation()
	{
		return _station;
	}
	
	protected void updateTypeIcon()
	{
		Station<?> currentStation = _currentStation.getValue();
		
		if (currentStation != null && (currentStation == _station || currentStation == _defaultSubstation))
		{
			_typeImage.setImageDrawable(getPlayingIcon());
		}
		else
		{
			_typeImage.setImageDrawable(getPlayIcon());
		}
	}
	
	protected void updateLabel()
	{
		if (_station == null)
		{
			if(_topText != null) _topText.setText("");
			if(_bottomText != null) _bottomText.setText("");
			return;
		}
		
		_topText.setTextColor(getStationTextColor());
		if(_bottomText != null) _bottomText.setTextColor(getStationTextColor());
		
		// The text comes from the default substation when there is one, so the row shows what that
		// substation plays.
		Station<?> station = _defaultSubstation != null ? _defaultSubstation : _station;
		
		Station<?> currentStation = _currentStation.getValue();
		
		if (_bottomText != null)
		{
			Item currentItem = null;
			// Starts at Integer.MAX_VALUE, so a station that is not a radio station never passes
			// the freshness check below.
			long recentSetMillis = Integer.MAX_VALUE;
			
			if (station instanceof RadioStation)
			{
				RadioStation radioStation = (RadioStation)station;
				currentItem = radioStation.playlist.current.getValue();
				recentSetMillis = System.currentTimeMillis() - radioStation.playlist.current.recentSetTimestamp();
			}
			
			String artists = "";
			
			// A song is shown only if it was set less than Playlist_currentSongLifetime ms ago;
			// for example, with a lifetime of 300000, a song set 120000 ms ago is shown. Within
			// this class the label is recomputed only by setStation and the listeners, so an
			// expired song stays on screen until one of them runs.
			if (currentItem instanceof Song && recentSetMillis < getResources().getInteger(R.integer.Playlist_currentSongLifetime))
			{
				Song song = (Song)currentItem;
				boolean first = true;
				
				// Artist names are joined with ", ", so two artists A and B read "A, B".
				for (Artist artist : song.artists)
				{
					if (first) first = false;
					else artists += ", ";
					
					artists += artist.name;
				}
				
				if(_topText != null) _topText.setText(artists);
				_bottomText.setText(song.name);
			}
			else
			{
				if (_station != null)
				{
					if(_topText != null) _topText.setText(station.name);
					_bottomText.setText(station.label);
				}
				else
				{
					if(_topText != null) _topText.setText("");
					_bottomText.setText("");
				}
			}
		}
		else
		{
			if(_topText != null) _topText.setText(station.name);
		}
		
		// The text is highlighted when the shared current station is this station or its default
		// substation.
		if (currentStation != null && (currentStation == _station || currentStation == _defaultSubstation))
		{
			_topText.setTextColor(getCurrentStationTextColor());
			if(_bottomText != null) _bottomText.setTextColor(getCurrentStationTextColor());
		}
		else
		{
			_topText.setTextColor(getStationTextColor());
			if(_bottomText != null) _bottomText.setTextColor(getStationTextColor());
		}
	}
	
	protected int getCurrentStationTextColor()
	{
		return getResources().getColor(R.color.StationsList_station_textColor_current);
	}
	
	protected int getStationTextColor()
	{
		return getResources().getColor(R.color.StationsList_station_textColor);
	}
	
	protected Drawable getPlayIcon()
	{
		return getResources().getDrawable(R.drawable.radio_play_icon);
	}
	
	protected Drawable getPlayingIcon()
	{
		return getResources().getDrawable(R.drawable.radio_playing_icon);
	}
	
	public void clear()
	{
		// Both the station's playlist and the substation's playlist are cleaned, because
		// setStation may have registered this view's listener on either one.
		if (_station != null && _station instanceof RadioStation)
		{
			RadioStation radioStation = (RadioStation)_station;
			radioStation.playlist.current.removeAllListeners(this);
		}
		_station = null;
		
		if (_defaultSubstation != null && _defaultSubstation instanceof RadioStation)
		{
			RadioStation radioStation = (RadioStation)_defaultSubstation;
			radioStation.playlist.current.removeAllListeners(this);
		}
		_defaultSubstation = null;
		
		// Removing the current-station listener stops a rebound or unbound row from reacting to
		// changes meant for its old station.
		_currentStation.removeAllListeners(this);
		
		ImageLoader.getInstance().cancelDisplayTask(_stationImage);
		_stationImage.setImageBitmap(null);
	}
}
