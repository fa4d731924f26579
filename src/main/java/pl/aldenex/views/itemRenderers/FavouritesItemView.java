/*
 * Shows one favourites entry as a square thumbnail with two text lines. setItem and setState both
 * start with clear(), then fill the text and start an image load through the shared ImageLoader.
 * If the view has no width yet, the load is deferred with _loadImage until onLayout retries it.
 * onMeasure makes the thumbnail square from its measured width, and onDetachedFromWindow clears
 * everything so a reused view starts empty.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Item;
import pl.aldenex.model.Song;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;
import pl.aldenex.utils.SongUtils;

public class FavouritesItemView extends FrameLayout implements IItemView
{
	/**
	 * Snapshot returned by getState and consumed by setState; image is kept only when it holds a
	 * real bitmap, so restoring can skip a reload.
	 */
	public static class FavouritesItemViewState
	{
		Item	item;
		Drawable	image;
	}
	
	private ImageView		_image;
	private TextView		_topText;
	private TextView		_bottomText;
	
	private Item			_item;
	/**
	 * Set when loadImage ran before the thumbnail had a width; onLayout calls loadImage again
	 * while it stays true.
	 */
	private boolean			_loadImage;

	
	public FavouritesItemView(Context context)
	{
		super(context);
	}
	
	public FavouritesItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public FavouritesItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        if (isInEditMode()) return;  //Support visual editor
        
        _image		= (ImageView)findViewById(R.id.image);
        _topText	= (TextView)findViewById(R.id.topText);
        _bottomText	= (TextView)findViewById(R.id.bottomText);
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    	clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
    	super.onLayout(changed, left, top, right, bottom);
    	
    	if (_loadImage) loadImage();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	// A layout height of zero or below (unset, match or wrap) is replaced by the measured
    	// width, so a 200 px wide thumbnail becomes 200 px tall; the params are changed in place,
    	// so later passes skip this branch, and the second measure applies the new height.
    	if (_image.getLayoutParams().height <= 0 && _image.getMeasuredWidth() > 0)
    	{
    		_image.getLayoutParams().height = _image.getMeasuredWidth();
    		
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	}
    }
    
    @Override
    public void setItem(Item item)
    {
    	// Replaces only a different reference that is null, follows null, has a null id or has
    	// another id; a new instance with the same non-null id is ignored, so rebinding equal data
    	// does not restart the image load.
    	if (item != _item && (item == null || _item == null || (item.id == null || !item.id.equals(_item.id))))
    	{
	    	clear();
	    	
	    	_item = item;
	    	
	    	updateText();
	    	
	    	loadImage();
    	}
    }

    @Override
    public Item getItem()
    {
    	return _item;
    }
    
    private void loadImage()
    {
    	_loadImage = false;
    	
    	if (_item instanceof Song)
    	{
    		// A width of 1 or less means layout has not happened, and the URL needs the real pixel
    		// size, so the flag hands the work to onLayout.
    		if (_image.getWidth() <= 1)
    		{
    			_loadImage = true;
    			return;
    		}
    		

    		String songImageURL = SongUtils.getImageURL((Song)_item);
    		
    		// Falls back to the default image URL from resources when the song has no image of its
    		// own.
    		if (songImageURL == null) songImageURL = getResources().getString(R.string.View_defaultImageURL);
    		
    		if (songImageURL != null)
    		{
    			songImageURL = ImageURLUtils.getImageURL(songImageURL, _image.getWidth(), _image.getWidth());
    			songImageURL = ImageURLUtils.getImageURL(songImageURL, _image.getWidth(), _image.getWidth());
    			
    			ImageLoader.getInstance().displayImage(songImageURL, _image);
    		}
    	}
    }
    
    private void updateText()
    {
    	if (_item instanceof Song)
    	{
    		Song song = (Song)_item;
    		
	    	String artistsText = SongUtils.getArtists(song);
	    	
	    	_topText.setText(artistsText);
	    	_bottomText.setText(song.name);
    	}
    	else
    	{
    		// Non-song items show only their name, and a null item blanks both lines.
    		_topText.setText(_item != null ? _item.name : "");
    		_bottomText.setText("");
    	}
    }
    
    @Override
    public FavouritesItemViewState getState()
    {
    	FavouritesItemViewState state = new FavouritesItemViewState();
    	
    	// Only a BitmapDrawable whose bitmap has positive width and height is captured; anything
    	// else leaves image null so setState loads again.
    	if (_image.getDrawable() != null && _image.getDrawable() instanceof BitmapDrawable)
    	{
    		BitmapDrawable drawable = (BitmapDrawable)_image.getDrawable();
    		
    		if (drawable.getBitmap() != null && drawable.getBitmap().getWidth() > 0 && drawable.getBitmap().getHeight() > 0)
    		{
    			state.image = _image.getDrawable();
    		}
    	}
    	state.item = _item;
    	
    	return state;
    }
    
    @Override
    public void setState(Object state)
    {
    	// Clearing first cancels any pending load for the previous item before the saved item
    	// replaces it.
    	clear();
    	
    	if (state instanceof FavouritesItemViewState)
    	{
    		FavouritesItemViewState itemState = (FavouritesItemViewState)state;
    		
    		_item = itemState.item;
    		updateText();
    		
    		if (itemState.image != null)
    		{
    			_image.setImageDrawable(itemState.image);
    		}
    		else
    		{
    			loadImage();
    		}
    	}
    }
    
    private void clear()
    {
    	// Cancelling the pending display stops a late download from landing on a view that now
    	// shows another item; resetting _item makes the next setItem always load.
    	ImageLoader.getInstance().cancelDisplayTask(_image);
    	_image.setImageBitmap(null);
    	_loadImage = false;
    	_item = null;
    }
}
