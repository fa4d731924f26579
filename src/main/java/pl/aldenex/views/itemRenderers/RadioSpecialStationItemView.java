/*
 * Shows a special station's banner image in a tile whose image height follows its width at a fixed
 * aspect ratio. onMeasure sizes the image. loadImage needs a real width, so a load requested
 * before layout is deferred through the _loadImage flag and retried from onLayout. Detaching from
 * the window, or binding another station, cancels any pending load and forgets the station.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.SpecialStation;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class RadioSpecialStationItemView extends LinearLayout implements SpecialStationView
{
	public RadioSpecialStationItemView(Context context)
	{
		super(context);
	}
	
	public RadioSpecialStationItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public RadioSpecialStationItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	private static final float ASPECT_RATIO = 2.31F;
	
	private ImageView _image;
	
	private SpecialStation _specialStation;
	/**
	 * True while a load is waiting for the image to be given a width.
	 */
	private boolean _loadImage;
	
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if (isInEditMode()) return;
		
		_image = (ImageView)findViewById(R.id.special_station_image);
	}
	
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		
		clear();
	};
	
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		
		if (_loadImage) loadImage();
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// A layout height below the measured width, including the negative match-parent or
		// wrap-content values, triggers a second measure pass with the computed height. For
		// example, an image 462 px wide gets round(462 / 2.31) = 200 px.
		if (_image.getMeasuredWidth() > _image.getLayoutParams().height)
		{
			_image.getLayoutParams().height = calculateImageHeight(_image.getMeasuredWidth());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	private int calculateImageHeight(int imageWidth)
	{
		return Math.round(imageWidth / ASPECT_RATIO);
	}
	
	public void setSpecialStation(SpecialStation value)
	{
		// Binding the same reference again keeps the current image and any load in progress.
		if (_specialStation == value) return;
		
		clear();
		
		_specialStation = value;
		
		if (_specialStation != null)
		{
			_image.showLoadingIndicator();
			loadImage();
		}
	}
	
	public SpecialStation getSpecialStation()
	{
		return _specialStation;
	}
	
	private void loadImage()
	{
		_loadImage = false;
		
		if (_specialStation == null) return;
		
		// Not laid out yet; retry from onLayout
		if (_image.getWidth() <= 1)
		{
			_loadImage = true;
			return;
		}
		
        // The image width is passed as both the requested width and the requested height.
        String url = ImageURLUtils.getImageURL(_specialStation.getImage(), _image.getWidth(), _image.getWidth());
	    
	    ImageLoader.getInstance().displayImage(url, _image);
	}
	
	protected void clear()
	{
		ImageLoader.getInstance().cancelDisplayTask(_image);
		_image.setImageBitmap(null);
		
		_loadImage = false;
		_specialStation = null;
	}
}
