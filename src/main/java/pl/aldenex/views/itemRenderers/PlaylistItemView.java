/*
 * Renders one playlist row: a song's artists and title on two text lines, a thumbnail fetched
 * through the shared image loader, and a status label for a past, current or coming position. The
 * child views are looked up in onFinishInflate, so setItem, setState, setPosition and clear rely
 * on inflation having finished first. Binding a new item always goes through clear, which cancels
 * any pending image load for this view before the text and image are refreshed. getState and
 * setState let a caller carry the item and an already loaded bitmap over to another row without
 * fetching it again.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class PlaylistItemView extends RelativeLayout implements IPlaylistItemView
{
	public PlaylistItemView(Context context)
	{
		super(context);
	}
	
	public PlaylistItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PlaylistItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private Item _item;
	private IPlaylistItemView.PlaylistItemPosition _playlistPosition;
	private boolean _itemIsFavourite = false;
	
	private ImageView _image;
	private TextView _topText;
	private TextView _bottomText;
	private TextView _statusText;
	
    private static DisplayImageOptions _imageLoaderOptions;
	
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode()) return;
		
		// Shared by every instance and built only once, by the first row that is inflated; it
		// enables disc caching and asks the loader not to scale the image or reset the view before
		// loading.
		if (_imageLoaderOptions == null)
		{
			_imageLoaderOptions = new DisplayImageOptions.Builder()
			.cacheOnDisc(true)
			.imageScaleType(ImageScaleType.NONE)
			.resetViewBeforeLoading(false)
			.build();
		}
		
		_image = (ImageView)findViewById(R.id.image);
		_topText = (TextView)findViewById(R.id.topText);
		_bottomText = (TextView)findViewById(R.id.bottomText);
		_statusText = (TextView)findViewById(R.id.statusText);
	}
	
	public void setItem(Item value)
	{
		// The same reference means there is nothing to redo; binding null when no item is bound
		// also returns here, so the texts stay as they are.
		if (value == _item) return;
		
		clear();
		
		_item = value;
		
		updateText();
		updateImage();
	}
	
	public Item getItem()
	{
		return _item;
	}
	
	/**
	 * For a Song, the top line holds the artists from SongUtils and the bottom line holds the
	 * song's name. For any other item, or null, the top line shows the item's name and the bottom
	 * line is empty. A null name is shown as empty text.
	 */
	private void updateText()
	{		
		if (_item instanceof Song)
		{
			Song song = (Song)_item;
			String artists = SongUtils.getArtists(song);
			_topText.setText(artists);
			_bottomText.setText(song.name != null ? song.name : "");
		}
		else
		{
			_topText.setText(_item != null && _item.name != null ? _item.name : "");
			_bottomText.setText("");
		}
	}
	
	private void updateImage()
	{
		// Items that are not songs get no image request, so their image stays empty after clear.
		Song song = _item instanceof Song ? (Song)_item : null;
		
		if (song == null) return;
		
		_image.showLoadingIndicator();
		
		String src = SongUtils.getImageURL(song);
		// Falls back to the default image URL resource when the song has no image URL.
		if (src == null) src = getResources().getString(R.string.View_defaultImageURL);
		
		if (src != null)
		{
			// The requested size is the item image dimension minus the view's padding; for
			// example, a 100 px dimension with 5 px of padding on each side asks for 90 x 90.
			int width = Math.round(getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)) - _image.getPaddingLeft() - _image.getPaddingRight();
			int height = Math.round(getResources().getDimensionPixelSize(R.dimen.RadioPlaylistItemRenderer_imageSize)) - _image.getPaddingTop() - _image.getPaddingBottom();
			String url = ImageURLUtils.getImageURL(src, width, height);
			
		    ImageLoader.getInstance().displayImage(url, _image, _imageLoaderOptions);
		}
	}

	// State
	
	public void setState(Object state)
	{
		// A state of any other type leaves the view cleared, with no item bound.
		clear();
		
		if (state instanceof PlaylistItemViewState)
		{
			PlaylistItemViewState s = (PlaylistItemViewState)state;
			
			_item = s.item;
			updateText();
			
			// A captured bitmap is reused directly; the image is requested again only when none
			// was captured.
			if (s.image != null)
			{
				_image.setImageDrawable(s.image);
			}
			else
			{
				updateImage();
			}
		}
	}
	
	public Object getState()
	{
		PlaylistItemViewState state = new PlaylistItemViewState();
		
		// Only a BitmapDrawable whose bitmap has a non-zero width and height is captured, so a row
		// whose load has not finished yields a state that holds just the item.
		if (_image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable)
		{
			BitmapDrawable drawable = (BitmapDrawable)_image.getDrawable();
			if (drawable.getBitmap() != null && drawable.getBitmap().getWidth() > 0 && drawable.getBitmap().getHeight() > 0) state.image = _image.getDrawable();
		}
		
		state.item = _item;
		
		return state;
	}
	
	public static class PlaylistItemViewState
	{
		Item item;
		Drawable image;
	}
	
	public void setPosition(IPlaylistItemView.PlaylistItemPosition position)
	{
		// PAST, CURRENT and COMING each get their own text and colour. Null or any other value
		// empties the text but keeps the last colour.
		if (position == PlaylistItemPosition.PAST)
		{
			_statusText.setText(getResources().getString(R.string.Playlist_pastItem));
			_statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_pastItemColor));
		}
		else if (position == PlaylistItemPosition.CURRENT)
		{
			_statusText.setText(getResources().getString(R.string.Playlist_currentItem));
			_statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_currentItemColor));
		}
		else if (position == PlaylistItemPosition.COMING)
		{
			_statusText.setText(getResources().getString(R.string.Playlist_comingItem));
			_statusText.setTextColor(getResources().getColor(R.color.RadioPlaylistItemRenderer_statusText_comingItemColor));
		}
		else
		{
			_statusText.setText("");
		}
		
		// Past items are dimmed to 60% opacity; every other position restores full opacity.
		if (position == PlaylistItemPosition.PAST)
		{
			_statusText.setAlpha(0.6f);
		}
		else
		{
			_statusText.setAlpha(1f);
		}
		
		_playlistPosition = position;
	}
	
	public IPlaylistItemView.PlaylistItemPosition getPosition()
	{
		return _playlistPosition;
	}
	
	/**
	 * The flag is only stored and returned; nothing in this view reads it.
	 */
	public void setItemIsFavourite(boolean value)
	{
		_itemIsFavourite = value;
	}
	
	public boolean getItemIsFavourite()
	{
		return _itemIsFavourite;
	}
	
	/**
	 * The texts are not reset here; they keep their old values until the next updateText.
	 */
	public void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		
		_item = null;
	}
}
