/*
 * Renders one stations group as a list item: the group name on top, the number of its stations
 * with a noun inflected for that number below, and a square image. setStationsGroup fills the
 * texts and starts the image load. loadImage defers itself through the _loadImage flag until
 * layout gives the image a real width. clear cancels any pending load whenever the group changes
 * or the view detaches.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class RadioStationsGroupView extends LinearLayout implements StationsGroupView
{

	private StationsGroup _stationsGroup;

	/**
	 * Set when a load was asked for before the image had a usable width; onLayout calls loadImage
	 * again while it stays true.
	 */
	private boolean _loadImage;

	private TextView _bottomText;

	private TextView _topText;

	private ImageView _image;

	public RadioStationsGroupView( Context context )
	{
		super( context );
	}

	public RadioStationsGroupView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public RadioStationsGroupView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// In edit mode the lookups are skipped, so the child fields stay null.
		if( this.isInEditMode() )
			return;

		_image = (ImageView) findViewById( R.id.image );
		_topText = (TextView) findViewById( R.id.topText );
		_bottomText = (TextView) findViewById( R.id.bottomText );
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// Also nulls the group, so setting the same group after reattaching reloads it instead of
		// stopping at the identity check.
		clear();
	}

	@Override
	protected void onLayout( boolean changed, int l, int t, int r, int b )
	{
		super.onLayout( changed, l, t, r, b );

		if( _loadImage )
			loadImage();
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );

		// Keeps the image at least square. If its measured width exceeds the fixed height, the
		// height becomes the width and the layout is measured again. A negative height constant
		// such as WRAP_CONTENT also passes this test on the first pass. The height only ever
		// grows.
		if( _image.getMeasuredWidth() > _image.getLayoutParams().height )
		{
			_image.getLayoutParams().height = _image.getMeasuredWidth();
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		}
	}

	@Override
	public void setStationsGroup( StationsGroup stationsGroup )
	{
		// The same instance means nothing to redo. Any other value, null included, first cancels
		// the old image load.
		if( _stationsGroup == stationsGroup )
			return;

		clear();

		_stationsGroup = stationsGroup;

		if( _stationsGroup == null )
			return;

		if( _topText != null )
			_topText.setText( _stationsGroup.name );

		_bottomText.setText( stationsGroup.stations.size() + " " + declineChannel( stationsGroup.stations.size() ) );

		// The indicator is shown before loadImage, which may put the load off until layout.
		_image.showLoadingIndicator();
		loadImage();
	}

	@Override
	public StationsGroup getStationsGroup()
	{
		return _stationsGroup;
	}

	private void loadImage()
	{
		_loadImage = false;

		if( _stationsGroup == null )
			return;

		// A width of 0 or 1 means layout has not sized the image yet; the flag makes onLayout call
		// back here.
		if( _image.getWidth() <= 1 )
		{
			_loadImage = true;
			return;
		}

		// Width is passed for both sides, so the requested image matches the square set up in
		// onMeasure.
		String imageUrl = ImageURLUtils.getImageURL( _stationsGroup.imageUrl, _image.getWidth(), _image.getWidth() );

		ImageLoader.getInstance().displayImage( imageUrl, _image );
	}

	/**
	 * n is the last two digits and n2 the last digit. If n is 1, the bare base is returned. If n
	 * is 10 to 21, one suffix is added. Otherwise a last digit of 0 or 5 to 9 adds that same
	 * suffix and 1 to 4 adds 'y'. Traced: 1 and 101 stay bare, 11 and 21 take the first suffix, 24
	 * and 31 take 'y'.
	 */
	private String declineChannel( int channelNumber )
	{
		int n = channelNumber % 100;
		int n2 = n % 10;
		String result = "kana\u0142";

		if( n == 1 )
			return result;
		else if( n >= 10 && n <= 21 )
			result += "\u00f3w";
		else if( n2 == 0 )
			result += "\u00f3w";
		else if( n2 > 0 && n2 < 5 )
			result += "y";
		else if( n2 >= 5 && n2 <= 9 )
			result += "\u00f3w";

		return result;
	}

	protected void clear()
	{
		// Cancelling first keeps a pending load for the previous group from showing its image here
		// later.
		ImageLoader.getInstance().cancelDisplayTask( _image );
		_image.setImageBitmap( null );

		_loadImage = false;
		_stationsGroup = null;
	}

}
