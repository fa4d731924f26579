package pl.aldenex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

/**
 * The full radio player screen: station name, cover, artists and title of what is playing, and a
 * button to add the song to the user's favourites or remove it. Taps are reported through
 * signals; the favourite signals carry the song set by setSong.
 */
public class RadioPlayer extends FrameLayout
{
	private ImageView _image;
	private TextView _stationName;
	private TextView _topText;
	private TextView _bottomText;
	private View _addToFavouritesButton;
	private View _removeFromFavouritesButton;

	private Song _song;
	private String _imageUrl;
	private boolean _loadImage;

	private Signal<Void> _onCoverClicked = new Signal<Void>();
	private Signal<Song> _onAddSongToFavouritesClicked = new Signal<Song>();
	private Signal<Song> _onRemoveSongFromFavouritesClicked = new Signal<Song>();

	public RadioPlayer(Context context)
	{
		super(context);
	}

	public RadioPlayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioPlayer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		if (isInEditMode())
			return;

		_image = (ImageView) findViewById(R.id.image);
		_stationName = (TextView) findViewById(R.id.stationName);
		_topText = (TextView) findViewById(R.id.topText);
		_bottomText = (TextView) findViewById(R.id.bottomText);
		_addToFavouritesButton = findViewById(R.id.addToFavouritesButton);
		_removeFromFavouritesButton = findViewById(R.id.removeFromFavouritesButton);

		_image.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				_onCoverClicked.dispatch();
			}
		});

		_addToFavouritesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (_song != null)
					_onAddSongToFavouritesClicked.dispatch(_song);
			}
		});

		_removeFromFavouritesButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (_song != null)
					_onRemoveSongFromFavouritesClicked.dispatch(_song);
			}
		});
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		if (_loadImage)
			loadImage();
	}

	public void setStationName(String name)
	{
		_stationName.setText(name == null ? "" : name);
	}

	public void setTopText(String text)
	{
		_topText.setText(text == null ? "" : text);
	}

	public void setBottomText(String text)
	{
		_bottomText.setText(text == null ? "" : text);
	}

	/**
	 * The song the favourite buttons act on; with none, or with favourites turned off, both
	 * buttons are hidden. Otherwise the one that fits isFavourite is shown.
	 */
	public void setSong(Song song, boolean isFavourite)
	{
		_song = song;

		boolean showButtons = _song != null && getResources().getBoolean(R.bool.AddToFavorites_enabled);
		_addToFavouritesButton.setVisibility(showButtons && !isFavourite ? View.VISIBLE : View.GONE);
		_removeFromFavouritesButton.setVisibility(showButtons && isFavourite ? View.VISIBLE : View.GONE);
	}

	/**
	 * Setting the same URL again does not restart loading. A null or empty URL clears the cover.
	 */
	public void setImageUrl(String imageUrl)
	{
		if (_imageUrl == imageUrl || (_imageUrl != null && _imageUrl.equals(imageUrl)))
			return;

		_imageUrl = imageUrl;
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		loadImage();
	}

	private void loadImage()
	{
		// Reset first so onLayout does not repeat a started load; it is set again only while the
		// cover has no size.
		_loadImage = false;
		if (_imageUrl == null || _imageUrl.equals(""))
			return;

		// not laid out yet, retry in onLayout
		if (_image.getWidth() <= 1 || _image.getHeight() <= 1)
		{
			_loadImage = true;
			return;
		}

		// The cover is requested at the size it is shown in.
		ImageLoader.getInstance().displayImage(ImageURLUtils.getImageURL(_imageUrl, _image.getWidth(), _image.getHeight()), _image);
	}

	public Signal<Void> getOnCoverClicked()
	{
		return _onCoverClicked;
	}

	public Signal<Song> getOnAddSongToFavouritesClicked()
	{
		return _onAddSongToFavouritesClicked;
	}

	public Signal<Song> getOnRemoveSongFromFavouritesClicked()
	{
		return _onRemoveSongFromFavouritesClicked;
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// A load still in flight must not land on a removed screen; the next setImageUrl loads
		// again.
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_imageUrl = null;
		_loadImage = false;
	}
}
