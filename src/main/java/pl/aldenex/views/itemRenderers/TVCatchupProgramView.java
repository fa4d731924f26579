/*
 * Shows one catch-up EPG program as a list item: name, genre, length in minutes, emission date and
 * its station's image. setProgram always clears first, fills the texts, then loads the image at a
 * size taken from a dimension resource. All instances share one set of image loader options, built
 * on the first inflation outside edit mode.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.EPGProgram;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class TVCatchupProgramView extends RelativeLayout
{

	/**
	 * Static and built lazily: no scaling, disc caching, no reset before loading and a 500 ms
	 * fade-in.
	 */
	private static DisplayImageOptions _imageLoaderOptions;

	protected EPGProgram _program;

	protected Handler _handler;

	private TextView _nameText;

	private TextView _genreText;

	private TextView _timeText;

	private TextView _emissionDateText;

	private ImageView _image;

	public TVCatchupProgramView( Context context )
	{
		super( context );
	}

	public TVCatchupProgramView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public TVCatchupProgramView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if( this.isInEditMode() )
			return;

		_nameText = (TextView) findViewById( R.id.name );
		_genreText = (TextView) findViewById( R.id.genre );
		_timeText = (TextView) findViewById( R.id.time );
		_emissionDateText = (TextView) findViewById( R.id.emissionDate );
		_image = (ImageView) findViewById( R.id.image );

		if( _imageLoaderOptions == null )
			_imageLoaderOptions = new DisplayImageOptions.Builder()
				.imageScaleType( ImageScaleType.NONE )
				.cacheOnDisc( true )
				.resetViewBeforeLoading( false )
				.displayer( new FadeInBitmapDisplayer( 500 ) )
				.build();
	}

	public void init( Handler gui_handler )
	{
		_handler = gui_handler;
	}

	public void setProgram( EPGProgram program )
	{
		// No identity check: setting the same program again clears and reloads everything.
		clear();

		_program = program;

		if( _program == null )
			return;

		_nameText.setText( _program.name != null ? _program.name : "" );
		_genreText.setText( _program.genre != null ? _program.genre : "" );
		// The duration is divided by 60 and rounded, e.g. 2700 gives '45 min.' and 89 gives '1
		// min.'. Zero or a negative value leaves the text empty.
		_timeText.setText( _program.duration > 0 ? "" + (int) Math.round( _program.duration / 60.0 ) + " min." : "" );

		if( _program.beginTime != null )
		{
			// The pattern gives the day without padding, a two-digit month and a four-digit year,
			// always in the Europe/Warsaw zone whatever the device zone is.
			DateFormat format = new SimpleDateFormat( "d.MM.yyyy", new Locale( "pl" ) );
			format.setTimeZone( TimeZone.getTimeZone( "Europe/Warsaw" ) );
			_emissionDateText.setText( format.format( _program.beginTime.getTimeInMillis() ) );
		}
		else
		{
			_emissionDateText.setText( "" );
		}

		loadImage();
	}

	public EPGProgram getProgram()
	{
		return _program;
	}

	protected void loadImage()
	{
		// Without a station image the item stays blank with no indicator, since clear has already
		// hidden it.
		if( _program == null ||
		    _program.station == null ||
		    _program.station.imageUrl == null ||
		    _program.station.imageUrl.equals( "" ) )
			return;

		_image.showLoadingIndicator();

		int imageSize = Math.round( getResources().getDimensionPixelSize( R.dimen.TV_catchup_itemRenderer_imageSize ) );
		// Padding is subtracted on each axis so the request matches the content area, e.g. a 100
		// px dimension with 8 px padding on each side asks for 84 px.
		int imageWidth = imageSize - _image.getPaddingLeft() - _image.getPaddingRight();
		int imageHeight = imageSize - _image.getPaddingTop() - _image.getPaddingBottom();

		String imageUrl = ImageURLUtils.getImageURL( _program.station.imageUrl, imageWidth, imageHeight );

		ImageLoader.getInstance().displayImage( imageUrl, _image, _imageLoaderOptions );
	}

	private void clear()
	{
		// Cancels the previous program's load first so it cannot land on the new item.
		ImageLoader.getInstance().cancelDisplayTask( _image );
		_image.hideLoadingIndicator();
		_image.setImageBitmap( null );
		_program = null;
	}

}
