package pl.aldenex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import pl.aldenex.utils.BitmapBlur;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

/**
 * The blurred picture behind the radio player: the image at the given URL, blurred to this view's
 * size through BitmapBlur. Until the first blur is done, the view shows its background.
 */
public class RadioPlayerBackground extends ImageView
{
	/**
	 * One blur (and so one RenderScript context) for every player background, made on first use.
	 */
	private static BitmapBlur _bitmapBlur;

	private String _imageUrl;
	private boolean _loadImage;

	public RadioPlayerBackground(Context context)
	{
		super(context);
	}

	public RadioPlayerBackground(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public RadioPlayerBackground(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		if (_loadImage)
			loadImage();
	}

	/**
	 * Setting the same URL again does nothing. A null or empty URL clears the picture.
	 */
	public void setImageUrl(String imageUrl)
	{
		if (_imageUrl == imageUrl || (_imageUrl != null && _imageUrl.equals(imageUrl)))
			return;

		_imageUrl = imageUrl;
		if (_imageUrl == null || _imageUrl.equals(""))
			setImageBitmap(null);
		loadImage();
	}

	private void loadImage()
	{
		_loadImage = false;
		if (_imageUrl == null || _imageUrl.equals(""))
			return;

		// not laid out yet, retry in onLayout
		if (getWidth() <= 1 || getHeight() <= 1)
		{
			_loadImage = true;
			return;
		}

		if (_bitmapBlur == null)
			_bitmapBlur = new BitmapBlur(getContext().getApplicationContext());

		final String imageUrl = _imageUrl;
		final int width = getWidth();
		final int height = getHeight();
		// A square as wide as the view is requested; the blur crops it to the view's shape.
		ImageLoader.getInstance().loadImage(ImageURLUtils.getImageURL(imageUrl, width, width), new SimpleImageLoadingListener()
		{
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				// A picture for a URL that was replaced meanwhile is dropped.
				if (loadedImage == null || !imageUrl.equals(_imageUrl))
					return;

				_bitmapBlur.blur(loadedImage, BitmapBlur.MEDIUM, width, height, new BitmapBlur.OnBlurFinishedListener()
				{
					@Override
					public void onBlurFinished(Bitmap bitmap)
					{
						if (imageUrl.equals(_imageUrl))
							setImageBitmap(bitmap);
					}
				});
			}
		});
	}
}
