/*
 * Shows one season in detail: a cover image, the series name, the season and series descriptions,
 * and a row of buttons for the series' seasons. setSeason clears the old state and calls update,
 * which loads the image and rebuilds the texts and buttons. Tapping another season's button only
 * dispatches it through the onSeasonClicked signal; the listener decides what to show next. The
 * image load waits through the _loadImage flag until the image has a width. The optional child
 * views are null-checked, so layouts may leave them out.
 */
package pl.aldenex.views.itemRenderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import gartevo.signals.Signal;
import gartevo.widget.ImageView;

import pl.aldenex.R;
import pl.aldenex.model.Season;
import pl.aldenex.utils.ImageLoader;
import pl.aldenex.utils.ImageURLUtils;

public class SeasonDetailsView extends RelativeLayout
{

	/**
	 * Dispatched with the tapped season, but only from buttons other than the current season's.
	 */
	private Signal<Season> _onSeasonClicked = new Signal<Season>();

	private Season _season;

	/**
	 * True while a load waits for the image to get a width; onLayout retries it.
	 */
	protected boolean _loadImage;

	protected LayoutInflater _inflater;

	protected ImageView _image;

	protected TextView _title;

	protected View _seasonsLabel;

	protected ViewGroup _seasonsContainer;

	protected TextView _description;

	protected TextView _seriesDescription;

	public SeasonDetailsView( Context context )
	{
		super( context );
	}

	public SeasonDetailsView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public SeasonDetailsView( Context context, AttributeSet attrs, int defStyleAttr )
	{
		super( context, attrs, defStyleAttr );
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		if( this.isInEditMode() )
			return;

		_inflater = LayoutInflater.from( getContext() );

		_image = (ImageView) findViewById( R.id.image );
		_title = (TextView) findViewById( R.id.title );
		_seasonsContainer = (ViewGroup) findViewById( R.id.seasonsContainer );
		_seasonsLabel = findViewById( R.id.seasonsLabel );
		_description = (TextView) findViewById( R.id.description );
		_seriesDescription = (TextView) findViewById( R.id.seriesDescription );
	}

	@Override
	protected void onLayout( boolean changed, int left, int top, int right, int bottom )
	{
		super.onLayout( changed, left, top, right, bottom );

		if( _loadImage )
			loadImage();
	}

	public void setSeason( Season season )
	{
		// Identity check only: an equal but distinct Season object still reloads.
		if( _season == season )
			return;

		// Runs before the new season is stored, so the old image load is cancelled even when
		// season is null.
		clear();

		_season = season;

		if( _season == null )
			return;

		update();
	}

	public Season getSeason()
	{
		return _season;
	}

	protected void update()
	{
		updateImage();
		updateInfo();
	}

	private void updateImage()
	{
		if( _image != null )
		{
			_image.showLoadingIndicator();
			loadImage();
		}
	}

	private void updateInfo()
	{
		if( _title != null )
			_title.setText( _season.series != null && _season.series.name != null ? Html.fromHtml( _season.series.name ).toString() : "" );

		if( _description != null )
		{
			// A resource label is put before the description and the whole string is parsed as
			// HTML; a null or empty description hides the view.
			if( _season.description != null && !"".equals( _season.description ) )
			{
				_description.setVisibility( View.VISIBLE );
				_description.setText( Html.fromHtml( getResources()
						.getString( R.string.Season_seasonDescription )
							+ " " + _season.description ) );
			}
			else
			{
				_description.setVisibility( View.GONE );
				_description.setText( "" );
			}
		}

		if( _seriesDescription != null )
		{
			if( _season.series != null &&
					_season.series.description != null &&
					_season.series.description.equals( "" ) == false )
			{
				_seriesDescription.setVisibility( View.VISIBLE );
				
				// A series with items gets the series label, and one without gets the program
				// label, before the same description text.
				if( _season.series.items != null && _season.series.items.size() > 0 )
					_seriesDescription.setText( Html.fromHtml( getResources()
							.getString( R.string.Season_seriesDescription )
								+ " " + _season.series.description ) );
				else
					_seriesDescription.setText( Html.fromHtml( getResources()
							.getString( R.string.Season_programDescription )
								+ " " + _season.series.description ) );
			}
			else
			{
				_seriesDescription.setVisibility( View.GONE );
				_seriesDescription.setText( "" );
			}
		}

		if( _seasonsContainer != null )
		{
			// Rebuilt on every update, so the selected button follows the current season.
			_seasonsContainer.removeAllViews();

			if( _season.series != null && _season.series.items != null )
			for( final Season season : _season.series.items )
				addSeasonButton( season );
		}

		// Hidden exactly when the loop above added no buttons.
		if( _seasonsLabel != null )
			_seasonsLabel.setVisibility( _season.series == null ||
										 _season.series.items == null ||
										 _season.series.items.size() <= 0 ? View.GONE : View.VISIBLE );
	}

	protected void addSeasonButton( final Season season )
	{
		final TextView button = (TextView) _inflater.inflate( R.layout.season_details_season_item_renderer, _seasonsContainer, false );
		button.setText( "" + season.seasonNo );

		// Matched by seasonNo, not by identity. The current season's button is only marked
		// selected and gets no click listener, so tapping it dispatches nothing.
		if( season.seasonNo == _season.seasonNo )
			button.setSelected( true );
		else
			button.setOnClickListener( new View.OnClickListener()
			{

				@Override
				public void onClick( View view )
				{
					_onSeasonClicked.dispatch( season );
				}

			} );

		_seasonsContainer.addView( button );
	}

	protected void loadImage()
	{
		_loadImage = false;

		if( _season == null )
			return;

		if( _image.getWidth() <= 1 )
		{
			_loadImage = true;
			return;
		}

		float aspectRatio;

		// The ratio is a string resource parsed as a float: a series with items uses the cover
		// ratio and anything else the program cover ratio. A value that does not parse throws
		// NumberFormatException.
		if( _season.series != null &&
			_season.series.items != null &&
			_season.series.items.size() > 0 )
		{
			aspectRatio = Float.parseFloat( getResources().getString( R.string.SeasonDetails_image_coverAspectRatio ) );
		}
		else
		{
			aspectRatio = Float.parseFloat( getResources().getString( R.string.SeasonDetails_image_programCoverAspectRatio ) );
		}

		String imageUrl;
		// The season's own image comes first; a null or empty one falls back to the series image,
		// which may itself be null.
		if( _season.imageUrl != null && !_season.imageUrl.equals( "" ) )
			imageUrl = _season.imageUrl;
		else
			imageUrl = _season.series != null ? _season.series.imageUrl : null;

		// Reserves a height before the bitmap arrives: width divided by the ratio, e.g. 600 px at
		// a ratio of 1.5 gives 400. Math.round turns the float back into pixels.
		_image.setMinimumHeight( Math.round( _image.getWidth() / aspectRatio ) );
		_image.requestLayout();

		if( imageUrl != null && !"".equals( imageUrl ) )
		{
			String imageURL = ImageURLUtils.getImageURL( imageUrl, _image.getWidth(), 0 );

			ImageLoader.getInstance().displayImage( imageURL, _image, new SimpleImageLoadingListener()
			{
				@Override
				public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage )
				{
					// Replaces the reserved height with the bitmap's own proportions in integer
					// arithmetic, e.g. a 600 px view and a 300x200 bitmap give 600*200/300 = 400.
					_image.setMinimumHeight( _image.getWidth() * loadedImage.getHeight() / loadedImage.getWidth() );
				}

				@Override
				public void onLoadingFailed( String imageUri, View view, FailReason failReason )
				{
					_image.hideLoadingIndicator();
				}
			} );
		}
		else
		{
			// With no URL the reserved height stays, and the indicator shown by updateImage is
			// taken down.
			_image.hideLoadingIndicator();
		}
	}

	public Signal<Season> getOnSeasonClicked()
	{
		return _onSeasonClicked;
	}

	private void clear()
	{
		_loadImage = false;

		// Null in edit mode or when the layout has no image view.
		if( _image != null )
		{
			ImageLoader.getInstance().cancelDisplayTask( _image );
			_image.setImageBitmap( null );
		}

		_season = null;
	}

}
